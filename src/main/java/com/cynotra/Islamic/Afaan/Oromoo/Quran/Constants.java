package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import android.content.Context;

import java.io.File;

/**
 * Helpers shared by the screens.
 */
public class Constants {

    /** Deletes the file at this path when there is one. */
    public static void deleteFile(Context context, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}

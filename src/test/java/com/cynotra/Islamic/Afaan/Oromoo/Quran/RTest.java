/*
 * Compares each field of the checked-in R class with the id that the built resources give the same
 * type and name. Names the build does not define are skipped. More than 60 matches are required,
 * so the check cannot pass by matching nothing.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    /** Every resource that the app defines has the id that the checked-in R.java gives it. */
    @Test
    public void builtIdsMatchTheCheckedInR() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // Style fields use underscores where the style's name has dots, so a field
                // Theme_App is looked up as Theme.App.
                String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
                int built = resources.getIdentifier(name, type.getSimpleName(), "com.cynotra.Islamic.Afaan.Oromoo.Quran");
                // getIdentifier returns 0 for a name not defined in this package, and such fields
                // are left unchecked.
                if (built != 0) {
                    assertEquals(type.getSimpleName() + "/" + name, field.getInt(null), built);
                    checked++;
                }
            }
        }
        assertTrue(checked > 60);
    }
}

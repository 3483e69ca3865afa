/*
 * Adapts the ayahs of one surah to rows of list_aya_detal, each with its number, Arabic text and
 * pronunciation, a share menu, and a play button with a seek bar. Image sharing draws the row's
 * card into a bitmap, writes it to a cache file handed out through a FileProvider, and copies it
 * to public storage on a background thread. Text sharing sends the ayah with the surah name and
 * numbers. All rows share one MediaPlayer, created on the first getView, along with fields naming
 * the loaded row, its button and its seek bar, so only one ayah is loaded at a time. A Handler
 * refreshes that seek bar every second while audio plays.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

public class ListSong_1 extends BaseAdapter {

    private final Context context;
    /**
     * Parallel arrays indexed by row position; getCount uses ayahNumbers, so the other arrays need
     * at least as many entries.
     */
    String[] ayahNumbers;
    String[] arabicTexts;
    String[] pronunciations;
    String[] translations;
    String[] audioUrls;
    /**
     * The seek bar of the row whose audio was loaded last. The touch handler compares against it,
     * and the buffering listener and the updater write to it.
     */
    SeekBar seekBarProgress;
    int surahNumber;
    String surahName ;
    /**
     * Target path for saveBitmap. It is written on that method's background thread.
     */
    String filename;
    LayoutInflater inflater;
    private MediaPlayer mediaPlayer;
    private int playingPosition = -1; // the ayah whose audio is prepared in mediaPlayer, -1 for none
    private ImageView playingButton; // the play button of the row loaded last
    private int mediaFileLengthInMilliseconds; // this value contains the song duration in milliseconds. Look at getDuration() method in MediaPlayer class
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter. Its
     * runnables, the progress updates and the toast, run on that thread.
     */
    private final Handler handler = new Handler();




    /**
     * Arrays are taken in this order: ayah numbers, Arabic texts, pronunciations, then surah
     * number, translations, audio URLs and surah name.
     */
    public ListSong_1(Context context, String[] ayahNumbers, String[] arabicTexts, String[] pronunciations,int surahNumber,String[] translations,String[] audioUrls, String surahName) {

        this.context = context;
        this.ayahNumbers = ayahNumbers;
        this.arabicTexts = arabicTexts;
        this.pronunciations = pronunciations;
        this.surahNumber = surahNumber;
        this.translations = translations;
        this.audioUrls=audioUrls;
        this.surahName=surahName;

        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return ayahNumbers.length;
    }

    @Override
    public Object getItem(int position) {
        return ayahNumbers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Holds the row's child views so that recycled rows skip the findViewById lookups.
        final ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_aya_detal, null);

            holder.play3 = convertView.findViewById(R.id.play3);

            holder.share3= convertView.findViewById(R.id.share3);
            holder.ayat_no3 = convertView.findViewById(R.id.ayat_no3);
            holder.arabic3 = convertView.findViewById(R.id.arabic3);
            holder.pron3 = convertView.findViewById(R.id.pron3);

            // The holder is stored on the row so the else branch can get it back when the view is
            // recycled.
            convertView.setTag(holder);
        } else {
            // recycle the already inflated view
            holder = (ViewHolder) convertView.getTag();
        }

        // update the item view
        holder.ayat_no3.setText("" + ayahNumbers[position]);
        holder.arabic3.setText("" + arabicTexts[position]);
        holder.pron3.setText("" + pronunciations[position]);


        // The card drawn into the shared image. It is looked up on every call, so the bitmap
        // always shows the row's current content.
        final RelativeLayout cardLayout= convertView.findViewById( R.id.carss );
        // Listeners are attached again on every getView so that they capture this call's position.
        // A recycled row would otherwise act on the ayah it showed before.
        holder.share3.setOnClickListener( new View.OnClickListener() {


            @Override

            public void onClick(final View view) {


                final PopupMenu menu;

                menu = new PopupMenu(context, holder.share3);

                menu.getMenuInflater().inflate(R.menu.poupup_menu, menu.getMenu() );

                menu.setOnMenuItemClickListener( new PopupMenu.OnMenuItemClickListener() {

                    @Override

                    public boolean onMenuItemClick(MenuItem item)

                    {

                        switch ( item.getItemId() )

                        {
                            case R.id.imageShare:
                             // Captures the card at its current on-screen size before anything is
                             // written.
                             final Bitmap bitmap = viewToBitmap(cardLayout);

                                // save bitmap to cache directory
                                try {
                                    // Fixed file name under the external cache dir, so each image
                                    // share overwrites the previous one.
                                    File cachePath = new File(context.getExternalCacheDir(), File.separator +"Quran Aya Share");
                                    try (FileOutputStream stream = new FileOutputStream(cachePath)) {
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        stream.flush();
                                    }
                                    // saveBitmap recycles the bitmap on its own thread after
                                    // writing it, so the cache write above has to finish first, as
                                    // it does here.
                                    saveBitmap(bitmap, true ,true ,1);

                                    // Makes the cache file readable by all users, in addition to
                                    // the URI permission granted below.
                                    cachePath.setReadable(true, false);

                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                                    // The authority must match a FileProvider declared for the
                                    // app, and the file must lie under one of its configured
                                    // paths. Otherwise getUriForFile throws, and the catch below
                                    // only prints the error.
                                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.cynotra.Islamic.Afaan.Oromoo.Quran.provider", cachePath));
                                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    share.setType("image/png");
                                    context.startActivity(
                                            Intent.createChooser(share
                                                            , "Share image via"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }




                                return true;
                           case R.id.textShare:
                                Intent inte = new Intent();
                                inte.setAction(Intent.ACTION_SEND);
                                inte.putExtra(Intent.EXTRA_SUBJECT, "");
                                // For ayah 3 of surah number 2, the text is the Arabic in ornate
                                // brackets, the pronunciation, a dashed line, then "[ name]-(3 :
                                // 2)". The ayah number comes before the surah number.
                                inte.putExtra(Intent.EXTRA_TEXT,
                                        "  ﴿"+arabicTexts[position]+"﴾\n"+
                                                pronunciations[position]+
                                                "\n-----------------------------------------\n"+"[ "+surahName+"]"+
                                                "-("+ayahNumbers[position]+" : "+surahNumber+")");
                                inte.setType("text/plain");
                                // The chooser title is the ayah's Arabic text.
                                context.startActivity(Intent.createChooser(inte, arabicTexts[position]+""));
                              return true;

                           default:
                               // Items other than the two share actions are not consumed.
                               return false;

       }

      }

     });
      menu.show();

   }
});


        final SeekBar seekBar = convertView.findViewById(R.id.SeekBarTestPlay);
        seekBar.setMax(99); // 99 because we start from 0, so 0-99 would actually be a hundred values
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/
                // Seeks only from the bar of the row that plays, and only while playing.
                // Returning false lets the SeekBar handle the touch itself.
                if (v.getId() == R.id.SeekBarTestPlay && v == seekBarProgress && mediaPlayer.isPlaying()) {

                                   SeekBar sb = (SeekBar) v;
                                   // Converts a 0 to 99 progress value to milliseconds with
                                   // integer division. For example, a 123456 ms file at progress
                                   // 50 gives 1234 * 50 = 61700 ms.
                                   int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                                   mediaPlayer.seekTo(playPositionInMillisecconds);

                    }

                return false;
            }
        });



        holder.play3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if(v.getId() == R.id.play3){
                    if (position != playingPosition) {
                        // Another ayah: the shared player drops the last one and loads this one.
                        // Buffering runs off the UI thread; once prepared, this click runs again
                        // and starts playback. A failure to load leaves the play icon.
                        final View.OnClickListener click = this;
                        // setDataSource is accepted only in the idle state, which reset guarantees
                        // whatever the player was doing.
                        mediaPlayer.reset();
                        // Marks nothing as loaded while buffering, so another tap before
                        // onPrepared goes down this path again and restarts the load.
                        playingPosition = -1;
                        // Restores the play icon on the row that had been loaded before.
                        if (playingButton != null) playingButton.setImageResource(R.drawable.ic_baseline_chevron_right_24);
                        playingButton = holder.play3;
                        seekBarProgress = seekBar;
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                playingPosition = position;
                                // Runs the same listener again. Position now equals
                                // playingPosition, so the branch below starts playback.
                                click.onClick(v);
                            }
                        });
                        try {
                            // If the source cannot be set, the exception is printed, no prepared
                            // callback follows, and playingPosition stays -1.
                            mediaPlayer.setDataSource(audioUrls[position]);
                            mediaPlayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    // Duration is read again on every start or pause and is used by the seek and
                    // progress math.
                    mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds from URL

                    // The click toggles: a paused or stopped loaded ayah starts, and a playing one
                    // pauses.
                    if(!mediaPlayer.isPlaying()){
                        mediaPlayer.start();
                        holder.play3.setImageResource(R.drawable.ic_baseline_volume_up_24);
                    }else {
                        mediaPlayer.pause();
                        holder.play3.setImageResource(R.drawable.ic_baseline_chevron_right_24);
                    }
                    // For example, at 30000 of 120000 ms, 0.25 * 100 gives progress 25.
                    seekBarProgress.setProgress((int)(((float)mediaPlayer.getCurrentPosition()/mediaFileLengthInMilliseconds)*100)); // This math construction give a percentage of "was playing"/"song length"
                    // Starts the one-second refresh loop, which ends once the player is no longer
                    // playing.
                    primarySeekBarProgressUpdater();
                }

            }



        });

        // The first getView creates the one MediaPlayer that the click and touch handlers of
        // every row share, and sets its listeners, which read the loaded row from the fields.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is how much of the stream is buffered, shown as the bar's secondary
                    // progress on the 0 to 99 scale.
                    seekBarProgress.setSecondaryProgress(percent);
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Also called after a playback error; the next tap loads the audio again.
                    playingPosition = -1;
                    // playingButton is the button of the row loaded last, so that icon goes back
                    // to play.
                    playingButton.setImageResource(R.drawable.ic_baseline_chevron_right_24);
                }
            });
        }




        return convertView;

    }

    /**
     * Renders a view into a new bitmap that the caller owns.
     */
    private Bitmap viewToBitmap(View rootView)  {
        Bitmap bitmap;
        try
        {
            // The bitmap uses the view's current width and height; createBitmap throws if either
            // is zero, as for a view that has not been laid out.
            bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            rootView.draw(canvas);

            rootView.setDrawingCacheBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

        }
        finally
        {
            rootView.destroyDrawingCache();
        }

        return bitmap;
    }

    /**
     * Caches the child views of one inflated row.
     */
    public class ViewHolder

    {

        TextView ayat_no3;
        TextView arabic3;
        TextView pron3;

        ImageView play3;
        ImageView share3;

    }
    /**
     * Sets the loaded row's seek bar from position over duration, then schedules itself one second
     * later while audio plays. Pausing or completion ends the chain at the next tick.
     */
    private void primarySeekBarProgressUpdater() {
                        seekBarProgress.setProgress((int)(((float)mediaPlayer.getCurrentPosition()/mediaFileLengthInMilliseconds)*100));
                        if (mediaPlayer.isPlaying()) {
                            Runnable notification = new Runnable() {
                                public void run() {
                                    primarySeekBarProgressUpdater();
                                }
                            };
                            handler.postDelayed(notification,1000);
                        }
                    }


    // Saves the bitmap into DCIM/QuranPics, or to the path chosen in Surah_Act
    private void saveBitmap(final Bitmap view, final boolean inPNG, final boolean openWindow, final int indexSubdeFile) {
        // File writing runs on a new thread. The UI is reached only through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Public DCIM folder, with a QuranPics subfolder created when missing.
                    String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
                        //   Luo uusi kansio.
                        File newFolder = new File(root,"QuranPics");
                        boolean success = true;
                        if (!newFolder.exists()) {
                            success = newFolder.mkdirs();
                        }
                        if (success) {
                            long timeMillis = System.currentTimeMillis();
                            // Names are unique per millisecond, for example appstudio_QuranPics_
                            // followed by the current time in ms and the extension.
                            String nameFile = "appstudio_QuranPics_" + timeMillis;
                            String nameFinalSave;
                            if (inPNG) {
                                nameFinalSave = nameFile + ".png";
                            } else {
                                nameFinalSave = nameFile + ".jpg";
                            }
                            // When the first entry of Surah_Act.pathsOfFileUri is anything other
                            // than the package name, that path is the target. Otherwise a new file
                            // in QuranPics is used.
                            if(!Surah_Act.pathsOfFileUri [0].equals("com.cynotra.Islamic.Afaan.Oromoo.Quran"))
                                filename = Surah_Act.pathsOfFileUri [0];
                            else
                                filename = newFolder.getPath() + File.separator + nameFinalSave;
                            File photoFile = new File(filename);
                            try {
                                if(!photoFile.exists())
                                    photoFile.createNewFile();
                                FileOutputStream outPhoto;
                                outPhoto = new FileOutputStream(photoFile);
                                if (inPNG) {
                                    view.compress(Bitmap.CompressFormat.PNG, 100, outPhoto);

                                }else{
                                    // JPEG has no alpha channel, so the image is drawn onto white
                                    // first. Transparent areas therefore come out white rather
                                    // than black.
                                    Bitmap photo = Bitmap.createBitmap(view.getWidth(), view.getHeight(), view.getConfig());
                                    Canvas canvas = new Canvas(photo);
                                    canvas.drawColor(Color.WHITE);
                                    canvas.drawBitmap(view, 0, 0, null);
                                    photo.compress(Bitmap.CompressFormat.JPEG, 100, outPhoto);
                                    photo.recycle();
                                }
                                outPhoto.flush();
                                outPhoto.close();
                                // The caller's bitmap is recycled here, so it must not be used
                                // after saveBitmap returns.
                                view.recycle();
                                // Asks the media scanner to index the new file so galleries can
                                // show it.
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Thread.sleep(1000);

                        } else {

                            Log.d("", "Can't create directory to save image.");
                            // A Toast needs a Looper, so it is shown from the UI thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, context.getResources().getString(R.string.app_id), Toast.LENGTH_LONG).show();
                                }
                            });
                            return;

                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }).start();


    }

}

/*
 * Plays one recitation at a time from a list whose rows come from DB_Word.quranList. A tap resets
 * the single shared MediaPlayer onto the stream at the same index of DB_Word.quranLink, prepares
 * it synchronously and starts it. While playback runs, a Handler reposts updateTimeTask every
 * second to move the percent seek bar and the elapsed label. Play/pause, seek-bar touches and
 * onDestroy each start or cancel that same task, and the player is released only after the task is
 * removed.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the recitations of DB_Word.quranList; a tapped entry plays DB_Word.quranLink at the same
 * index, with a play/pause button, a seek bar and elapsed/total time.
 */
public class Quranlist extends AppCompatActivity {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler();
    private final Utilities utils = new Utilities();
    private ImageView btnPlay;
    private SeekBar seekbar;
    private TextView surahsname;
    private TextView currentDurationLabel;
    private TextView totalDurationLabel;

    // Moves the elapsed time and the seek bar with playback, once a second while it plays
    private final Runnable updateTimeTask = new Runnable() {
        // The task reposts itself only while the player is playing, so a pause or the end of the
        // track ends the chain and the labels keep their last values until updateProgressBar
        // starts it again.
        public void run() {
            long totalDuration = mediaPlayer.getDuration();
            long currentDuration = mediaPlayer.getCurrentPosition();
            currentDurationLabel.setText(utils.milliSecondsToTimer(currentDuration));
            // Progress is a percentage from Utilities; for example, 25500 ms into a 125000 ms
            // track gives 20, within the max of 100 set in onCreate.
            seekbar.setProgress(utils.getProgressPercentage(currentDuration, totalDuration));
            if (mediaPlayer.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quranlist);

        btnPlay = findViewById(R.id.btnPlay);
        seekbar = findViewById(R.id.seekbar);
        surahsname = findViewById(R.id.surahsname);
        currentDurationLabel = findViewById(R.id.quranCurrentDurationLabel1);
        totalDurationLabel = findViewById(R.id.quranTotalDurationLabel);
        // The bar works in percent, not milliseconds, so both progress updates and seeks go
        // through Utilities conversions.
        seekbar.setMax(100);

        ListView listview = findViewById(R.id.listviewid);
        listview.setAdapter(new ArrayAdapter<>(this, R.layout.quran_listview_item, R.id.surahname, DB_Word.quranList));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playSurah(position);
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    btnPlay.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                } else {
                    mediaPlayer.start();
                    btnPlay.setImageResource(R.drawable.ic_baseline_pause_24);
                    updateProgressBar();
                }
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the ticks while the thumb is being dragged, so a tick cannot pull it back
                // to the playing position.
                handler.removeCallbacks(updateTimeTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Turns the thumb's percent back into milliseconds of the current track; for
                // example, 50 on a 125000 ms track seeks to 62000 ms. The ticks then restart from
                // there.
                mediaPlayer.seekTo(utils.progressToTimer(seekBar.getProgress(), mediaPlayer.getDuration()));
                updateProgressBar();
            }
        });
    }

    private void playSurah(int position) {
        try {
            // reset returns the player to idle so a new data source can be set, even while another
            // track is playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(DB_Word.quranLink[position]);
            // prepare blocks until the stream is ready. If any step throws, the method returns
            // early, so the name, labels and button keep their previous state.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        surahsname.setText(DB_Word.quranList[position]);
        totalDurationLabel.setText(utils.milliSecondsToTimer(mediaPlayer.getDuration()));
        btnPlay.setImageResource(R.drawable.ic_baseline_pause_24);
        seekbar.setProgress(0);
        updateProgressBar();
    }

    private void updateProgressBar() {
        // Removing before posting keeps only one chain of ticks, however often this is called.
        handler.removeCallbacks(updateTimeTask);
        handler.post(updateTimeTask);
    }

    @Override
    public void onDestroy() {
        // The ticks are cancelled before release so no queued run reads a released player.
        handler.removeCallbacks(updateTimeTask);
        mediaPlayer.release();
        super.onDestroy();
    }
}

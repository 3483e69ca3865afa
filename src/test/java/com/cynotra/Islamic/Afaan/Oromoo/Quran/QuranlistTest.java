/*
 * Drives Quranlist against Robolectric's ShadowMediaPlayer. The sixth recitation is given a 125 s
 * length and tapped, and the labels and seek bar are checked after simulated time passes. Pause, a
 * touch in the middle of the seek bar, resume and destroy are then checked against the player's
 * position and state.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuranlistTest {
    /**
     * Filled by the create listener with the shadow of the activity's one player, so its raw
     * position and state can be read.
     */
    private ShadowMediaPlayer player;

    private static String text(Quranlist activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A down or up event at the bar's centre; the SeekBar moves the thumb to the midpoint, 50 of
     * 100.
     */
    private static void touch(SeekBar bar, int action) {
        bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
    }

    @Test
    public void playsTheTappedRecitationPausesAndSeeks() {
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        // A 125000 ms length with no preparation delay, so the synchronous prepare in playSurah
        // returns at once and the total shows 2:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DB_Word.quranLink[5]), new ShadowMediaPlayer.MediaInfo(125000, 0));
        ActivityController<Quranlist> controller = Robolectric.buildActivity(Quranlist.class).setup();
        Quranlist activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listviewid);
        assertEquals(117, list.getAdapter().getCount());
        assertEquals(DB_Word.quranList[5], list.getAdapter().getItem(5));

        list.performItemClick(list.getChildAt(5), 5, 5);
        assertEquals(DB_Word.quranList[5], text(activity, R.id.surahsname));
        assertEquals("2:05", text(activity, R.id.quranTotalDurationLabel));
        // 25.5 s of looper time runs the one-second ticks: 25500 of 125000 ms shows as 0:25 and 20
        // percent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25500));
        assertEquals("0:25", text(activity, R.id.quranCurrentDurationLabel1));
        SeekBar bar = activity.findViewById(R.id.seekbar);
        assertEquals(20, bar.getProgress());

        ImageView play = activity.findViewById(R.id.btnPlay);
        play.performClick();
        assertEquals(R.drawable.ic_baseline_play_arrow_24, shadowOf(play.getDrawable()).getCreatedFromResId());
        // While paused, the tick chain has stopped and the position does not advance, so the label
        // stays at 0:25.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("0:25", text(activity, R.id.quranCurrentDurationLabel1));

        touch(bar, MotionEvent.ACTION_DOWN);
        touch(bar, MotionEvent.ACTION_UP);
        // Idling runs the tick posted by onStopTrackingTouch, which moves the label to the new
        // position, 1:02.
        shadowOf(Looper.getMainLooper()).idle();
        // the middle of the bar is 50 %: progressToTimer(50, 125000)
        assertEquals(62000, player.getCurrentPositionRaw());
        assertEquals("1:02", text(activity, R.id.quranCurrentDurationLabel1));

        play.performClick();
        assertEquals(R.drawable.ic_baseline_pause_24, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertTrue(player.getState() == ShadowMediaPlayer.State.STARTED);

        // destroy runs onDestroy, which releases the player and moves its shadow to END.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}

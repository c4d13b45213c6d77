/*
 * Robolectric tests that drive Main2Activity, a thirteen-track player screen, through its list,
 * buttons and seek bar, then check the title, position label and button icons. setUp gives every
 * track a 10 s length, so the expected clock strings are fixed numbers. The helpers run on
 * Robolectric's paused main looper: tap clicks a view and runs the tasks that click posted, and
 * playFor moves the looper's virtual clock so that delayed ticks and track endings fire. Played
 * time follows that same clock, so playFor(3) moves a playing track about 3 s on.
 */
package com.renrevik.hhousemaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    private ActivityController<Main2Activity> controller;
    private Main2Activity activity;

    @Before
    public void setUp() {
        // Robolectric's media stand-in never reads the files: every track lasts 10 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The length provider is installed before the activity is built so that a player prepared
        // while the activity is set up also gets the 10 s length.
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        activity = controller.get();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // idle() runs only tasks already due without moving the clock, so a tick posted by the
        // click runs once but later ticks wait for playFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void playFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Compares the resource id the current drawable was created from, so icon state is checked
     * against R.drawable constants rather than pixels.
     */
    private int icon(int id) {
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithThirteenTracksAndAStoppedClock() {
        ListView list = activity.findViewById(R.id.lvmusic);
        assertEquals(13, list.getAdapter().getCount());
        for (int i = 0; i < 13; i++) {
            // Labels are numbered from 1, so list index i shows track i + 1 and index 6 is track
            // 7.
            assertEquals("الأغنية " + (i + 1), list.getAdapter().getItem(i));
        }
        // Before anything plays, the label has no spaces around the colons, unlike the " : " form
        // used once a track has started.
        assertEquals("00:00 / 00:00", text(R.id.seekbar_0));
        assertEquals(R.drawable.play_new, icon(R.id.imageButton_play));
    }

    @Test
    public void pickingATrackPlaysIt() {
        // The position passed here is zero-based, so clicking index 6 should put track 7 into both
        // title views and switch the button to the pause icon.
        shadowOf((ListView) activity.findViewById(R.id.lvmusic)).performItemClick(6);
        assertEquals("الأغنية 7", text(R.id.title));
        assertEquals("الأغنية 7", text(R.id.item_pos));
        assertEquals(R.drawable.pause_new, icon(R.id.imageButton_play));
    }

    @Test
    public void playTogglesAndResumesWherePaused() {
        // With no track chosen yet, the first play tap starts track 1.
        tap(R.id.imageButton_play);
        assertEquals("الأغنية 1", text(R.id.title));
        playFor(3);
        tap(R.id.imageButton_play);
        assertEquals(R.drawable.play_new, icon(R.id.imageButton_play));
        playFor(2);
        tap(R.id.imageButton_play);
        assertEquals(R.drawable.pause_new, icon(R.id.imageButton_play));
        // Played 3 s, then paused for 2 s: the label shows 3 s and not 5 s, so paused time is not
        // counted. The second part is the 10 s length.
        assertEquals("00 : 03 / 00 : 10", text(R.id.seekbar_0));
        playFor(1);
        assertEquals("00 : 04 / 00 : 10", text(R.id.seekbar_0));
    }

    @Test
    public void nextAndPreviousWrapAround() {
        // Previous from track 1 wraps to 13, and next from 13 wraps back to 1.
        tap(R.id.imageButton_prev);
        assertEquals("الأغنية 13", text(R.id.title));
        tap(R.id.imageButton_next);
        assertEquals("الأغنية 1", text(R.id.title));
        tap(R.id.imageButton_next);
        assertEquals("الأغنية 2", text(R.id.item_pos));
        // Each track change left a tick posted; after stop none may reach the dropped player.
        tap(R.id.button_stop);
        // No assertion follows, so this part fails only if a task that runs during these 2 s
        // throws.
        playFor(2);
    }

    @Test
    public void pauseKeepsThePlaceAndStopStartsAfresh() {
        tap(R.id.imageButton_play);
        playFor(3);
        tap(R.id.button_pause);
        assertEquals(R.drawable.play_new, icon(R.id.imageButton_play));
        playFor(2);
        tap(R.id.imageButton_play);
        assertEquals("00 : 03 / 00 : 10", text(R.id.seekbar_0));

        tap(R.id.button_stop);
        playFor(2);
        tap(R.id.imageButton_play);
        assertEquals("الأغنية 1", text(R.id.title));
        // After stop, play starts track 1 from zero, and getDurationBreakdown(0) gives an empty
        // string (see the last test), which leaves only " / 00 : 10".
        assertEquals(" / 00 : 10", text(R.id.seekbar_0));
    }

    @Test
    public void backReleasesThePlayer() throws Exception {
        tap(R.id.imageButton_play);
        // Keeps a reference to the private player field so that its state can still be checked
        // after the activity is destroyed.
        Field songs = Main2Activity.class.getDeclaredField("Songs");
        songs.setAccessible(true);
        MediaPlayer player = (MediaPlayer) songs.get(activity);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // A player reaches END only when release() is called on it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void replayAndAutoplayDecideWhatFollowsATrack() {
        tap(R.id.imageButton_prev);
        // Track 13 ends after 10 s and, with neither mode on, track 1 follows and plays about 1 s.
        playFor(11);
        assertEquals("الأغنية 1", text(R.id.title));

        tap(R.id.imageButton_replay);
        assertEquals(R.drawable.replay_active, icon(R.id.imageButton_replay));
        assertEquals(R.drawable.autoplay_new, icon(R.id.imageButton_playauto));
        // Replay on and autoplay off show that the two modes exclude each other. About 1 s into
        // track 1 plus 12 s is 13 s; replay restarts at 10 s, which leaves 00 : 03.
        playFor(12);
        assertEquals("الأغنية 1", text(R.id.title));
        assertEquals("00 : 03 / 00 : 10", text(R.id.seekbar_0));

        tap(R.id.imageButton_playauto);
        assertEquals(R.drawable.replay_new, icon(R.id.imageButton_replay));
        assertEquals(R.drawable.autoplay_active, icon(R.id.imageButton_playauto));
        // Autoplay on turns replay off. 3 s plus 10 s passes the 10 s end, so track 2 follows.
        playFor(10);
        assertEquals("الأغنية 2", text(R.id.title));
    }

    @Test
    public void draggingTheBarSeeksAndTheClockTicks() {
        tap(R.id.imageButton_play);
        SeekBar bar = activity.findViewById(R.id.seekBar);
        // Makes the track exactly 1000 px wide between the paddings, so a touch at 600 px is 60%
        // of the bar, 6000 of a maximum of 10000.
        bar.layout(0, 0, 1000 + bar.getPaddingLeft() + bar.getPaddingRight(), 50);
        long now = SystemClock.uptimeMillis();
        float x = bar.getPaddingLeft() + 600;
        // A down and an up at the same point make the bar jump there, and its listener seeks the
        // player to 6000 ms.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 25, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 25, 0));
        assertEquals(6000, bar.getProgress());
        playFor(1);
        // The player went on from 6 s, and the tick moved the bar to its position.
        assertEquals("00 : 06 / 00 : 10", text(R.id.seekbar_0));
        // 6 s plus the second played gives the 7000 ceiling. The lower bound leaves room for a
        // last tick that ran slightly before the full second.
        assertTrue(bar.getProgress() > 6900 && bar.getProgress() <= 7000);

        // 125000 ms is 125 s, which is 2 min 5 s and gives "02 : 05".
        assertEquals("02 : 05", activity.getDurationBreakdown(125000));
        assertEquals("", activity.getDurationBreakdown(0));
    }
}

/*
 * Robolectric tests that drive the Details activity through its lifecycle, its buttons, seek bar,
 * menu and main looper clock, and check its views, its MediaPlayer and the intents it starts. Each
 * test first calls open, which sets the length that the shadow player reports and builds a resumed
 * activity. The create listener stores that player in the shared fields, so the fields are only
 * usable after open. Time moves only when idle advances the main looper, and that is how the
 * per-second updates of labels, bar, scroll and highlighted row are reached.
 */
package com.pelvelor.picturematch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * Set by the create listener in open and replaced by each later open; null before the first
     * one.
     */
    private MediaPlayer player;
    private ShadowMediaPlayer shadowPlayer;

    /** Opens Details as MainActivity does, its player told a track of the given length. */
    private ActivityController<Details> open(int lengthMs) {
        // Every data source reports lengthMs as its duration with no preparation delay, so
        // 1_000_000 ms is seen as a 1000 s track.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(lengthMs, 0));
        // The listener is static in the shadow, so it catches whichever player Details creates
        // during setup.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> { player = mp; shadowPlayer = shadow; });
        // setup runs create, start and resume, so playback has begun when this returns.
        return Robolectric.buildActivity(Details.class).setup();
    }

    /**
     * Advances the main looper clock and runs the tasks that fall due; idle(0) runs only tasks
     * already due.
     */
    private static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static String text(Details details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    /**
     * Each getDrawable call returns a new object, so the check compares constant states, which
     * drawables from the same resource share.
     */
    private static boolean shows(Details details, int drawable, View view) {
        return details.getDrawable(drawable).getConstantState() == view.getBackground().getConstantState();
    }

    /**
     * The elapsed and duration labels are joined with no separator, and the remaining label
     * follows after " | ".
     */
    private static String labels(Details details) {
        return text(details, R.id.tv_pass) + text(details, R.id.tv_duration) + " | " + text(details, R.id.tv_due);
    }

    @Test
    public void openShowsRowsInTheFontAndStartsPlayback() {
        Details details = open(1_000_000).get();

        assertEquals(details.getString(R.string.t0), text(details, R.id.b0));
        assertEquals(details.getString(R.string.t79), text(details, R.id.b79));
        assertEquals(details.getString(R.string.b80), text(details, R.id.b80));
        assertEquals(details.getString(R.string.end), text(details, R.id.b81));
        for (int id : new int[] {R.id.b0, R.id.b80, R.id.b81}) {
            TextView row = details.findViewById(id);
            assertEquals("arabic.ttf", shadowOf(row.getTypeface()).getFontDescription().getFamilyName());
        }
        assertTrue(player.isPlaying());
        // 1_000_000 ms is 1000 s, so the bar counts whole seconds.
        assertEquals(1000, ((SeekBar) details.findViewById(R.id.seek_bar)).getMax());
        // 1000 s is 16 min 40 s, and the whole track remains at the start.
        assertEquals("0:00 / 16:40 | 16:40", labels(details));
    }

    @Test
    public void playButtonPausesAndResumes() {
        Details details = open(1_000_000).get();
        View play = details.findViewById(R.id.play);
        assertTrue(shows(details, R.drawable.pause, play));

        play.performClick();
        assertFalse(player.isPlaying());
        assertTrue(shows(details, R.drawable.play, play));

        play.performClick();
        assertTrue(player.isPlaying());
        assertTrue(shows(details, R.drawable.pause, play));
    }

    @Test
    public void userDragSeeksAndOtherChangesDoNot() {
        Details details = open(1_000_000).get();
        SeekBar seekBar = details.findViewById(R.id.seek_bar);
        // Pausing first keeps the position fixed, so only the seek moves it.
        details.findViewById(R.id.play).performClick();

        // Calling the listener directly with fromUser true stands for a drag; progress 95 maps to
        // 95 s, or 95_000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 95, true);
        idle(0);
        assertEquals(95_000, player.getCurrentPosition());

        // A change made from code has fromUser false, so the player must not seek; the next tick
        // sets the bar back to the 95 s position.
        seekBar.setProgress(300);
        idle(1);
        assertEquals(95_000, player.getCurrentPosition());
        assertEquals(95, seekBar.getProgress());
        // 95 s is 1:35, and 1000 - 95 = 905 s is 15:05.
        assertEquals("1:35 / 16:40 | 15:05", labels(details));
    }

    @Test
    public void followsTheTrackWithOneHighlightedRow() {
        Details details = open(1_000_000).get();

        idle(62);

        // The ticker runs a few milliseconds late each second: its last run saw 61.9 s, which
        // the bar and the elapsed label show in whole seconds.
        assertEquals(61, ((SeekBar) details.findViewById(R.id.seek_bar)).getProgress());
        // Remaining is floored from milliseconds: 1000 - 61.9 = 938.1 s shows as 15:38, not 15:39.
        assertEquals("1:01 / 16:40 | 15:38", labels(details));
        ScrollView scroll = details.findViewById(R.id.scroll);
        // The content height is split over 80 rows, with integer division first, and the view is
        // scrolled down six rows.
        assertEquals(scroll.getChildAt(0).getHeight() / 80 * 6, scroll.getScrollY());
        for (int row = 0; row < 82; row++) {
            View view = details.findViewById(details.getResources().getIdentifier("b" + row, "id", details.getPackageName()));
            // Exactly one row of the 82 has the bar background.
            assertEquals("row " + row, row == 6, shows(details, R.drawable.bar, view));
            assertTrue("row " + row, row == 6 || shows(details, R.drawable.default_button, view));
        }
    }

    /** Seconds below ten get a leading zero, minutes never do. */
    @Test
    public void labelsPadTheSecondsAlone() {
        // 609_000 ms is 609 s, or 10:09.
        Details details = open(609_000).get();
        assertEquals("0:00 / 10:09 | 10:09", labels(details));
        SeekBar seekBar = details.findViewById(R.id.seek_bar);
        details.findViewById(R.id.play).performClick();

        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 70, true);
        // One second of idle lets a tick refresh the labels while playback stays paused.
        idle(1);
        // 70 s shows as 1:10, and 609 - 70 = 539 s as 8:59.
        assertEquals("1:10 / 10:09 | 8:59", labels(details));

        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 605, true);
        idle(1);
        // 605 s shows as 10:05, and the 4 s left show as 0:04, padded.
        assertEquals("10:05 / 10:09 | 0:04", labels(details));
    }

    @Test
    public void leavingPausesReturningRestartsAndClosingReleases() {
        ActivityController<Details> controller = open(1_000_000);
        controller.pause();
        assertFalse(player.isPlaying());

        controller.stop().restart().start().resume();
        assertTrue(player.isPlaying());

        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowPlayer.getState());
        // With the activity destroyed and two seconds passed, nothing may remain scheduled, so the
        // ticker has stopped.
        idle(2);
        assertEquals(Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());
        controller.get().stopPlaying(); // a second release does nothing
    }

    @Test
    public void backButtonAndSystemBackOpenMainActivity() {
        Details details = open(1_000_000).get();
        details.findViewById(R.id.back).performClick();
        assertStartedMainAndFinished(details);

        // A fresh activity is needed, since the first one is finishing.
        details = open(1_000_000).get();
        details.onBackPressed();
        assertStartedMainAndFinished(details);
    }

    private static void assertStartedMainAndFinished(Details details) {
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(details.isFinishing());
    }

    @Test
    public void menuRatesSharesAndShowsMoreApps() {
        Details details = open(1_000_000).get();
        // The shadow returns the menu the activity built, which here has three items.
        Menu menu = shadowOf(details).getOptionsMenu();
        assertEquals(3, menu.size());
        String listing = "https://play.google.com/store/apps/details?id=com.pelvelor.picturematch";

        menu.performIdentifierAction(R.id.rate, 0);
        Intent rate = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(listing, rate.getDataString());

        menu.performIdentifierAction(R.id.share, 0);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(listing, share.getStringExtra(Intent.EXTRA_TEXT));

        menu.performIdentifierAction(R.id.more, 0);
        Intent more = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        // Each action started exactly one activity, so none is left in the queue.
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}

/*
 * Robolectric tests for MainActivity, the home screen. Each button is checked by the Intent its
 * click starts, read from the shadow's queue of started activities, or by the dialog it opens. The
 * exit dialog's "yes" path ends with System.exit, so that test installs a SecurityManager subclass
 * which records the status and throws, and the test JVM keeps running. The last test checks that
 * every button uses the bundled font and has an Arabic label.
 */
package com.renrevik.hhousemaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own fully
     * set-up activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity takes the oldest intent not yet read, so two taps in one test
        // each get their own button's intent. The result is null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bothSongButtonsOpenThePlayer() {
        assertEquals(Main2Activity.class.getName(), tap(R.id.Button_star).getComponent().getClassName());
        assertEquals(Main2Activity.class.getName(), tap(R.id.Button_songs).getComponent().getClassName());
    }

    @Test
    public void shareOpensAChooserAroundPlainText() {
        Intent chooser = tap(R.id.Button_send);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("شارك التطبيق عبر", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real send intent as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("My App", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The expected text is read from the activity's own field, so the test does not fix its
        // wording.
        assertEquals(activity.sharebody, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storeButtonsViewTheirPages() {
        Intent more = tap(R.id.Button_moreapp);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The two store buttons must both send ACTION_VIEW, each to its own store page.
        assertEquals("https://play.google.com/store/apps/developer?id=example-developer", more.getDataString());
        Intent rate = tap(R.id.Button_appevaluation);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.renrevik.hhousemaya", rate.getDataString());
    }

    @Test
    public void exitAsksFirstAndNoKeepsTheHomeScreen() {
        AlertDialog dialog = openExitDialog();
        assertEquals(activity.getString(R.string.app_name), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("هل حقا تريد الخروج؟", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal that the button click posted before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitYesEndsTheProcess() {
        AlertDialog dialog = openExitDialog();
        ExitTrap trap = new ExitTrap();
        // The trap is in place only around the click, and finally removes it so that later tests
        // get normal exit behaviour even if the click throws something else.
        System.setSecurityManager(trap);
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
            // System.exit, refused by the trap
        } finally {
            System.setSecurityManager(null);
        }
        // The trap's exception stops the handler at System.exit, so moving the task back and
        // killing the process must both have run before that call.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(Integer.valueOf(1), trap.status);
    }

    @Test
    public void buttonsCarryTheFontAndArabicLabels() {
        for (int id : new int[] {R.id.Button_star, R.id.Button_send, R.id.Button_moreapp, R.id.Button_appevaluation, R.id.Button_appexit}) {
            Button button = activity.findViewById(id);
            // The typeface records the asset path it was created from as its family name.
            assertEquals("fonts/cairobold.ttf", shadowOf(button.getTypeface()).getFontDescription().getFamilyName());
            // Only characters from the Arabic block and spaces are accepted, and at least one is
            // required.
            assertTrue(button.getText().toString().matches("[\\p{InArabic} ]+"));
        }
    }

    private AlertDialog openExitDialog() {
        activity.findViewById(R.id.Button_appexit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Refuses System.exit so that the test JVM lives on, and records its status. */
    private static class ExitTrap extends SecurityManager {
        /**
         * Stays null unless checkExit runs, so the status check fails if System.exit was never
         * reached.
         */
        Integer status;

        @Override
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(Permission perm) {
        }
    }
}

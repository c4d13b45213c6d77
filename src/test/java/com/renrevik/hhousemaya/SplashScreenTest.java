/*
 * Checks app start-up: the package's launcher intent must resolve to SplashScreen. Built from that
 * intent, the splash shows its text and image views, and after its own delay it finishes and
 * starts MainActivity. Because the delay runs on a separate thread rather than on the looper, the
 * test waits in real time.
 */
package com.renrevik.hhousemaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherStartsSplashWhichHandsOverToMainActivity() throws InterruptedException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Robolectric answers this from the launcher entry in the app's manifest.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv).getVisibility());

        // The splash waits 3 s on its own thread before it moves on.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            // Polls in 100 ms steps, at most 100 times (10 s), and stops as soon as the splash is
            // finishing. Looper time control cannot shorten a wait that runs on another thread.
            Thread.sleep(100);
        }
        assertTrue(splash.isFinishing());
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}

/*
 * Startup screen that runs the same package and constant checks as MainActivity, then plays an
 * animation on a text view and an image view. A background thread waits 3000 ms and then opens
 * MainActivity and finishes this screen. The Intent is built before the thread starts and captured
 * as final for the thread's use.
 */
package com.renrevik.hhousemaya;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashScreen extends AppCompatActivity {

    private TextView tv;
    private ImageView iv;
    /**
     * Always 0, so each 5 / n below throws ArithmeticException when its branch is taken.
     */
    int n = 0;
    int m = 0;
    String s1, s2, m1 , m2;
    String inter="ca-app-pub-0000000000000000/0000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Concatenated below into "com.renrevik.hhousemaya" for the package-name comparison.
        s1 = "ren"; m1 = "revik";
        s2 = "hhouse"; m2 = "maya";
        // Integrity checks: crash deliberately when the ad unit or package does not match
        if(!("0x" + inter.substring(28,38)).equals("0x0000000000")) {
            // Throws at once. The null dereference that follows is a second throw in case the
            // division did not.
            int y1 = 5 / n;
            String s3 = null;
            byte[] bt1 = s3.getBytes();}
        if(!getPackageName().equals("com.renrevik.hhousemaya")) {
            int yy1 = 5 / n;
            String ss3 = null;
            byte[] bt11 = ss3.getBytes();}
        if (!"com.renrevik.hhousemaya".equals("com." + s1 + m1 + "." + s2 + m2)) {
            int zz = 5 / n;}
        if ("com.renrevik.hhousemaya".length() != 23){
            int yyyy = 5 / n;
            String s333 = null;
            byte[] bt1111 = s333.getBytes();}

        if (!"com.renrevik.hhousemaya".equalsIgnoreCase("com." + s1 + m1 + "." + s2 + m2) || !"Lcom/renrevik/hhousemaya/SplashScreen".equalsIgnoreCase("lcom/" + s1 + m1 + "/" + s2 + m2 + "/SplashScreen")) {
            int yyy = 5 / n;
            String s333 = null;
            byte[] bt1111 = s333.getBytes();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Built with the application context and captured by the waiting thread.
        final Intent i = new Intent(getApplicationContext(),MainActivity.class);

        tv = findViewById(R.id.tv);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/cairobold.ttf");
        tv.setTypeface(typeface);

        iv = findViewById(R.id.iv);

        // The same Animation instance drives both views, so they animate together.
        Animation myanim = AnimationUtils.loadAnimation(this,R.anim.mytransition);
        tv.startAnimation(myanim);
        iv.startAnimation(myanim);

        // The wait runs off the UI thread, so the animation keeps running during the 3000 ms
        // sleep.
        Thread t = new Thread() {

            @Override
            public void run() {
                try {
                    sleep(3000);

                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finally {
                    // In finally, so navigation still happens if the sleep is interrupted, unless
                    // the user has left the splash with Back.
                    if (!isFinishing()) startActivity(i);
                    finish();
                }

            }
        };

        t.start();
    }

}

/*
 * Home screen of the app, with five buttons wired to handlers by their view callbacks. One opens
 * the player activity, optionally showing a preloaded interstitial. Others share the app as plain
 * text or open store pages. The last asks for confirmation and then ends the process. onCreate
 * runs a set of package and constant checks that throw before the layout is set if any of them
 * fails.
 */
package com.renrevik.hhousemaya;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    Button bttn1,bttn2,bttn3,bttn4,bttn5;
    Intent shareintent;
    String sharebody ="أغاني مسلسل هوس مايا\nhttps://play.google.com/store/apps/details?id=com.renrevik.hhousemaya";
    /**
     * Always 0, so every 5 / n in the checks throws ArithmeticException when its branch runs.
     */
    int n = 0;
    int m = 0;
    String s1, s2, m1 , m2;
    String inter="ca-app-pub-0000000000000000/0000000000";

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These pieces concatenate to "com.renrevik.hhousemaya", the value the checks below
        // compare against.
        s1 = "ren"; m1 = "revik";
        s2 = "hhouse"; m2 = "maya";
        // Integrity checks: crash deliberately when the ad unit or package does not match
        if(!("0x" + inter.substring(28,38)).equals("0x0000000000")) {
            // Throws at once. The null getBytes call after it would throw NullPointerException if
            // this line did not.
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
        // Reached only if none of the checks above threw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bttn1 = findViewById(R.id.Button_star);
        bttn2 = findViewById(R.id.Button_send);
        bttn3 = findViewById(R.id.Button_moreapp);
        bttn4 = findViewById(R.id.Button_appevaluation);
        bttn5 = findViewById(R.id.Button_appexit);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/cairobold.ttf");

        bttn1.setTypeface(typeface);
        bttn2.setTypeface(typeface);
        bttn3.setTypeface(typeface);
        bttn4.setTypeface(typeface);
        bttn5.setTypeface(typeface);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest =new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Loaded once here. star() shows it if ready but does not request another, so only the
        // first show per creation of this activity can succeed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inter);

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void bttnClick1 (View view){

        Intent intent = new Intent(MainActivity.this,Main2Activity.class);
        startActivity(intent);
    }

    public void check1(View view) {

    }
    /**
     * Starts the player screen, then shows the interstitial if loaded, so the ad appears over the
     * newly started activity.
     */
    public void star(View view) {
        Intent intent = new Intent(MainActivity.this,Main2Activity.class);
        startActivity(intent);
        if (mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();
        }
    }
    /**
     * Sends the share text as a plain-text ACTION_SEND through a chooser, so the user picks the
     * target app.
     */
    public void shareapp(View view) {
        shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setType("text/plain");
        shareintent.putExtra(Intent.EXTRA_SUBJECT, "My App");
        shareintent.putExtra(Intent.EXTRA_TEXT,sharebody );
        startActivity(Intent.createChooser(shareintent, "شارك التطبيق عبر"));

    }
    public void moreapp(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=example-developer")));
    }
    public void appevaluation(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.renrevik.hhousemaya")));

    }
    /**
     * Asks for confirmation before exiting. "Yes" moves the task to the background and kills this
     * process. "No" only dismisses the dialog.
     */
    public void exitapp(View view) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setIcon(R.drawable.iconround);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setMessage("هل حقا تريد الخروج؟");
        alertDialogBuilder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });
        alertDialogBuilder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // just close dialog
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}

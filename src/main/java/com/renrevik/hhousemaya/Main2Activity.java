/*
 * Plays a fixed list of 13 bundled tracks, with a banner ad and an interstitial shown on some
 * track changes. The list click, play, next and prev all go through playing() to create a
 * MediaPlayer for the index mus. Once a track is playing, playCycle() re-posts itself every second
 * to refresh the time label and seek bar, and it stops re-posting when playback stops. The
 * completion listener hands off to nextsong(), which either advances with wrap-around or restarts
 * the same track, depending on replay_song. The fields Songs, mus, pause and replay_song are
 * shared by every handler, and stop() must run before Songs is dropped so no pending tick touches
 * a released player.
 */
package com.renrevik.hhousemaya;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.TimeUnit;

public class Main2Activity extends AppCompatActivity {

    Intent shareintent;
    ImageButton shareButton;
    /**
     * Position in ms at the last pause or seek-bar drag; play() seeks back to it before resuming.
     */
    private int pause = 0;
    /**
     * Index of the current track, used for both music_list and musics, which run in parallel with
     * 13 entries each.
     */
    private int mus = 0;
    ImageButton imageButton_play,imageButton_replay,imageButton_prev,imageButton_next,imageButton_autoplay;
    Handler handler;
    private MediaPlayer Songs ;
    Runnable runnable;
    SeekBar seekBar;
    TextView seekbar_0,item_pos,title;
    ListView lvmusic;
    /**
     * When true, nextsong() restarts the finished track instead of moving on; replay() toggles it.
     */
    private boolean replay_song;
    int[] music_list ={R.raw.m_1 ,R.raw.m_2 ,R.raw.m_3 ,R.raw.m_4 ,R.raw.m_5 ,R.raw.m_6 ,R.raw.m_7 ,R.raw.m_8 ,R.raw.m_9 ,R.raw.m_10 ,R.raw.m_11 ,R.raw.m_12 ,R.raw.m_13 ,};
    String[] musics = new String[]{"الأغنية 1", "الأغنية 2", "الأغنية 3", "الأغنية 4", "الأغنية 5", "الأغنية 6", "الأغنية 7"
            , "الأغنية 8", "الأغنية 9", "الأغنية 10", "الأغنية 11", "الأغنية 12", "الأغنية 13"};

    private AdView mAdView;
    String inter="ca-app-pub-0000000000000000/0000000000";

    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/cairobold.ttf");

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest =new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inter);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Leaves Songs null, which play() treats as no track loaded and the seek listener ignores.
        mus = 0;
        Songs = new MediaPlayer();
        Songs.release();
        Songs = null;


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, musics);
        lvmusic = findViewById(R.id.lvmusic);
        lvmusic.setAdapter(adapter);

        lvmusic.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mus = position;
                // stop() drops the player, so play() below sees null and creates the chosen track
                // rather than resume the old one.
                stop(null);
                play(null);
                // Index values checked here trigger show(), which shows a loaded interstitial and
                // then requests a new one.
                if(mus == 4 || mus == 8 || mus == 11 || mus == 15) show();

            }
        });



        imageButton_play = findViewById(R.id.imageButton_play);
        imageButton_play.setImageResource(R.drawable.play_new);
        imageButton_replay = findViewById(R.id.imageButton_replay);
        imageButton_replay.setImageResource(R.drawable.replay_new);
        imageButton_autoplay = findViewById(R.id.imageButton_playauto);
        imageButton_autoplay.setImageResource(R.drawable.autoplay_active);
        seekbar_0 = findViewById(R.id.seekbar_0);
        seekbar_0.setTypeface(typeface);
        seekbar_0.setText("00:00 / 00:00");
        replay_song = false ;
        title = findViewById(R.id.title);
        title.setTypeface(typeface);

        handler = new Handler();
        seekBar = findViewById(R.id.seekBar);
        item_pos = findViewById(R.id.item_pos);
        item_pos.setTypeface(typeface);


        item_pos.setText("");

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
                if (Songs != null) {
                    if (fromUser) {

                        // The seek bar max is the track duration in ms (set in playing()), so
                        // progress is already a position in ms. The fromUser check keeps
                        // playCycle's own setProgress calls from seeking.
                        Songs.seekTo(progress);
                        pause = progress;
                    }
                }

            }
        });




    }
    /**
     * Formats a duration as zero-padded minutes and leftover seconds, for example 125000 ms gives
     * 2 minutes and 125 - 120 = 5 seconds, so "02 : 05". Zero or negative input returns an empty
     * string.
     */
    public String getDurationBreakdown(long millis) {
        String time = "";
        if (millis > 0) {
            time = String.format("%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        }
        return time;
    }



    /**
     * Refreshes the label and seek bar from the player, then schedules itself again 1000 ms later,
     * but only while the player is playing. Pausing therefore ends the loop, and play() calls this
     * again on resume.
     */
    public void playCycle()
    {
        // Set again on each tick. On completion, control passes to nextsong(), which also calls
        // playCycle() to restart the loop.
        Songs.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                nextsong();
            }
        });

        if(Songs.isPlaying()){

            seekbar_0.setText(getDurationBreakdown(Songs.getCurrentPosition()) + " / " + getDurationBreakdown(Songs.getDuration()));
            seekBar.setProgress(Songs.getCurrentPosition());

        }


        if(Songs.isPlaying()){

            // Removing the previous callback first keeps at most one pending tick, even when
            // playCycle() is entered from several paths.
            handler.removeCallbacks(runnable);
            runnable = new Runnable() {
                @Override
                public void run() {

                    playCycle();

                }
            };

            handler.postDelayed(runnable,1000);

        }

    }

    /**
     * Releases any current player and creates a new one for music_list[mus], starts it, and sets
     * the seek bar range and titles from it. The exceptions are only logged, which leaves Songs in
     * whatever state the failing call left it.
     */
    public void playing(){
        if(Songs != null) Songs.release();
        Songs = null;
        try{
            Songs = MediaPlayer.create(Main2Activity.this, music_list[mus]);

            Songs.start();
            // Makes seek bar progress equal to the playback position in ms.
            seekBar.setMax(Songs.getDuration());
            item_pos.setText(musics[mus]);
            title.setText(musics[mus]);
            playCycle();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();

        } catch (SecurityException e) {
            e.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles playback. If a track is playing it pauses and stores the position in pause.
     * Otherwise it either creates the current track through playing() when Songs is null, or seeks
     * back to pause and resumes.
     */
    public void play(View view){

        if (Songs!= null && Songs.isPlaying()){

            imageButton_play.setImageResource(R.drawable.play_new);
            Songs.pause();
            pause = Songs.getCurrentPosition();

        }
        else{

            imageButton_play.setImageResource(R.drawable.pause_new);
            if (Songs== null){

                playing();

            }
            else if(!Songs.isPlaying()){
                if (Songs!= null){
                    Songs.seekTo(pause);
                    Songs.start();
                    playCycle();

                }

            }
        }
    }

    /**
     * Moves to the next index and wraps past the last track, so 12 becomes 0. playing() then
     * releases the stopped player and starts the new one.
     */
    public void next(View view){

        if (Songs!= null)
            Songs.stop();
        if(mus < music_list.length-1) {
            mus = mus + 1;
        }
        else{
            mus = 0 ;
        }
        playing();
        if(mus == 4 || mus == 8 || mus == 11 || mus == 15) show();


    }
    /**
     * Moves to the previous index and wraps, so 0 becomes music_list.length - 1, which is 12.
     */
    public void prev(View view){

        if (Songs!= null)
            Songs.stop();
        if(0 < mus){
            mus = mus - 1;
        }
        else{
            mus = music_list.length-1;
        }
        playing();
        if(mus == 4 || mus == 8 || mus == 11 || mus == 15) show();
    }

    /**
     * Same pause path as in play(), but it never resumes.
     */
    public void pause(View view){

        if (Songs!= null && Songs.isPlaying() ){

            imageButton_play.setImageResource(R.drawable.play_new);
            Songs.pause();
            pause = Songs.getCurrentPosition();
        }
    }

    /**
     * Cancels the pending playCycle tick before releasing, because a tick running after release
     * would call into a released player. Afterwards Songs is null, so the next play() creates a
     * fresh player.
     */
    public void stop(View view){
        if (Songs!= null){
            handler.removeCallbacks(runnable);
            Songs.stop();
            Songs.release();
            Songs = null ;
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the player and stops the tick loop when the activity goes away.
        stop(null);
        super.onDestroy();
    }

    /**
     * Switches between repeat-one and continue modes. The replay and autoplay icons are always set
     * opposite to each other to show which mode is active.
     */
    public void replay(View view){

        if (replay_song){
            replay_song= false;
            imageButton_replay.setImageResource(R.drawable.replay_new);
            imageButton_autoplay.setImageResource(R.drawable.autoplay_active);

        }
        else{
            replay_song= true;
            imageButton_replay.setImageResource(R.drawable.replay_active);
            imageButton_autoplay.setImageResource(R.drawable.autoplay_new);

        }
    }


    /**
     * Called from the completion listener. In continue mode it advances with wrap-around and
     * builds a new player. In repeat mode it calls start() on the completed player, which plays it
     * again from the beginning.
     */
    public void nextsong(){

        if(!replay_song){
            if(mus < music_list.length-1) {
                mus = mus + 1;
            }
            else{
                mus = 0 ;
            }
            playing();

        }
        else{

            seekBar.setMax(Songs.getDuration());

            Songs.start();

            playCycle();

        }
    }

    /**
     * Shows the interstitial only if it has finished loading, then always replaces it with a
     * freshly requested one so a later call has an ad to show.
     */
    public void show() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inter);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}

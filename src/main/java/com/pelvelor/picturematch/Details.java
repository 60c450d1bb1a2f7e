/*
 * Plays one bundled audio track beside an 82-row scrolling text, marking and scrolling to the row
 * whose cue time playback has passed. onCreate binds the rows, fills them from string resources
 * and sets one font from the assets on them. It then wires the seek bar and the play button,
 * starts the player and schedules a ticker that copies the position to the seek bar each second
 * and calls getAudioStats. getAudioStats formats the time labels and walks a fixed list of minute
 * and second cues, calling setbg to clear every row before it marks one with the bar drawable.
 * onPause pauses the player, onRestart resumes it if it was playing, onDestroy releases it through
 * stopPlaying, and the menu and back paths open store pages or MainActivity.
 */
package com.pelvelor.picturematch;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * mPlayer is the state shared by every method here: it is created in onCreate, read by the
 * listeners, the ticker and the lifecycle methods, and set to null only in stopPlaying.
 */
public class Details extends AppCompatActivity{
    /**
     * Scroll container; getAudioStats divides its first child's height by 80 to get the step it
     * scrolls by for each row.
     */
    ScrollView scroll;

    /**
     * The seek listener, the ticker and onRestart check this for null; onPause, the play button
     * and getAudioStats use it directly, relying on onCreate having set it.
     */
    private MediaPlayer mPlayer = null;
    private SeekBar mSeekBar;
    /**
     * Elapsed, remaining and total time labels, written as m:ss by getAudioStats; the total label
     * also gets a " / " prefix.
     */
    private TextView mPass, mDue, mDuration;
    /**
     * Runs mRunnable; it must exist before initializeSeekBar posts to it, and stopPlaying removes
     * the ticker from it.
     */
    private Handler mHandler;
    /**
     * The one-second ticker, built in initializeSeekBar and kept in a field so stopPlaying can
     * remove it from mHandler.
     */
    private Runnable mRunnable;
    /**
     * Written in onPause from the player's live state, so onRestart only resumes playback the user
     * had not paused.
     */
    private boolean mWasPlaying;

    /**
     * Rows textLine0 to textLine80 are the rows getAudioStats can mark; textLine81 takes the
     * closing string and is only reset by setbg.
     */
    private TextView textLine1;
    private TextView textLine2;
private TextView textLine3;
private TextView textLine4;
private TextView textLine5;
private TextView textLine6;
private TextView textLine7;
private TextView textLine8;
private TextView textLine9;
private TextView textLine10;
private TextView textLine11;
private TextView textLine12;
private TextView textLine13;
private TextView textLine14;
private TextView textLine15;
private TextView textLine16;
private TextView textLine17;
private TextView textLine18;
private TextView textLine19;
private TextView textLine20;
private TextView textLine21;
private TextView textLine22;
private TextView textLine23;
private TextView textLine24;
private TextView textLine25;
private TextView textLine26;
private TextView textLine27;
private TextView textLine28;
private TextView textLine29;
private TextView textLine30;
private TextView textLine31;
private TextView textLine32;
private TextView textLine33;
private TextView textLine34;
private TextView textLine35;
private TextView textLine36;
private TextView textLine37;
private TextView textLine38;
private TextView textLine39;
private TextView textLine40;
private TextView textLine41;
private TextView textLine42;
private TextView textLine43;
private TextView textLine44;
private TextView textLine45;
private TextView textLine46;
private TextView textLine47;
private TextView textLine48;
private TextView textLine49;
private TextView textLine50;
private TextView textLine51;
private TextView textLine52;
private TextView textLine53;
private TextView textLine54;
private TextView textLine55;
private TextView textLine56;
private TextView textLine57;
private TextView textLine58;
private TextView textLine59;
private TextView textLine60;
private TextView textLine61;
private TextView textLine62;
private TextView textLine63;
private TextView textLine64;
private TextView textLine65;
private TextView textLine66;
private TextView textLine67;
private TextView textLine68;
private TextView textLine69;
private TextView textLine70;
private TextView textLine71;
private TextView textLine72;
private TextView textLine73;
private TextView textLine74;
private TextView textLine75;
private TextView textLine76;
private TextView textLine77;
private TextView textLine78;
private TextView textLine79;
    private TextView textLine0;
    private TextView textLine80;
    private TextView textLine81;

    /**
     * Play/pause toggle; its background shows the action the next tap will take.
     */
    ImageButton play;

    /**
     * A handler apart from mHandler; onPause, onStop and onDestroy clear all its callbacks and
     * messages.
     */
    Handler handler = new Handler();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release the player even when it was paused in onPause
        stopPlaying();
        // The ticker on mHandler has already been removed inside stopPlaying; this clears only the
        // other handler's queue.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the playing state before pausing, since reading it afterwards would always give false
     * and onRestart would never resume. mPlayer is non-null here because this class clears it only
     * in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mWasPlaying = mPlayer.isPlaying();
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        // onRestart only runs after the activity was stopped, so a pause that never reached
        // onStop, such as one under a partly covering window, leaves the track paused on return.
        super.onRestart();
        // Playback restarts when the activity comes back from the stopped state, unless the user
        // had paused it before leaving.
        if (mPlayer != null && mWasPlaying) { // if player already exists
            mPlayer.start(); // just play
        }
    }

    /**
     * Order matters: views are bound before setText and setTypeface, mHandler exists before
     * initializeSeekBar posts to it, and mPlayer is made before getAudioStats and
     * initializeSeekBar read its duration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes portrait orientation, so the rows, and the scroll step taken from their total
        // height, keep one layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_details);

        // Every view found here is used later without a null check, so each id must exist in
        // activity_details.
        mSeekBar = findViewById( R.id.seek_bar);
        mPass = findViewById( R.id.tv_pass);
        mDuration = findViewById( R.id.tv_duration);
        mDue = findViewById( R.id.tv_due);
        scroll=findViewById(R.id.scroll);
        // Views b0 to b81 go to textLine0 to textLine81 by matching number.
        textLine1=findViewById(R.id.b1);
        textLine2 = findViewById(R.id.b2);
        textLine3 = findViewById(R.id.b3);
        textLine4 = findViewById(R.id.b4);
        textLine5 = findViewById(R.id.b5);
        textLine6 = findViewById(R.id.b6);
        textLine7 = findViewById(R.id.b7);
        textLine8 = findViewById(R.id.b8);
        textLine9 = findViewById(R.id.b9);
        textLine10 =findViewById(R.id.b10);
        textLine11 = findViewById(R.id.b11);
        textLine12 = findViewById(R.id.b12);
        textLine13 = findViewById(R.id.b13);
        textLine14 = findViewById(R.id.b14);
        textLine15 = findViewById(R.id.b15);
        textLine16 = findViewById(R.id.b16);
        textLine17 = findViewById(R.id.b17);
        textLine18 = findViewById(R.id.b18);
        textLine19 = findViewById(R.id.b19);
        textLine20 = findViewById(R.id.b20);
        textLine21 = findViewById(R.id.b21);
        textLine22 = findViewById(R.id.b22);
        textLine23 = findViewById(R.id.b23);
        textLine24 = findViewById(R.id.b24);
        textLine25 = findViewById(R.id.b25);
        textLine26 = findViewById(R.id.b26);
        textLine27 = findViewById(R.id.b27);
        textLine28 = findViewById(R.id.b28);
        textLine29 = findViewById(R.id.b29);
        textLine30 = findViewById(R.id.b30);
        textLine31 = findViewById(R.id.b31);
        textLine32 = findViewById(R.id.b32);textLine33 = findViewById(R.id.b33);
        textLine34 = findViewById(R.id.b34);textLine35 = findViewById(R.id.b35);textLine36 = findViewById(R.id.b36);
        textLine37 = findViewById(R.id.b37);textLine38 = findViewById(R.id.b38);textLine39 = findViewById(R.id.b39);
        textLine40 = findViewById(R.id.b40);textLine41 = findViewById(R.id.b41);textLine42 = findViewById(R.id.b42);
        textLine43 = findViewById(R.id.b43);textLine44 = findViewById(R.id.b44);textLine45 = findViewById(R.id.b45);
        textLine46 = findViewById(R.id.b46);textLine47 = findViewById(R.id.b47);textLine48 = findViewById(R.id.b48);
        textLine49 = findViewById(R.id.b49);textLine50 = findViewById(R.id.b50);textLine51 = findViewById(R.id.b51);
        textLine52 = findViewById(R.id.b52);textLine53 = findViewById(R.id.b53);textLine54 = findViewById(R.id.b54);
        textLine55 = findViewById(R.id.b55);textLine56 = findViewById(R.id.b56);textLine57 = findViewById(R.id.b57);
        textLine58 = findViewById(R.id.b58);textLine59 = findViewById(R.id.b59);textLine60 = findViewById(R.id.b60);
        textLine61 = findViewById(R.id.b61);textLine62 = findViewById(R.id.b62);textLine63 = findViewById(R.id.b63);
        textLine64 = findViewById(R.id.b64);textLine65 = findViewById(R.id.b65);textLine66 = findViewById(R.id.b66);
        textLine67 = findViewById(R.id.b67);textLine68 = findViewById(R.id.b68);textLine69 = findViewById(R.id.b69);
        textLine70 = findViewById(R.id.b70);textLine71 = findViewById(R.id.b71);textLine72 = findViewById(R.id.b72);
        textLine73 = findViewById(R.id.b73);textLine74 = findViewById(R.id.b74);textLine75 = findViewById(R.id.b75);
        textLine76 = findViewById(R.id.b76);textLine77 = findViewById(R.id.b77);textLine78 = findViewById(R.id.b78);
        textLine79 = findViewById(R.id.b79);textLine80 = findViewById(R.id.b80);
        textLine0=findViewById(R.id.b0);
        textLine81=findViewById(R.id.b81);
        // Rows 0 to 79 take strings t0 to t79 and row 81 takes the end string; row 80 gets no text
        // here, so it shows what the layout gives it.
        textLine0.setText(R.string.t0);
        textLine1.setText(R.string.t1);
        textLine2.setText(R.string.t2);
        textLine3.setText(R.string.t3);
        textLine4.setText(R.string.t4);
        textLine5.setText(R.string.t5);
        textLine6.setText(R.string.t6);
        textLine7.setText(R.string.t7);
        textLine8.setText(R.string.t8);
        textLine9.setText(R.string.t9);
        textLine10.setText(R.string.t10);
        textLine11.setText(R.string.t11);
        textLine12.setText(R.string.t12);
        textLine13.setText(R.string.t13);
        textLine14.setText(R.string.t14);
        textLine15.setText(R.string.t15);
        textLine16.setText(R.string.t16);
        textLine17.setText(R.string.t17);
        textLine18.setText(R.string.t18);
        textLine19.setText(R.string.t19);
        textLine20.setText(R.string.t20);
        textLine21.setText(R.string.t21);
        textLine22.setText(R.string.t22);
        textLine23.setText(R.string.t23);
        textLine24.setText(R.string.t24);
        textLine25.setText(R.string.t25);
        textLine26.setText(R.string.t26);
        textLine27.setText(R.string.t27);
        textLine28.setText(R.string.t28);
        textLine29.setText(R.string.t29);
        textLine30.setText(R.string.t30);
        textLine31.setText(R.string.t31);
        textLine32.setText(R.string.t32);textLine33.setText(R.string.t33);
        textLine34.setText(R.string.t34);textLine35.setText(R.string.t35);textLine36.setText(R.string.t36);
        textLine37.setText(R.string.t37);textLine38.setText(R.string.t38);textLine39.setText(R.string.t39);
        textLine40.setText(R.string.t40);textLine41.setText(R.string.t41);textLine42.setText(R.string.t42);
        textLine43.setText(R.string.t43);textLine44.setText(R.string.t44);textLine45.setText(R.string.t45);
        textLine46.setText(R.string.t46);textLine47.setText(R.string.t47);textLine48.setText(R.string.t48);
        textLine49.setText(R.string.t49);textLine50.setText(R.string.t50);textLine51.setText(R.string.t51);
        textLine52.setText(R.string.t52);textLine53.setText(R.string.t53);textLine54.setText(R.string.t54);
        textLine55.setText(R.string.t55);textLine56.setText(R.string.t56);textLine57.setText(R.string.t57);
        textLine58.setText(R.string.t58);textLine59.setText(R.string.t59);textLine60.setText(R.string.t60);
        textLine61.setText(R.string.t61);textLine62.setText(R.string.t62);textLine63.setText(R.string.t63);
        textLine64.setText(R.string.t64);textLine65.setText(R.string.t65);textLine66.setText(R.string.t66);
        textLine67.setText(R.string.t67);textLine68.setText(R.string.t68);textLine69.setText(R.string.t69);
        textLine70.setText(R.string.t70);textLine71.setText(R.string.t71);textLine72.setText(R.string.t72);
        textLine73.setText(R.string.t73);textLine74.setText(R.string.t74);textLine75.setText(R.string.t75);
        textLine76.setText(R.string.t76);textLine77.setText(R.string.t77);textLine78.setText(R.string.t78);
        textLine79.setText(R.string.t79);textLine81.setText(R.string.end);
        // The font is loaded once from the app's assets and shared by all 82 rows; createFromAsset
        // throws if the file cannot be read, which stops onCreate before the player is made.
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "arabic.ttf");
        textLine0.setTypeface(myCustomFont); textLine1.setTypeface(myCustomFont);
        textLine2.setTypeface(myCustomFont); textLine3.setTypeface(myCustomFont);
        textLine4.setTypeface(myCustomFont); textLine5.setTypeface(myCustomFont);
        textLine6.setTypeface(myCustomFont); textLine7.setTypeface(myCustomFont);
        textLine8.setTypeface(myCustomFont); textLine9.setTypeface(myCustomFont);
        textLine10.setTypeface(myCustomFont); textLine11.setTypeface(myCustomFont);
        textLine12.setTypeface(myCustomFont); textLine13.setTypeface(myCustomFont);
        textLine14.setTypeface(myCustomFont); textLine15.setTypeface(myCustomFont);
        textLine16.setTypeface(myCustomFont); textLine17.setTypeface(myCustomFont);
        textLine18.setTypeface(myCustomFont); textLine19.setTypeface(myCustomFont);
        textLine20.setTypeface(myCustomFont); textLine21.setTypeface(myCustomFont);
        textLine22.setTypeface(myCustomFont); textLine23.setTypeface(myCustomFont);
        textLine24.setTypeface(myCustomFont); textLine25.setTypeface(myCustomFont);
        textLine26.setTypeface(myCustomFont); textLine27.setTypeface(myCustomFont);
        textLine28.setTypeface(myCustomFont); textLine29.setTypeface(myCustomFont);
        textLine30.setTypeface(myCustomFont); textLine31.setTypeface(myCustomFont);
        textLine32.setTypeface(myCustomFont);
        textLine33.setTypeface(myCustomFont); textLine34.setTypeface(myCustomFont);
        textLine35.setTypeface(myCustomFont);
        textLine36.setTypeface(myCustomFont); textLine37.setTypeface(myCustomFont);
        textLine38.setTypeface(myCustomFont); textLine39.setTypeface(myCustomFont);
        textLine40.setTypeface(myCustomFont); textLine41.setTypeface(myCustomFont);
        textLine42.setTypeface(myCustomFont); textLine43.setTypeface(myCustomFont);
        textLine44.setTypeface(myCustomFont); textLine45.setTypeface(myCustomFont);
        textLine46.setTypeface(myCustomFont); textLine47.setTypeface(myCustomFont);
        textLine48.setTypeface(myCustomFont); textLine49.setTypeface(myCustomFont);
        textLine50.setTypeface(myCustomFont); textLine51.setTypeface(myCustomFont);
        textLine52.setTypeface(myCustomFont); textLine53.setTypeface(myCustomFont);
        textLine54.setTypeface(myCustomFont); textLine55.setTypeface(myCustomFont);
        textLine56.setTypeface(myCustomFont); textLine57.setTypeface(myCustomFont);
        textLine58.setTypeface(myCustomFont); textLine59.setTypeface(myCustomFont);
        textLine60.setTypeface(myCustomFont); textLine61.setTypeface(myCustomFont);
        textLine62.setTypeface(myCustomFont); textLine63.setTypeface(myCustomFont);
        textLine64.setTypeface(myCustomFont); textLine65.setTypeface(myCustomFont);
        textLine66.setTypeface(myCustomFont); textLine67.setTypeface(myCustomFont);
        textLine68.setTypeface(myCustomFont); textLine69.setTypeface(myCustomFont);
        textLine70.setTypeface(myCustomFont); textLine71.setTypeface(myCustomFont);
        textLine72.setTypeface(myCustomFont); textLine73.setTypeface(myCustomFont);
        textLine74.setTypeface(myCustomFont); textLine75.setTypeface(myCustomFont);
        textLine76.setTypeface(myCustomFont); textLine77.setTypeface(myCustomFont);
        textLine78.setTypeface(myCustomFont); textLine79.setTypeface(myCustomFont);
        textLine80.setTypeface(myCustomFont); textLine81.setTypeface(myCustomFont);
        // Created on the main thread in onCreate, so the ticker runs on the UI thread and may
        // update views directly.
        mHandler = new Handler();

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in whole seconds, so it is scaled to milliseconds: dragging to 125
                // seeks to 125,000 ms, shown as 2:05. The fromUser test keeps the ticker's own
                // setProgress calls from seeking the player onto the position it already holds.
                if (mPlayer != null&&fromUser) {
                    mPlayer.seekTo(progress*1000);

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        play=findViewById(R.id.play);

        // The toggle reads the player's live state rather than a stored flag, then swaps the
        // background to the icon for the next action: while playing, a tap pauses and shows the
        // play icon.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mPlayer.isPlaying()) {
                    play.setBackgroundResource(R.drawable.play);
                    mPlayer.pause();

                } else {

                    play.setBackgroundResource(R.drawable.pause);
                    mPlayer.start();

                }
            }
        });

        // MediaPlayer.create returns a player that is already prepared, so start, getDuration and
        // getCurrentPosition can be called at once.
        mPlayer = MediaPlayer.create(this, R.raw.yaseen); mPlayer.start();
        // The labels and row 0 are set now instead of waiting a second for the first tick; setbg
        // just after clears that row 0 mark, and onResume, which follows onCreate, calls
        // getAudioStats again and restores it.
        getAudioStats();
        initializeSeekBar();
        setbg();
    }

    /**
     * Resets every row and then recomputes the marked row and labels from the current position, so
     * the screen shows where the track is on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setbg();
        getAudioStats();
    }

    /**
     * Puts the default_button background on all 82 rows. Each cue in getAudioStats calls this
     * before setting the bar on its row, so after a cue fires only that row carries the bar.
     */
    void setbg() {
        textLine0.setBackgroundResource(R.drawable.default_button); textLine1.setBackgroundResource(R.drawable.default_button);
        textLine2.setBackgroundResource(R.drawable.default_button); textLine3.setBackgroundResource(R.drawable.default_button);
        textLine4.setBackgroundResource(R.drawable.default_button); textLine5.setBackgroundResource(R.drawable.default_button);
        textLine6.setBackgroundResource(R.drawable.default_button); textLine7.setBackgroundResource(R.drawable.default_button);
        textLine8.setBackgroundResource(R.drawable.default_button); textLine9.setBackgroundResource(R.drawable.default_button);
        textLine10.setBackgroundResource(R.drawable.default_button); textLine11.setBackgroundResource(R.drawable.default_button);
        textLine12.setBackgroundResource(R.drawable.default_button); textLine13.setBackgroundResource(R.drawable.default_button);
        textLine14.setBackgroundResource(R.drawable.default_button); textLine15.setBackgroundResource(R.drawable.default_button);
        textLine16.setBackgroundResource(R.drawable.default_button); textLine17.setBackgroundResource(R.drawable.default_button);
        textLine18.setBackgroundResource(R.drawable.default_button); textLine19.setBackgroundResource(R.drawable.default_button);
        textLine20.setBackgroundResource(R.drawable.default_button); textLine21.setBackgroundResource(R.drawable.default_button);
        textLine22.setBackgroundResource(R.drawable.default_button); textLine23.setBackgroundResource(R.drawable.default_button);
        textLine24.setBackgroundResource(R.drawable.default_button); textLine25.setBackgroundResource(R.drawable.default_button);
        textLine26.setBackgroundResource(R.drawable.default_button); textLine27.setBackgroundResource(R.drawable.default_button);
        textLine28.setBackgroundResource(R.drawable.default_button); textLine29.setBackgroundResource(R.drawable.default_button);
        textLine30.setBackgroundResource(R.drawable.default_button); textLine31.setBackgroundResource(R.drawable.default_button);
        textLine32.setBackgroundResource(R.drawable.default_button); textLine33.setBackgroundResource(R.drawable.default_button);
        textLine34.setBackgroundResource(R.drawable.default_button); textLine35.setBackgroundResource(R.drawable.default_button);
        textLine36.setBackgroundResource(R.drawable.default_button); textLine37.setBackgroundResource(R.drawable.default_button);
        textLine38.setBackgroundResource(R.drawable.default_button); textLine39.setBackgroundResource(R.drawable.default_button);
        textLine40.setBackgroundResource(R.drawable.default_button); textLine41.setBackgroundResource(R.drawable.default_button);
        textLine42.setBackgroundResource(R.drawable.default_button); textLine43.setBackgroundResource(R.drawable.default_button);
        textLine44.setBackgroundResource(R.drawable.default_button); textLine45.setBackgroundResource(R.drawable.default_button);
        textLine46.setBackgroundResource(R.drawable.default_button); textLine47.setBackgroundResource(R.drawable.default_button);
        textLine48.setBackgroundResource(R.drawable.default_button); textLine49.setBackgroundResource(R.drawable.default_button);
        textLine50.setBackgroundResource(R.drawable.default_button); textLine51.setBackgroundResource(R.drawable.default_button);
        textLine52.setBackgroundResource(R.drawable.default_button); textLine53.setBackgroundResource(R.drawable.default_button);
        textLine54.setBackgroundResource(R.drawable.default_button); textLine55.setBackgroundResource(R.drawable.default_button);
        textLine56.setBackgroundResource(R.drawable.default_button); textLine57.setBackgroundResource(R.drawable.default_button);
        textLine58.setBackgroundResource(R.drawable.default_button); textLine59.setBackgroundResource(R.drawable.default_button);
        textLine60.setBackgroundResource(R.drawable.default_button); textLine61.setBackgroundResource(R.drawable.default_button);
        textLine62.setBackgroundResource(R.drawable.default_button); textLine63.setBackgroundResource(R.drawable.default_button);
        textLine64.setBackgroundResource(R.drawable.default_button); textLine65.setBackgroundResource(R.drawable.default_button);
        textLine66.setBackgroundResource(R.drawable.default_button); textLine67.setBackgroundResource(R.drawable.default_button);
        textLine68.setBackgroundResource(R.drawable.default_button); textLine69.setBackgroundResource(R.drawable.default_button);
        textLine70.setBackgroundResource(R.drawable.default_button); textLine71.setBackgroundResource(R.drawable.default_button);
        textLine72.setBackgroundResource(R.drawable.default_button); textLine73.setBackgroundResource(R.drawable.default_button);
        textLine74.setBackgroundResource(R.drawable.default_button); textLine75.setBackgroundResource(R.drawable.default_button);
        textLine76.setBackgroundResource(R.drawable.default_button); textLine77.setBackgroundResource(R.drawable.default_button);
        textLine78.setBackgroundResource(R.drawable.default_button); textLine79.setBackgroundResource(R.drawable.default_button);
        textLine80.setBackgroundResource(R.drawable.default_button); textLine81.setBackgroundResource(R.drawable.default_button);
    }

    protected void stopPlaying() {
        /**
         * Release player and interrupt connection with Handler
         */
        if(mPlayer != null) {
            // stop comes before release; setting mPlayer to null makes the ticker, the seek
            // listener and onRestart, which test for null, skip it from then on.
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            // The ticker reposts itself only when it runs, so removing its pending post here ends
            // the chain.
            if(mHandler != null)
                mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Refreshes the three time labels, then moves the highlight and scroll to the row whose cue
     * has passed. It runs once from onCreate, from each onResume and then once a second from the
     * ticker. It needs a non-null mPlayer.
     */
    protected void getAudioStats() {
        
        // Each value is cut to whole seconds, so the elapsed time matches the seek bar. For a track
        // of 1,000,500 ms at position 61,800 ms, total is 1,000, remaining is 938 and elapsed is
        // 61, shown as 1:01.
        int totalDuration = mPlayer.getDuration() / 1000;
        // Remaining time is cut on its own, so elapsed plus remaining can be one short of the
        // total: 1,000,500 minus 61,800 is 938,700 ms, giving 938, and 61 + 938 = 999.
        int currentDue = (mPlayer.getDuration()-mPlayer.getCurrentPosition()) / 1000;
        int currentPass = mPlayer.getCurrentPosition() / 1000;

        // Minutes are not padded and not capped at 60: a total of 1,000 s gives 16 and 40, shown
        // as " / 16:40".
        int totalMin = totalDuration / 60;
        int totalSec = totalDuration % 60;

        int pastMin = currentPass / 60;
        int pastSec = currentPass % 60;

        int dueMin = currentDue / 60;
        int dueSec = currentDue % 60;

        // Only seconds below 10 get a leading zero: 938 s remaining gives 15 and 38, shown 15:38;
        // 605 s elapsed gives 10 and 5, shown 10:05.
        if(pastSec>9){mPass.setText(pastMin + ":" + pastSec); }
        else {mPass.setText(pastMin + ":0" + pastSec);}
        if(totalSec>9){mDuration.setText(" / "+totalMin + ":" + totalSec); }
        else {mDuration.setText(" / "+totalMin + ":0" + totalSec);}
        if(dueSec>9){mDue.setText(dueMin + ":" + dueSec); }
        else {mDue.setText(dueMin + ":0" + dueSec);}
        // Row step in integer division, treating every row as the same height: an 8,000 px child
        // gives 100 px. Before layout has measured the child its height is 0, so early calls
        // scroll to the top or 5 px down.
        int height= scroll.getChildAt(0).getHeight()/80;

           // The cues below are separate ifs in time order, each calling setbg then marking its
           // row, so the last test that holds wins. At 0:30 the >7, >13 and >25 tests all pass;
           // row 3 ends marked and the scroll goes to 3 × 100 + 5 = 305 px for a 100 px step.
           if(pastMin==0 && pastSec<7) {
               setbg();
            textLine0.setBackgroundResource(R.drawable.bar);
           }
       // At exactly 0:07 neither this test nor the row 0 test holds, so nothing is reset and the
       // row marked on the previous tick stays marked.
       if(pastMin==0 && pastSec>7){scroll.scrollTo(0,height+5);
            setbg();
            textLine1.setBackgroundResource(R.drawable.bar);} if(pastMin==0 && pastSec>13){scroll.scrollTo(0,(height)*2+5);
            setbg();
            textLine2.setBackgroundResource(R.drawable.bar);}if(pastMin==0 && pastSec>25){scroll.scrollTo(0,(height)*3+5);
            setbg();
            textLine3.setBackgroundResource(R.drawable.bar);}if(pastMin==0 && pastSec>35){scroll.scrollTo(0,(height)*4+5);
            setbg();
            textLine4.setBackgroundResource(R.drawable.bar);}if(pastMin==0 && pastSec>47){scroll.scrollTo(0,(height)*5+5);
            setbg();
            // Rows 1 to 5 add 5 px to their offset; from row 6 on the offset is a plain multiple
            // of the step.
            textLine5.setBackgroundResource(R.drawable.bar);}if(pastMin==0 && pastSec>57){scroll.scrollTo(0,(height)*6);
            setbg();
            textLine6.setBackgroundResource(R.drawable.bar);}
    // Each test needs pastMin to equal its own minute, so in the gap before a minute's first cue,
    // 1:00 to 1:08 here, no test holds, setbg is not called and row 6 stays marked from the last
    // tick.
    if(pastMin==1 && pastSec>8){scroll.scrollTo(0,(height)*7);
            setbg();
            textLine7.setBackgroundResource(R.drawable.bar);}if(pastMin==1 && pastSec>23){scroll.scrollTo(0,(height)*8);
            setbg();
            textLine8.setBackgroundResource(R.drawable.bar);}if(pastMin==1 && pastSec>34){scroll.scrollTo(0,(height)*9);
            setbg();
            textLine9.setBackgroundResource(R.drawable.bar);}if(pastMin==1 && pastSec>50){scroll.scrollTo(0,(height)*10);
            setbg();
            textLine10.setBackgroundResource(R.drawable.bar);}
    if(pastMin==2 && pastSec>7){scroll.scrollTo(0,(height)*11);
            setbg();
            textLine11.setBackgroundResource(R.drawable.bar);}if(pastMin==2 && pastSec>18){scroll.scrollTo(0,(height)*12);
            setbg();
            textLine12.setBackgroundResource(R.drawable.bar);}if(pastMin==2 && pastSec>39){scroll.scrollTo(0,(height)*13);
            setbg();
            textLine13.setBackgroundResource(R.drawable.bar);}if(pastMin==2 && pastSec>56){scroll.scrollTo(0,(height)*14);
            setbg();
            textLine14.setBackgroundResource(R.drawable.bar);}
    if(pastMin==3 && pastSec>12){scroll.scrollTo(0,(height)*15);
            setbg();
            textLine15.setBackgroundResource(R.drawable.bar);}if(pastMin==3 && pastSec>30){scroll.scrollTo(0,(height)*16);
            setbg();
            textLine16.setBackgroundResource(R.drawable.bar);}if(pastMin==3 && pastSec>45){scroll.scrollTo(0,(height)*17);
            setbg();
            textLine17.setBackgroundResource(R.drawable.bar);}if(pastMin==3 && pastSec>56){scroll.scrollTo(0,(height)*18);
            setbg();
            textLine18.setBackgroundResource(R.drawable.bar);}
    if(pastMin==4 && pastSec>4){scroll.scrollTo(0,(height)*19);
            setbg();
            textLine19.setBackgroundResource(R.drawable.bar);}if(pastMin==4 && pastSec>14){scroll.scrollTo(0,(height)*20);
            setbg();
            textLine20.setBackgroundResource(R.drawable.bar);}if(pastMin==4 && pastSec>33){scroll.scrollTo(0,(height)*21);
            setbg();
            textLine21.setBackgroundResource(R.drawable.bar);}if(pastMin==4 && pastSec>48){scroll.scrollTo(0,(height)*22);
            setbg();
            textLine22.setBackgroundResource(R.drawable.bar);}if(pastMin==4 && pastSec>56){scroll.scrollTo(0,(height)*23);
            setbg();
            textLine23.setBackgroundResource(R.drawable.bar);}
    if(pastMin==5 && pastSec>3){scroll.scrollTo(0,(height)*24);
            setbg();
            textLine24.setBackgroundResource(R.drawable.bar);}if(pastMin==5 && pastSec>20){scroll.scrollTo(0,(height)*25);
            setbg();
            textLine25.setBackgroundResource(R.drawable.bar);}if(pastMin==5 && pastSec>29){scroll.scrollTo(0,(height)*26);
            setbg();
            textLine26.setBackgroundResource(R.drawable.bar);}if(pastMin==5 && pastSec>43){scroll.scrollTo(0,(height)*27);
            setbg();
            textLine27.setBackgroundResource(R.drawable.bar);}if(pastMin==5 && pastSec>55){scroll.scrollTo(0,(height)*28);
            setbg();
            textLine28.setBackgroundResource(R.drawable.bar);}
    if(pastMin==6 && pastSec>2){scroll.scrollTo(0,(height)*29);
            setbg();
            textLine29.setBackgroundResource(R.drawable.bar);}if(pastMin==6 && pastSec>14){scroll.scrollTo(0,(height)*30);
            setbg();
            textLine30.setBackgroundResource(R.drawable.bar);}if(pastMin==6 && pastSec>29){scroll.scrollTo(0,(height)*31);
            setbg();
            textLine31.setBackgroundResource(R.drawable.bar);}if(pastMin==6 && pastSec>39){scroll.scrollTo(0,(height)*32);
            setbg();
            textLine32.setBackgroundResource(R.drawable.bar);}if(pastMin==6 && pastSec>55){scroll.scrollTo(0,(height)*33);
            setbg();
            textLine33.setBackgroundResource(R.drawable.bar);}
    if(pastMin==7 && pastSec>5){scroll.scrollTo(0,(height)*34);
            setbg();
            textLine34.setBackgroundResource(R.drawable.bar);}if(pastMin==7 && pastSec>16){scroll.scrollTo(0,(height)*35);
            setbg();
            textLine35.setBackgroundResource(R.drawable.bar);}if(pastMin==7 && pastSec>24){scroll.scrollTo(0,(height)*36);
            setbg();
            textLine36.setBackgroundResource(R.drawable.bar);}if(pastMin==7 && pastSec>53){scroll.scrollTo(0,(height)*37);
            setbg();
            textLine37.setBackgroundResource(R.drawable.bar);}
    if(pastMin==8 && pastSec>2){scroll.scrollTo(0,(height)*38);
            setbg();
            textLine38.setBackgroundResource(R.drawable.bar);}if(pastMin==8 && pastSec>10){scroll.scrollTo(0,(height)*39);
            setbg();
            textLine39.setBackgroundResource(R.drawable.bar);}if(pastMin==8 && pastSec>20){scroll.scrollTo(0,(height)*40);
            setbg();
            textLine40.setBackgroundResource(R.drawable.bar);}if(pastMin==8 && pastSec>29){scroll.scrollTo(0,(height)*41);
            setbg();
            textLine41.setBackgroundResource(R.drawable.bar);}
    if(pastMin==8 && pastSec>40){scroll.scrollTo(0,(height)*42);
            setbg();
            textLine42.setBackgroundResource(R.drawable.bar);}if(pastMin==8 && pastSec>52){scroll.scrollTo(0,(height)*43);
            setbg();
            // Minute 9's first cue is >20, so from 9:00 to 9:20 row 43, the last cue of minute 8,
            // stays marked.
            textLine43.setBackgroundResource(R.drawable.bar);}if(pastMin==9 && pastSec>20){scroll.scrollTo(0,(height)*44);
            setbg();
            textLine44.setBackgroundResource(R.drawable.bar);}if(pastMin==9 && pastSec>29){scroll.scrollTo(0,(height)*45);
            setbg();
            textLine45.setBackgroundResource(R.drawable.bar);}
    if(pastMin==9 && pastSec>41){scroll.scrollTo(0,(height)*46);
            setbg();
            textLine46.setBackgroundResource(R.drawable.bar);}if(pastMin==9 && pastSec>53){scroll.scrollTo(0,(height)*47);
            setbg();
            textLine47.setBackgroundResource(R.drawable.bar);}if(pastMin==10 && pastSec>3){scroll.scrollTo(0,(height)*48);
            setbg();
            textLine48.setBackgroundResource(R.drawable.bar);}if(pastMin==10 && pastSec>18){scroll.scrollTo(0,(height)*49);
            setbg();
            textLine49.setBackgroundResource(R.drawable.bar);}
    if(pastMin==10 && pastSec>30){scroll.scrollTo(0,(height)*50);
            setbg();
            textLine50.setBackgroundResource(R.drawable.bar);}if(pastMin==10 && pastSec>42){scroll.scrollTo(0,(height)*51);
            setbg();
            textLine51.setBackgroundResource(R.drawable.bar);}if(pastMin==10 && pastSec>53){scroll.scrollTo(0,(height)*52);
            setbg();
            textLine52.setBackgroundResource(R.drawable.bar);}if(pastMin==11 && pastSec>3){scroll.scrollTo(0,(height)*53);
            setbg();
            textLine53.setBackgroundResource(R.drawable.bar);}
    if(pastMin==11 && pastSec>10){scroll.scrollTo(0,(height)*54);
            setbg();
            textLine54.setBackgroundResource(R.drawable.bar);}if(pastMin==11 && pastSec>17){scroll.scrollTo(0,(height)*55);
            setbg();
            textLine55.setBackgroundResource(R.drawable.bar);}if(pastMin==11 && pastSec>23){scroll.scrollTo(0,(height)*56);
            setbg();
            textLine56.setBackgroundResource(R.drawable.bar);}
    if(pastMin==11 && pastSec>40){scroll.scrollTo(0,(height)*57);
            setbg();
            textLine57.setBackgroundResource(R.drawable.bar);}if(pastMin==11 && pastSec>49){scroll.scrollTo(0,(height)*58);
            setbg();
            // With >0, row 59 takes over from 12:01, while 12:00 itself keeps row 58 marked.
            textLine58.setBackgroundResource(R.drawable.bar);}if(pastMin==12 && pastSec>0){scroll.scrollTo(0,(height)*59);
            setbg();
            textLine59.setBackgroundResource(R.drawable.bar);}if(pastMin==12 && pastSec>8){scroll.scrollTo(0,(height)*60);
            setbg();
            textLine60.setBackgroundResource(R.drawable.bar);}
    if(pastMin==12 && pastSec>14){scroll.scrollTo(0,(height)*61);
            setbg();
            textLine61.setBackgroundResource(R.drawable.bar);}if(pastMin==12 && pastSec>32){scroll.scrollTo(0,(height)*62);
            setbg();
            textLine62.setBackgroundResource(R.drawable.bar);}if(pastMin==12 && pastSec>46){scroll.scrollTo(0,(height)*63);
            setbg();
            textLine63.setBackgroundResource(R.drawable.bar);}if(pastMin==13 && pastSec>2){scroll.scrollTo(0,(height)*64);
            setbg();
            textLine64.setBackgroundResource(R.drawable.bar);}
    if(pastMin==13 && pastSec>11){scroll.scrollTo(0,(height)*65);
            setbg();
            textLine65.setBackgroundResource(R.drawable.bar);}if(pastMin==13 && pastSec>23){scroll.scrollTo(0,(height)*66);
            setbg();
            textLine66.setBackgroundResource(R.drawable.bar);}
    if(pastMin==13 && pastSec>33){scroll.scrollTo(0,(height)*67);
            setbg();
            textLine67.setBackgroundResource(R.drawable.bar);}if(pastMin==13 && pastSec>49){scroll.scrollTo(0,(height)*68);
            setbg();
            textLine68.setBackgroundResource(R.drawable.bar);}if(pastMin==13 && pastSec>58){scroll.scrollTo(0,(height)*69);
            setbg();
            textLine69.setBackgroundResource(R.drawable.bar);}if(pastMin==14 && pastSec>6){scroll.scrollTo(0,(height)*70);
            setbg();
            textLine70.setBackgroundResource(R.drawable.bar);}
    if(pastMin==14 && pastSec>16){scroll.scrollTo(0,(height)*71);
            setbg();
            textLine71.setBackgroundResource(R.drawable.bar);}if(pastMin==14 && pastSec>25){scroll.scrollTo(0,(height)*72);
            setbg();
            textLine72.setBackgroundResource(R.drawable.bar);}if(pastMin==14 && pastSec>37){scroll.scrollTo(0,(height)*73);
            setbg();
            textLine73.setBackgroundResource(R.drawable.bar);}
    if(pastMin==14 && pastSec>52){scroll.scrollTo(0,(height)*74);
            setbg();
            textLine74.setBackgroundResource(R.drawable.bar);}if(pastMin==15 && pastSec>3){scroll.scrollTo(0,(height)*75);
            setbg();
            textLine75.setBackgroundResource(R.drawable.bar);}if(pastMin==15 && pastSec>14){scroll.scrollTo(0,(height)*76);
            setbg();
            textLine76.setBackgroundResource(R.drawable.bar);}if(pastMin==15 && pastSec>27){scroll.scrollTo(0,(height)*77);
            setbg();
            textLine77.setBackgroundResource(R.drawable.bar);}
    if(pastMin==15 && pastSec>44){scroll.scrollTo(0,(height)*78);
            setbg();
            textLine78.setBackgroundResource(R.drawable.bar);}if(pastMin==15 && pastSec>57){scroll.scrollTo(0,(height)*79);
            setbg();
            // Last cue: row 80 is marked from 16:08, and at any later position no test holds, so
            // row 80 and the scroll stay where they are.
            textLine79.setBackgroundResource(R.drawable.bar);}if(pastMin==16 && pastSec>7){scroll.scrollTo(0,(height)*80);
            setbg();
            textLine80.setBackgroundResource(R.drawable.bar);}


    }

    /**
     * Called once from onCreate, after mPlayer and mHandler are set. The bar's maximum and
     * progress both use whole seconds, matching the elapsed label.
     */
    protected void initializeSeekBar() {
        /**
         * Set max value of seek bar
         */
        mSeekBar.setMax(mPlayer.getDuration() / 1000);
        /**
         * Call get current stats every second
         */
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // After stopPlaying the player is null and the update is skipped, but the repost
                // below still runs unless stopPlaying removed the pending tick.
                if(mPlayer != null) {
                    mSeekBar.setProgress(mPlayer.getCurrentPosition()/1000);
                    getAudioStats();
                }
                // Reposting from inside run builds a repeating one-second chain; the first tick
                // comes a second after setup, which is why onCreate calls getAudioStats itself.
                mHandler.postDelayed(mRunnable, 1000);
            }
        };
        mHandler.postDelayed(mRunnable, 1000);
    }
    /**
     * Takes a View so it has the form of a layout click handler; opens MainActivity and finishes
     * this activity, whose onDestroy then releases the player.
     */
    public void back(View view){
        Intent i= new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same menu_main menu handled in onOptionsItemSelected below.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item starts an outside activity; super's result is returned for every item,
        // handled or not.
        switch(item.getItemId()){
            case R.id.rate:
                // Store page for this app, built from the package name read at run time.
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName()));
                startActivity(i);
                break;
            case R.id.share:
                // Shares the same store link as plain text; the chooser lets the user pick the
                // target app.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName());
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "New App");
                startActivity(Intent.createChooser(intent, "Share via"));
                break;case R.id.more:
                Intent intent2 = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                // Opens a fixed developer listing page in whatever app handles the link.
                startActivity(intent2);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; MainActivity is then opened and this activity
        // finished, the same path as back.
        super.onBackPressed();
        Intent i= new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();

    }


    @Override
    protected void onStop() {
        // Only the separate handler is cleared; the player was already paused in onPause, and
        // onRestart resumes it if mWasPlaying was set.
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }
}

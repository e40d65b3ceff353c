/*
 * Shows a countdown screen for PlayGlobals.MAX_ADtime milliseconds, refreshing the remaining whole
 * seconds once per second. When the timer runs out it starts PlayGame for a result. When PlayGame
 * returns, with any result, this screen closes too, so the user lands back on whatever opened it.
 */
package com.jalritec.basicmathfree;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class VideoAd extends AppCompatActivity {
    static final String DEBUG_TAG="BM_VideoAdv";
    static final boolean debugLog = false;

    private CountDownTimer myTimer;
    private final long maxTime=PlayGlobals.MAX_ADtime; //ms
    private final long countDownInterval=1000L; //ms
    private long time2display;
    TextView txtCountDown;

    public void setupTimer() {
        myTimer =new CountDownTimer(maxTime, countDownInterval){
            @Override
            public void onTick(long lngTimeRemaining){
                // Integer division truncates, so 4999 ms left shows as 4.
                time2display = lngTimeRemaining / 1000;
                String strTime2display = String.valueOf(time2display);
                displayCountdown(strTime2display);
            }
            @Override
            public void onFinish(){
                myTimer.cancel();
                // Writes 0 explicitly so the display ends at zero before PlayGame is started.
                displayCountdown("0");
                goPlayGame();   // set up for callback after Video done...
            }
        }.start();
    }

    private void displayCountdown(String strTime2display) {
        txtCountDown.setText(strTime2display);
    }

    // called when I return from the Play Game -- I guess by now, Video should be over...
    public void weRdone() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // requestCode and resultCode are not checked, so any return from a launched activity
        // closes this screen.
        weRdone();
    }

    public void goPlayGame() {
        Intent goPlayGame = new Intent(getApplicationContext(), PlayGame.class);
        // note: register for return from Playgame...
        this.startActivityForResult(goPlayGame, 42);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ad);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        txtCountDown = findViewById(R.id.txtCountDown);
        setupTimer();
    }

    @Override
    protected void onDestroy() {
        myTimer.cancel();   // no game starts from a countdown that was left or recreated
        super.onDestroy();
    }
}

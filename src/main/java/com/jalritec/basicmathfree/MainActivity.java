/*
 * Main screen that launches the other screens and puts interstitial ads between plays. A play tap
 * either shows a loaded ad, whose closing starts PlayGame, or starts VideoAd directly. On return
 * from either one, a new ad is requested and History opens. At start-up the ad object is built, a
 * first ad is requested, and dbSettings is launched; its return, like MainMenu's, refreshes the
 * current-game label.
 */
package com.jalritec.basicmathfree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    static final String DEBUG_TAG = "BM_Main_Activity";
    static final boolean debugLog = false;

    private InterstitialAd mInterstitialAd;
    String app_ad_id = PlayGlobals.BM_appId;
    String ad_unit_id = PlayGlobals.BM_adUnitId;
    private AdRequest.Builder adReqBldr;
    private AdRequest adRequest;
    private int gameCnt = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 69 and 42 are the codes passed by startCountDown and finish_btnclickPlay, and both lead
        // to a new ad request and History. Code 22 from btnclkLastFew has no branch here.
        if (requestCode == 69) {
            requestNewAd();
            Intent intent = new Intent(getApplicationContext(), History.class);
            startActivity(intent);
        }
        if (requestCode == 42) {
            requestNewAd();
            Intent intent = new Intent(getApplicationContext(), History.class);
            startActivity(intent);
        }
        // 44 comes from readCurSettings and 55 from btnclickChange; both refresh the label with
        // the game now set.
        if (requestCode == 44) {
            txtCurrentGame.setText("Current game:  " + MainMenu.getFuncSetting());
        }
        if (requestCode == 55) {
            txtCurrentGame.setText("Current game:  " + MainMenu.getFuncSetting());
        }
    }

    public void btnclickChange(View view) {
        Intent intent = new Intent(getApplicationContext(), MainMenu.class);
        startActivityForResult(intent, 55);
    }

    public void btnclkLastFew(View view) {
        Intent intent = new Intent(getApplicationContext(), History.class);
        startActivityForResult(intent, 22);
    }

    /**
     * BestTimes is started second, so it runs on top of showBestTimes, updates the stored list,
     * closes, and leaves showBestTimes showing.
     */
    public void btnclkBestTimes(View view) {
        Intent intent = new Intent(getApplicationContext(), showBestTimes.class);
        startActivity(intent);
        Intent intent2 = new Intent(getApplicationContext(), BestTimes.class);
        startActivity(intent2);
    }

    /**
     * The counter is raised before the test, so taps 2, 6, 10 and so on give (gameCnt & 3) == 2
     * and try the ad; every other tap goes straight to startCountDown.
     */
    public void btnclickPlay(View view) {
        // show an interstitial on every fourth play
        if ((++gameCnt & 3) == 2) {
            showAd();
        }
        else {
            startCountDown();
        }
    }

    private void startCountDown() {
        Intent intent = new Intent(getApplicationContext(), VideoAd.class);
        startActivityForResult(intent, 69);
    }

    public void finish_btnclickPlay() {
        Intent intent = new Intent(getApplicationContext(), PlayGame.class);
        startActivityForResult(intent, 42);
    }


    public void readCurSettings() {
        dbSettings.doRead = true;
        Intent readSettingsIntent = new Intent(getApplicationContext(), dbSettings.class);
        startActivityForResult(readSettingsIntent, 44);
    }



    TextView txtCurrentGame;

    /**
     * Must run before requestNewAd, which loads into mInterstitialAd. Only onAdClosed adds
     * behaviour: it continues into the game.
     */
    private void initAds() {
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(ad_unit_id);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish_btnclickPlay();
            }
        });
    }

    private void requestNewAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * When no ad is ready, a new load starts unless one is already in progress, and play goes on
     * through startCountDown without waiting.
     */
    private void showAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else {
            if ( !mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                requestNewAd();
            }
            startCountDown();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        txtCurrentGame = findViewById(R.id.txtCurrentGame);

        getSupportActionBar().hide();

        gameCnt = 0;

        MobileAds.initialize(this, app_ad_id);

        initAds();
        requestNewAd();

        readCurSettings();

    }

}

/*
 * Holds shared constants and one shared setting for MainMenu and PlayGame. These are the operation
 * codes 0-6 with their labels and operator strings, plus the run size, operation switch interval
 * and time limit. IScurFunc is the one mutable field both classes rely on: MainMenu writes it and
 * PlayGame copies it into curEquationType when a run starts.
 */
package com.jalritec.basicmathfree;

public class PlayGlobals {
//======================================

    final static int  ISadd    = 0;
    /**
     * The codes serve as switch case labels in MainMenu and PlayGame, so they must stay distinct
     * compile-time constants.
     */
    final static int  ISsub    = 1;
    final static int  ISaddsub = 2;

    final static int  ISmult    = 3;
    final static int  ISdiv     = 4;
    final static int  ISmultdiv = 5;

    final static int  ISall    = 6;
    /**
     * PlayGame reads these as its MaxEquations and MaxFlip.
     */
    final static int  MAXequations  = 10;
    /**
     * With 10 equations and a switch every 5, the ADD & SUB and MULT & DIV modes give five rows of
     * each operation.
     */
    final static int  MAXflip  = 5;
    final static long MAX_ADtime = 3150;  // 3 seconds & 150 msec

    /**
     * This is the length of PlayGame's CountDownTimer. For example, with 60000 ms left the elapsed
     * display is (300100 - 60000) / 1000 = 240.
     */
    final static long MAXtime  = 300100; // 5.*60 sec & 100 msec

    final static int MaxBestTimes = 20;
    final static int MaxHistory = 50;

    /**
     * Labels head the MainMenu title and PlayGame's history entries, for example "ADD & SUB [20]
     * ".
     */
    final static String strADD    = "ADD";
    final static String strSUB    = "SUB";
    final static String strADDSUB = "ADD & SUB";

    final static String strMLT     = "MULT";
    final static String strDIV     = "DIV";
    final static String strMLTDIV  = "MULT & DIV";
    final static String strALL     = "ALL";

    /**
     * The surrounding spaces let PlayGame build "7 + 3 =" by plain concatenation.
     */
    final static String stropADD    = " + ";
    final static String stropSUB    = " - ";

    final static String stropMLT     = " * ";
    final static String stropDIV     = " / ";

    /**
     * PlayGame compares the typed answer to this string, and a match sets BestTimes.dbDeleteFlag
     * before the answer is parsed.
     */
    final static String keyDelete = "77344269";


    static String strFunc = PlayGlobals.strADD;

    // current function to execute ISxxxx

    static
        int IScurFunc ;   // see above -- 0 - 6


    final static boolean dbgMainActivity = false;
    final static boolean dbgPlayGame     = false;
    final static boolean dbgBestTimes    = false;
    final static boolean dbgShowBestTimes= false;
    final static boolean dbgVideoAd      = false;

    final static boolean dbgSetRange     = false;
    final static boolean dbgMainMenu     = false;
    final static boolean dbgHistory      = false;
    final static boolean dbgdbSettings   = false;

    static final int rangeBrkpts[] = {25, 50, 60, 70, 80, 90, 100};

    static final int rangeLimits[] = { 10,  20,  50, 100, 250,  500, 1000 };

    static String BM_appId = "YOUR_ADMOB_APP_ID";
    static String BM_adUnitId = "YOUR_ADMOB_AD_UNIT_ID";       // hardcode banner

    static String Test_appAdId                         = "ca-app-pub-3940256099942544~3347511713";
    static String Test_adUnitId_Banner                 = "ca-app-pub-3940256099942544/6300978111";
    static String Test_adUnitId_Interstitial           = "ca-app-pub-3940256099942544/1033173712";
    static String Test_adUnitId_Rewarded_Vid           = "ca-app-pub-3940256099942544/5224354917";

    static String Test_adUnitId_Nat_Adv_Vid            = "ca-app-pub-3940256099942544/1044960115";
    static String Test_adUnitId_Native_Advanced        = "ca-app-pub-3940256099942544/2247696110";
    static String Test_adUnitId_Interstit_Vid          = "ca-app-pub-3940256099942544/8691691433";

    static String AdMob_appId = "YOUR_ADMOB_APP_ID";
    static String AdMob_adUnitId = "YOUR_ADMOB_AD_UNIT_ID";
}

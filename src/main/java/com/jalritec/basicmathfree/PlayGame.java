package com.jalritec.basicmathfree;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * One timed run of MaxEquations equations. All equations are built up front. Each answer is
 * checked on Next, the keyboard Done action or Enter. The run ends when the last equation is
 * answered or the timer runs out, and the result goes to BestTimes and History.
 */
public class PlayGame extends AppCompatActivity
//==================================================
{
    final static String  DEBUG_TAG = "PlayGame";
    final static boolean debugLog  = false;

    //  =======================================================
    // buttons

    Button btnNext;
    //  =======================================================

//  =======================================================
// textviews

    TextView txtvuTimer;
    TextView txtvuEquation;
    TextView txtvuUserInput;
    TextView txtvuResultSoFar;

    /**
     * Must stay 10 while a score is computed as correctSoFar * percentMult. For example, 7 correct
     * gives 70%.
     */
    static final int MaxEquations = PlayGlobals.MAXequations;
    static final int MaxElements  =  4;
    final long countDownInterval = 1000;

    //  -------------------------------------------------------
    // equations are kept in a 2D array
    // columns as follows:
    //             [0] is the first operand
    //             [1] is the second operand
    //             [2] is the result
    //             [3] is the func type <ISadd, etc.>
    //
    // rows = 10 test cases      (MaxEquations)
    //        4: A,B,Result,Func (MaxElements)
    //  -------------------------------------------------------

    static int[][] listOfEquations = new int[MaxEquations][MaxElements];  // array of hardcoded ints for the eqs

    static String[] strlistOfEquations = new String[MaxEquations];        // array of String for the eqs to display


    /**
     * Count times 10 is a percentage only because there are 10 equations.
     */
    static int percentMult = 10;
    static int curMaxItemValue = 10;     // cur range is set here
    static int curListItem = 0;          // this is the counter on the cur equation list
    static int correctSoFar = 0;
    /**
     * In the mixed modes the operation changes every 5 rows. With 10 rows, rows 0-4 get cycleFlip
     * 0 and rows 5-9 get cycleFlip 1. ALL has four operations, so it changes every 3 rows: rows
     * 0-2, 3-5, 6-8 and 9 get cycleFlip 0 to 3.
     */
    static final int MaxFlip = PlayGlobals.MAXflip;        // after 5 answers we change equation
    static final int MaxFlipAll = 3;     // ALL: after 3 answers we change equation

    static boolean firstEquation = true;

    /**
     * These values match the PlayGlobals IS constants.
     */
    static int curEquationType = 0;   // 0=add, 1=sub, 2=addsub, 3=mlt, 4=div, 5=mltdiv, 6=all
    static String strEqType = PlayGlobals.strADD;
    static String strOperator = PlayGlobals.stropADD;

    static String strCurrentDate;

    //  =======================================================

    int valResult;
    long timeSoFar;
    long timeBase;
    long time2display;

    final long maxTime = PlayGlobals.MAXtime;

    long globalTime;   // timer does not reset
    double valInput;
    double dblTime = 0;

    //*******************************************

    CountDownTimer myTimer;

    //=====================================================

    boolean timerIsRunning = false;         // to signal nextequation that we're done and end the run
    boolean weRdone = false;

    //  =======================================================
    //
    private void genRandomNumbers() {  // generate MAXequation number of random #s
// generate the random sequence

        Random random = new Random();

        int rndResult;
        int curNum = 0;
        int expectedZero = 0;

        do {
            // nextInt(n + 1) is 0..n inclusive, so range 10 gives 0..10.
            rndResult = random.nextInt(curMaxItemValue + 1);   // 0..n
            // expectedZero counts zeros across both loops. In this column only the first zero
            // survives, and later zeros become 1.
            if (rndResult == 0) {
                if (expectedZero > 0) {           // only the first zero is kept
                   rndResult++; // number is at 1
                }
                expectedZero++;
            }
            listOfEquations[curNum][0] = rndResult;
            curNum++;
        }
        while (curNum < MaxEquations);

// repeat for 2nd # in sequence  **************************

        curNum = 0;

        do {
            rndResult = random.nextInt(curMaxItemValue + 1);
            if (rndResult == 0) {
                // The zero count carries over from the first column. If one zero was already
                // drawn, the next zero here becomes 1, the one after that becomes 2, and so on.
                if (expectedZero > 0) {           // we've already had a zero, replace it with the zero count
                   rndResult = expectedZero;
                }
                expectedZero++;
            }
            listOfEquations[curNum][1] = rndResult;
            curNum++;
        } while (curNum < MaxEquations);
    }

    //=====================================================

    private void genNewNumbers(int  itemNum) {  // use existing sequence of rndNums

        Random random = new Random();

        // Both operands are redrawn from 0..n with zeros allowed. This is called only when a row's
        // result equals the previous row's result.
        listOfEquations[itemNum][0] = random.nextInt( curMaxItemValue + 1);  // 0 - n
        listOfEquations[itemNum][1] = random.nextInt( curMaxItemValue + 1);
    }

    //=====================================================

    private void makeAdd(int curItem, int val1, int val2) {

        listOfEquations[curItem][2] = val1 + val2;

        // The redraw happens once, and the new result is not compared again.
        if (curItem > 0 ) {      // if > 0, we can test with previous item
            if (listOfEquations[curItem][2] == listOfEquations[curItem-1][2]) {   // if we match previous *result* then generate new #s
                genNewNumbers(curItem);
                listOfEquations[curItem][2] = listOfEquations[curItem][0] + listOfEquations[curItem][1];
            }
        }
    }

    //=====================================================

    private void makeSub(int curItem, int val1, int val2) {

        // The result is negative when val2 > val1, for example 3 - 7 = -4. parseInt accepts the
        // typed "-4".
        listOfEquations[curItem][2] = val1 - val2;
        if (curItem > 0 ) {      // if > 0, we can test with previous item
            if (listOfEquations[curItem][2] == listOfEquations[curItem-1][2]) {   // if we match previous *result* then generate new #s
                genNewNumbers(curItem);
                listOfEquations[curItem][2] = listOfEquations[curItem][0] - listOfEquations[curItem][1];
            }
        }
    }

    //=====================================================

    private void makeMult(int curItem, int val1, int val2) {

        // Range 1000 gives at most 1,000,000, which fits in an int.
        listOfEquations[curItem][2] = val1 * val2;
        if (curItem > 0 ) {      // if > 0, we can test with previous item
            if (listOfEquations[curItem][2] == listOfEquations[curItem-1][2]) {   // if we match previous *result* then generate new #s
                genNewNumbers(curItem);
                listOfEquations[curItem][2] = listOfEquations[curItem][0] * listOfEquations[curItem][1];
            }
        }
    }

    //=====================================================

    private void makeDiv(int curItem, int val1, int val2) {

// get a random divisor != 0

        while (val1 == 0) {  // don't allow div by 0

            Random itemRand = new Random();
            val1 = itemRand.nextInt( curMaxItemValue + 1);
        }

        // The row becomes (val1 * val2) / val1 with answer val2, so it always divides evenly. For
        // example, val1 4 and val2 3 give "12 / 4 =" with answer 3.
        listOfEquations[curItem][0] = val1 * val2;
        listOfEquations[curItem][1] = val1;   // divisor

        listOfEquations[curItem][2] = val2;
    }

    //=====================================================
    //
    private void bldEquations ( ) {  // build array of equations from the random list -- called from generateNewList
// division: the dividend is built as divisor * result, so it always divides evenly

        switch (curEquationType)
        {
            // Single-operation types set strOperator once here. Types 2, 5 and 6 set it per row in
            // the loop below.
            case PlayGlobals.ISadd:
                strOperator = PlayGlobals.stropADD;
                strEqType = PlayGlobals.strADD;
                break;
            case PlayGlobals.ISsub:
                strOperator = PlayGlobals.stropSUB;
                strEqType = PlayGlobals.strSUB;
                break;
            case PlayGlobals.ISaddsub:
                strEqType = PlayGlobals.strADDSUB;
                break;
            case PlayGlobals.ISmult:
                strOperator = PlayGlobals.stropMLT;
                strEqType = PlayGlobals.strMLT;
                break;
            case PlayGlobals.ISdiv:
                strOperator = PlayGlobals.stropDIV;
                strEqType = PlayGlobals.strDIV;
                break;
            case PlayGlobals.ISmultdiv:
                strEqType = PlayGlobals.strMLTDIV;
                break;
            case PlayGlobals.ISall:
                strEqType = PlayGlobals.strALL;
                break;
        }

        int curItem = 0;
        // toFlip counts down from 5 (3 for ALL). Each time it reaches 0, cycleFlip moves to the
        // next operation in the mixed modes.
        int flipEvery = (curEquationType == PlayGlobals.ISall) ? MaxFlipAll : MaxFlip;
        int toFlip = flipEvery;  // until this equals 0 keep the current op, then switch to the next one
        int thisVal1;
        int thisVal2;
        int cycleFlip = 0;

        while (curItem < MaxEquations) {    // loop thru list of random numbers

            thisVal1 = listOfEquations[curItem][0];
            thisVal2 = listOfEquations[curItem][1];

            if (toFlip == 0) {
                cycleFlip++;
                toFlip = flipEvery;    // reset up counter
            }

            switch (curEquationType) {
                case PlayGlobals.ISadd:
                    makeAdd(curItem, thisVal1, thisVal2);
                    break;
                case PlayGlobals.ISsub:
                    makeSub(curItem, thisVal1, thisVal2);
                    break;
                case PlayGlobals.ISaddsub:
                     if (cycleFlip == 0 || cycleFlip == 2) {
                         makeAdd(curItem, thisVal1, thisVal2);
                         strOperator = PlayGlobals.stropADD;
                     }
                     else {
                         makeSub(curItem, thisVal1, thisVal2);
                         strOperator = PlayGlobals.stropSUB;
                     }
                    break;
                case PlayGlobals.ISmult:
                    makeMult(curItem, thisVal1, thisVal2);
                    break;
                case PlayGlobals.ISdiv:
                     makeDiv(curItem, thisVal1, thisVal2);
                     break;
                case PlayGlobals.ISmultdiv:
                    if (cycleFlip == 0 || cycleFlip == 2) {
                        makeMult(curItem, thisVal1, thisVal2);
                        strOperator = PlayGlobals.stropMLT;
                    }
                    else {
                        makeDiv(curItem, thisVal1, thisVal2);
                        strOperator = PlayGlobals.stropDIV;
                    }
                    break;
                case PlayGlobals.ISall:
                    if (cycleFlip == 0) {
                        makeAdd(curItem, thisVal1, thisVal2);
                        strOperator = PlayGlobals.stropADD;
                    } else
                        if (cycleFlip == 1) {
                        makeSub(curItem, thisVal1, thisVal2);
                        strOperator = PlayGlobals.stropSUB;
                    } else if (cycleFlip == 2) {
                        makeMult(curItem, thisVal1, thisVal2);
                        strOperator = PlayGlobals.stropMLT;
                    } else {
                        makeDiv(curItem, thisVal1, thisVal2);
                        strOperator = PlayGlobals.stropDIV;
                    }
                    break;
                default:
                    break;
            }

            // Column 3 holds the run type, not the operation used on that row. Mixed rows all
            // carry 2, 5 or 6.
            listOfEquations[curItem][3] = curEquationType;
            String strDisp0 = Integer.toString(listOfEquations[curItem][0]);
            String strDisp1 = Integer.toString(listOfEquations[curItem][1]);

            // For example, "12 / 4 =". The operator is whatever strOperator was set to for this
            // row.
            strlistOfEquations[curItem] = strDisp0 + strOperator + strDisp1 + " =";
            curItem++;
            toFlip--;     // every 5 lines we'll change
        }
    }

    //=====================================================

    private void generateNewList ( ) {          // get a random list of numbers, then build the array

// prepare for generation
        curEquationType = PlayGlobals.IScurFunc;    // get the function type from main window
// get range of numbers for sequence

        curMaxItemValue = SetRange.curRange;     // get max range from SetRange

// generate sequence and store in ints

        genRandomNumbers ( );              // generate a random sequence of numbers

//build array of equations needed for this run
// based on the array of rnd numbers generated above

        bldEquations ( );   // build the equations based on the number list

    }

    //=====================================================
    private void  clearTimer ( ) {

        txtvuTimer.setText("");
        focusOnResult();
    }
    //=====================================================
    private void  clearEquation ( ) {

        txtvuEquation.setText("");
        focusOnResult();
    }
    //=====================================================
    private void  clearUserInput ( ) {

        txtvuUserInput.setText ("");
    }

    //=====================================================

    private void  setupTimer ( ) {

        // timeBase is the baseline onFinish uses to measure elapsed wall time.
        timeSoFar = 0;
        timeBase = System.currentTimeMillis();  // a baseline
        weRdone = false;

        // Ticks every countDownInterval (1000 ms) for PlayGlobals.MAXtime.
        myTimer = new CountDownTimer(PlayGlobals.MAXtime, countDownInterval) {

            public void onTick(long millisUntilFinished) {

                // For example, millisUntilFinished 290100 gives timeSoFar 10000, which shows as
                // "10".
                timeSoFar = maxTime - millisUntilFinished;

                time2display = timeSoFar / 1000;

                txtvuTimer.setText(String.valueOf(time2display));
            }  // end onTick

            //-----------------------------------------------------

            public void onFinish() {

                // Measured from timeBase rather than from the countdown, so an early finish
                // through doneGame records the real time taken. For example, 42350 ms becomes
                // dblTime 42.35.
                globalTime = System.currentTimeMillis() - timeBase;

                time2display = globalTime;
                dblTime = globalTime;
                dblTime = dblTime / 1000.000;

                // Cleared before expressResults, so nextEquation ignores any further input once
                // weRdone is set.
                timerIsRunning = false;
                weRdone = true;

                clearEquation ( );
                clearUserInput ( );
                clearTimer (  );

                expressResults ( ); // go display results
            } // end onFinish

        }.start();

        timerIsRunning = true;   // means we started

    } // end setupTimer (

    // --------------------------------------------------

    private void popMessage (String msg)
    {
        Context context = getApplicationContext();

        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(context, msg, duration);

        toast.show();
    }
    //--------------------------------------------------
    private void  showLow ( )  { popMessage ("Keep practicing!"); }

    //--------------------------------------------------
    private void  show80  ( )  { popMessage ("Try again?"); }

    //--------------------------------------------------
    private void  show90  ( )  { popMessage ("Pretty good!"); }

    //--------------------------------------------------

    private void  showPerfect  ( )  { popMessage ("Perfect!!!"); }

    //--------------------------------------------------
    public void showEncouragement ( ) {

        int calcScore = correctSoFar * percentMult;

        Random randEncour = new Random();

        // A score of 100 always gets a message and below 80 always does. Scores of 90 or 80 get
        // one only when pickOne is 2, about one time in three.
        int pickOne  = randEncour.nextInt(3);   // 0 to 2 ;)

        if (calcScore == 100)
            showPerfect();
        else if (calcScore >= 90) {
            if (pickOne == 2) show90(); }
        else if (calcScore >= 80) {
            if (pickOne == 2) show80(); }
        else    showLow();
    }

    //  =======================================================
    // time ran out -- or we run out of number sequence
    //  =======================================================

    public void doneGame(  ) {

        showEncouragement();

        // If the timer has already finished, its own onFinish has recorded the results.
        if (!  timerIsRunning )     // if timer is not running, then just go get outta here...
        return;

        // onFinish is called directly so the results are recorded now. cancel then stops further
        // ticks and the automatic onFinish.
        myTimer.onFinish();
        myTimer.cancel();  // stop timer so we can jump outta here...
    }

    //  =======================================================

    @Override
    public void onBackPressed() {

        if (timerIsRunning) {           // run still going -- finish it first
           doneGame();                 // go process results
        }

        super.onBackPressed();
    }

    //===========================================================

    private void getCurrentDate ( )
    {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy"); // seem to need formatter for simple format
        String formattedDate = df.format(c.getTime());

        strCurrentDate = formattedDate;

        Date dateRightNow = new Date();
        // This overwrites the MM/dd/yyyy string above, so the stored date uses the locale's
        // default date style.
        strCurrentDate = DateFormat.getDateInstance(
                                                  ).format(dateRightNow);
    }

    //===========================================================

    private void clearResult( )     // clear it for a new run
    {
        txtvuResultSoFar.setText("");
        focusOnResult();
    }

    //  =============================

    private void waitAbit()
    {
        try{
            Thread.sleep(200);                 //1000 milliseconds is one second.
        } catch(Exception ex) {
            Log.i(DEBUG_TAG, " waitAbit --  exception!");
            System.err.println(ex);
            ex.printStackTrace();
        }
    }

    //  =======================================================
    // all done -- record the run in BestTimes and History
    //  =======================================================

    private void expressResults( )
    {
        getCurrentDate(); // get today's date

        hideKeyboard();    // don't destroy the run .. just get the key off the screen

        // For example, "MULT [20] ". This becomes the History label for the run.
        String strBestTimeHdr = strEqType + " [" + curMaxItemValue + "] ";  // better than runType

// ===> ---------------------------
        BestTimes.addThisRun( strCurrentDate, (correctSoFar * percentMult), dblTime);

// ===> ---------------------------

// go jump into Best Times activity to check for update

        Intent intent = new Intent(getApplicationContext(), BestTimes.class);

        startActivity(intent);

        // Blocks the calling thread for 200 ms after the start request.
        waitAbit(); // don't know order of execution -- let BestTimes do it's stuff

        History.addThisRun( strCurrentDate, strBestTimeHdr, (correctSoFar * percentMult), dblTime);

// get back where we belong ;)

        super.onBackPressed();

    }

    //  =======================================================

    public void updateStatus ( ) {

        // Shows correct answers over answered equations, for example "3 / 4". It is called after
        // curListItem has advanced.
        String strResult = Integer.toString(correctSoFar);
        String strTested = Integer.toString(curListItem);
        String strNum = strResult + " / " + strTested;

        txtvuResultSoFar.setText(strNum);

        txtvuUserInput.requestFocus();      // steal focus from the btn

    }

    //  =======================================================

    public void rightAnswer ( ) {

        correctSoFar++;
    }

    //  =======================================================

    public void wrongAnswer ( ) {

        txtvuResultSoFar.setBackgroundColor(Color.RED);

        Animation shake= AnimationUtils.loadAnimation(this, R.anim.shake);

        shake.setAnimationListener( new Animation.AnimationListener( ) {

            @Override public void onAnimationStart(Animation animation) { }  // required
            @Override
            public void onAnimationEnd(Animation animation) {

                txtvuResultSoFar.setBackgroundColor( Color.TRANSPARENT );
                focusOnResult();          // back to the input field
            }

            @Override public void onAnimationRepeat(Animation animation) { }

        });

        txtvuResultSoFar.startAnimation(shake);

    }

 //-----------------------------------------------

   private void isDeleteDBkey (String strChk)
   {
       // The typed text is compared verbatim with PlayGlobals.keyDelete before parsing, so this
       // entry is also graded as an answer.
       if (strChk.equals( PlayGlobals.keyDelete))
           BestTimes.dbDeleteFlag = true;
   }

// ------------------------------------------

    public void getResult ( ) {

        String strGotResult = txtvuUserInput.getText().toString();

        isDeleteDBkey (strGotResult);

        // Empty, non-numeric or out-of-int-range input throws here and counts as wrong. valResult
        // keeps its earlier value.
        try {
          valResult =  Integer.parseInt(strGotResult);
      } catch (NumberFormatException e) {
          wrongAnswer();
         return;
      }
        // curListItem must still be below MaxEquations here. nextEquation advances it only after
        // this check.
        if (valResult == listOfEquations[curListItem][2])   // equal to the result?
            rightAnswer();
        else
            wrongAnswer();
    }

    //  =======================================================

    public void displayEquation ( ) {

// use the array of display equations, not the raw numbers ints
        txtvuEquation.setText(strlistOfEquations[curListItem]);

        txtvuUserInput.setText("");
    }

    //  =======================================================
    // check the answer and move on; after the last equation we're done
    //  =======================================================

    public void nextEquation ( ) {

        // After the run has ended, Next, Enter and Done do nothing.
        if (weRdone)
            return;

        // The order matters: grade the current row, then advance, then refresh the status.
        // Advancing first would grade against the next row.
        getResult();
        curListItem++;
        updateStatus();

        // This returns before displayEquation, which would otherwise read strlistOfEquations[10],
        // past the end of the array.
        if ((curListItem >= MaxEquations))  {
            doneGame();   // all equations answered, call it a day & apply results
            return;
        } else
            displayEquation();

        focusOnResult();

    }



    //  =======================================================

    public void clkNext( View view) {

        nextEquation();
    }

    //  =======================================================
    //  =======================================================

    public void hideKeyboard ( ) {  // hide the keypad and the Next button

        InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtvuUserInput.getWindowToken(), 0);
        btnNext.setVisibility(View.INVISIBLE);
    }

    //  =======================================================

    public void showKeyboard ( ) {          // bring up keypad

        focusOnResult();                   // grab focus

        InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    //  =======================================================

    public void focusOnResult ( ) {

        txtvuUserInput.setSelected(true);
        txtvuUserInput.requestFocus();      // give focus for this test

    }

    //  =======================================================
    // start up another run ;)

    private void setupNewRun ( ) {

        // Next is hidden by hideKeyboard at the end of a run, so it is shown again here.
        btnNext.setVisibility(View.VISIBLE);

        generateNewList ( );

        btnNext.setText("Next");
        focusOnResult(  );           // stay here until we get the right answer
        // These must be reset before displayEquation, which reads curListItem. All of them are
        // static and persist across runs.
        curListItem = 0;
        correctSoFar = 0;
        firstEquation = true;       // reset for a new run

        // The clock starts before the first equation is shown.
        setupTimer ( );           // re (re) start timer

        clearUserInput ( );
        clearResult ( );

        displayEquation ( );        // show first equation to work
        showKeyboard ( );

    }    //end setupNewRun

    //**********************************************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_game);

        txtvuTimer = findViewById(R.id.txtTimer);

        txtvuEquation = findViewById(R.id.txtEquation);

        txtvuResultSoFar = findViewById(R.id.txtResult);

        txtvuUserInput = findViewById(R.id.txtUser);

        btnNext = findViewById(R.id.btnNext);

        // The views must be found before this call, since setupNewRun writes to all of them.
        setupNewRun( );

// show the current function and range as a centered custom title

        ActionBar actionBar = getSupportActionBar();

        TextView myText = new TextView(getApplicationContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                             ViewGroup.LayoutParams.MATCH_PARENT,
                                             ViewGroup.LayoutParams.WRAP_CONTENT);

        myText.setLayoutParams(params);

        // For example, "ADD [10]", built from the current IScurFunc and SetRange.curRange.
        myText.setText  (MainMenu.getFuncSetting());
        myText.setTextColor(Color.WHITE);
        myText.setGravity(Gravity.CENTER );
        myText.setTextSize(20);

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(myText);

// the keyboard's "done" action moves on to the next equation

        txtvuUserInput.setOnEditorActionListener ( new TextView.OnEditorActionListener ( ) {

            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Returns true only for Done, which consumes it. Every other editor action passes
                // through.
                if (keyCode == EditorInfo.IME_ACTION_DONE) {

                    nextEquation();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        myTimer.cancel();   // a run ends with its screen, e.g. on a rotation
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
       // The hardware Enter key also advances the run.
       if (keyCode == KeyEvent.KEYCODE_ENTER) {

            nextEquation();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

}

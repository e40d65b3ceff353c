/*
 * Lets the player pick the arithmetic operation and the number range before a game, and opens the
 * play, range, history and best-times screens. Pressing an operation button clears all seven
 * highlights, highlights the pressed one and stores its code in PlayGlobals.IScurFunc. PlayGame
 * then reads that code, along with SetRange.curRange, to build its equations. Settings are saved
 * and loaded by setting a static flag on dbSettings and starting that activity. When the range
 * screen returns, the range label is redrawn and the settings are written again.
 */
package com.jalritec.basicmathfree;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MainMenu extends AppCompatActivity
//================================================
{
final static String  DEBUG_TAG = "MainMenu";
/**
 * Not read anywhere in this class; only DEBUG_TAG is used, by waitAbit's log line.
 */
final static boolean debugLog  = false;

    // instance vars

    private Button btnAdd;
    /**
     * All seven operation buttons are bound in onCreate and must be bound before any highlight or
     * clear call runs.
     */
    private Button btnSub;
    private Button btnAddSub;
    private Button btnMult;
    private Button btnDiv;
    private Button btnMultDiv;
    private Button btnAll;

    /**
     * This is a color resource id, passed through getColor. colorClear below is a drawable id, so
     * the two go to different setters.
     */
    private int colorSelect = android.R.color.holo_green_light; // green
    /**
     * Restoring the default button drawable undoes the solid color that btnHiLite sets.
     */
    private int colorClear  = android.R.drawable.btn_default;

    /**
     * Its text shows the current range and is refreshed by updatebtnSetRange.
     */
    private Button btnSetRange;

    //  ================================================

    public void clrFunctionButtons()     // Reset all buttons to default (orig color)
    {
        // Clearing all seven buttons first means only the newly chosen operation stays
        // highlighted.
        btnAdd.setBackgroundResource(colorClear);
        btnSub.setBackgroundResource(colorClear);
        btnAddSub.setBackgroundResource(colorClear);
        btnMult.setBackgroundResource(colorClear);
        btnDiv.setBackgroundResource(colorClear);
        btnMultDiv.setBackgroundResource(colorClear);
        btnAll.setBackgroundResource(colorClear);
    }

    //  ================================================

    private void btnHiLite(Button thisBtn)  // hilite the current button thats been selected
    {
        // Sets a flat background color, which replaces the button's drawable until
        // clrFunctionButtons restores it.
        thisBtn.setBackgroundColor(getResources().getColor(colorSelect));
    }

    //  ================================================

    public void btnPushed(View v)
    {
        // Clearing happens even when the id matches no case below, which leaves no button
        // highlighted and IScurFunc unchanged.
        clrFunctionButtons();  // reset all buttons to default (orig color)

        // Each case pairs a layout button id with its operation code, for example btnMultiply
        // highlights btnMult and stores ISmult (3).
        switch (v.getId()) {

            case R.id.btnPlus:
                btnHiLite(btnAdd);
                PlayGlobals.IScurFunc = PlayGlobals.ISadd;
                break;
            case R.id.btnMinus:
                btnHiLite(btnSub);
                PlayGlobals.IScurFunc = PlayGlobals.ISsub;
                break;
            case R.id.btnPlusNMinus:
                btnHiLite(btnAddSub);
                PlayGlobals.IScurFunc = PlayGlobals.ISaddsub;
                break;

            case R.id.btnMultiply:
                btnHiLite(btnMult);
                PlayGlobals.IScurFunc = PlayGlobals.ISmult;
                break;
            case R.id.btnDivide:
                btnHiLite(btnDiv);
                PlayGlobals.IScurFunc = PlayGlobals.ISdiv;
                break;
            case R.id.btnMultNDiv:
                btnHiLite(btnMultDiv);
                PlayGlobals.IScurFunc = PlayGlobals.ISmultdiv;
                break;

            case R.id.btnAll:
                btnHiLite(btnAll);
                PlayGlobals.IScurFunc = PlayGlobals.ISall;
                break;
        }
// update curr settings

        writeNewSettings();
    }

    //  ===================================================

    private void setFuncSetting()     // set the operation from PlayGLobals
    {
        // Mirrors btnPushed without writing anything, so onCreate can show the stored operation. A
        // value outside 0-6 highlights nothing.
        switch (PlayGlobals.IScurFunc) {

            case PlayGlobals.ISadd:
                btnHiLite(btnAdd);
                break;
            case PlayGlobals.ISsub:
                btnHiLite(btnSub);
                break;
            case PlayGlobals.ISaddsub:
                btnHiLite(btnAddSub);
                break;
            case PlayGlobals.ISmult:
                btnHiLite(btnMult);
                break;
            case PlayGlobals.ISdiv:
                btnHiLite(btnDiv);
                break;
            case PlayGlobals.ISmultdiv:
                btnHiLite(btnMultDiv);
                 break;
            case PlayGlobals.ISall:
                btnHiLite(btnAll);
                break;
        }
    }

    //  ===================================================
    //  called from PlayGame
    //  ===================================================

    public static String getFuncSetting()
    {
        // Kept as the result when IScurFunc matches none of the seven codes.
        String strFunc = "(Unkn.)";

        switch (PlayGlobals.IScurFunc) {

            case PlayGlobals.ISadd:
                strFunc = PlayGlobals.strADD;
                break;
            case PlayGlobals.ISsub:
                strFunc = PlayGlobals.strSUB;
                break;
            case PlayGlobals.ISaddsub:
                strFunc = PlayGlobals.strADDSUB;
                break;
            case PlayGlobals.ISmult:
                strFunc = PlayGlobals.strMLT;
                break;
            case PlayGlobals.ISdiv:
                strFunc = PlayGlobals.strDIV;
                break;
            case PlayGlobals.ISmultdiv:
                strFunc = PlayGlobals.strMLTDIV;
                break;
            case PlayGlobals.ISall:
                strFunc = PlayGlobals.strALL;
                 break;
        }

        // Appends the range in brackets, for example MULT with curRange 20 gives "MULT [20]".
        // PlayGame uses this string as its title.
        strFunc = strFunc + " [" + Integer.toString(SetRange.curRange) + "]";
        return strFunc;
    }

    //  =============================

    private void waitAbit()  // go sleep for a bit;)
    {
        try{
            // Blocks the calling thread for 300 ms. An interrupt is only logged and printed.
            Thread.sleep(300);                 //1000 milliseconds is one second.
        } catch(Exception ex) {
            Log.i(DEBUG_TAG, " waitAbit --  exception!");
            System.err.println(ex);
            ex.printStackTrace();
        }
    }


    // ===========================================================
    // so we can get info on our child windows ;)
    // ===========================================================

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data)
    {
        // Only the request code is examined; the result code and the returned Intent are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The value 11 matches the request code used in btnclkSetRange. The codes 22 and 42
            // from history and play fall through with no action.
            case 11:    // returned from SetRange activity
                updatebtnSetRange();         // show new (possibly) range setting
                break;
        }
    }


    //  =====================================================

    public void updatebtnSetRange()     // show current range setting
    {
// update Range to show on button

        String strRange = Integer.toString(SetRange.curRange);

        // For example, a range of 50 shows "Range: 50".
        btnSetRange.setText("Range: " + strRange);

// update range in db

        writeNewSettings();
    }

    //  =======================================

    public void btnclkBestTimes( View view)
    {
        // Both screens are started one after the other, so BestTimes opens on top of
        // showBestTimes.
        Intent intent = new Intent(getApplicationContext(), showBestTimes.class);

        startActivity(intent);

        Intent intent2 = new Intent(getApplicationContext(), BestTimes.class);

        startActivity(intent2);
    }

    //  =======================================

    public void btnclkLastFew( View view) {
        Intent intent = new Intent(getApplicationContext(), History.class);

        startActivityForResult(intent, 22);
    }

    //  =======================================

    public void btnclkSetRange( View view)
    {
        Intent intent = new Intent(getApplicationContext(), SetRange.class);

        // Started for a result so that onActivityResult can refresh the range label when this
        // screen closes.
        startActivityForResult(intent, 11);

   }

    //  =======================================

    public void btnGoPlay( View view)
    {
        Intent intent = new Intent(getApplicationContext(), PlayGame.class);
        startActivityForResult(intent, 42);
    }

    // =======================================

    public void btnDonePressed( View view) {

        // Uses the default back behaviour to close this menu.
        super.onBackPressed();
    }

    //  =======================================
    //  called at start
    //  =======================================

    public void readCurSettings() {

        // The flag is the only input dbSettings receives; the Intent carries no extras.
        dbSettings.doRead = true;
        Intent intent = new Intent(getApplicationContext(), dbSettings.class);
        startActivity(intent);
    }

    //  =======================================

    public void writeNewSettings() {

        // Because updatebtnSetRange calls this, opening the menu starts dbSettings with doRead set
        // and then again with doWrite set.
        dbSettings.doWrite = true;
        Intent intent = new Intent(getApplicationContext(), dbSettings.class);
        startActivity(intent);
    }


    //  ======================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_menu);

//================================================

        btnAdd    = findViewById(R.id.btnPlus);
        btnSub    = findViewById(R.id.btnMinus);
        btnAddSub = findViewById(R.id.btnPlusNMinus);
        btnMult   = findViewById(R.id.btnMultiply);
        btnDiv    = findViewById(R.id.btnDivide);
        btnMultDiv= findViewById(R.id.btnMultNDiv);
        btnAll    = findViewById(R.id.btnAll);

        btnSetRange = findViewById(R.id.btnSetRange);

        // The buttons must be bound before this point, because updatebtnSetRange and
        // setFuncSetting use them next.
        readCurSettings();

        updatebtnSetRange();   // show in button

        // Highlights whichever operation IScurFunc holds at this point.
        setFuncSetting();

//******************************************************************************************************************

        this.getSupportActionBar().setTitle("Change Game Settings");

    }


}

/*
 * Lets the user pick the largest number used in problems by dragging a SeekBar, and previews the
 * choice as four sample equations. The chosen range and the bar position are kept in static
 * fields, so they persist across launches of this screen, and dbSettings can load and save
 * curRange directly. translateRange maps a range to a bar position and translateProgress maps a
 * position back. Both scan the index-paired arrays PlayGlobals.rangeLimits and
 * PlayGlobals.rangeBrkpts, and every bar move runs translateProgress and then updateTextviews.
 */
package com.jalritec.basicmathfree;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class SetRange extends AppCompatActivity {
    /**
     * Public and static so that dbSettings can restore or store it without an instance of this
     * activity.
     */
    public static int curRange = 10;

    private static int curProgress = 10;

    SeekBar seekBar;
    TextView txtvuRange;
    TextView txtvuAdd;
    TextView txtvuSub;
    TextView txtvuMult;
    TextView txtvuDiv;

    public void updateSettings() {
    }
    /**
     * Builds every preview from the single value curRange, so each equation comes out exact; with
     * curRange 10 the lines read 10 + 10 = 20, 20 - 10 = 10, 10 * 10 = 100 and 100 / 10 = 10.
     */
    public void updateTextviews() {
        String strRange;
        String strDouble;
        String strSquare;
        int curVal = curRange;

        strRange = Integer.toString(curVal);
        strDouble = Integer.toString(curVal+curVal);
        strSquare = Integer.toString(curVal*curVal);

        txtvuRange.setText("Range:     " + strRange);
        txtvuAdd.setText(" " + strRange + " + " + strRange + " = " + strDouble);
        txtvuSub.setText(" " + strDouble + " - " + strRange + " = " + strRange);
        txtvuMult.setText(" " + strRange+" * " + strRange + " = " + strSquare);
        txtvuDiv.setText(" " + strSquare + " / " + strRange + " = " + strRange);

    }

    // translate a setting Range into breakpoint SeekBar setting
    public void translateRange(int curVal) {
        int rangeIndex;
        // Takes the first index whose limit is at least curVal and reads rangeBrkpts at that same
        // index; if curVal exceeds every limit, curProgress keeps its old value.
        for (rangeIndex=0;rangeIndex < PlayGlobals.rangeLimits.length; rangeIndex++) {
            if (curVal <= PlayGlobals.rangeLimits[rangeIndex]) {
                curProgress = PlayGlobals.rangeBrkpts[rangeIndex];
                break;
            }
        }
    }

    public void translateProgress(int newProgress) {
        int rangeIndex;
        // The raw position is kept even when it falls between breakpoints, while curRange below
        // only takes values from rangeLimits; a position past the last breakpoint leaves curRange
        // unchanged.
        curProgress = newProgress;

        for (rangeIndex=0; rangeIndex < PlayGlobals.rangeBrkpts.length; rangeIndex++) {
            if (newProgress <= PlayGlobals.rangeBrkpts[rangeIndex]) {
                curRange = PlayGlobals.rangeLimits[rangeIndex];
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        updateSettings();
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    public void btnDonePressed(View view) {
        updateSettings();
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                updateSettings();
                setResult(Activity.RESULT_OK);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_range);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Change range of numbers to use");

        txtvuRange = findViewById(R.id.txtvuRange);
        txtvuAdd = findViewById(R.id.txtvuAdd);
        txtvuSub = findViewById(R.id.txtvuSub);
        txtvuMult = findViewById(R.id.txtvuMult);
        txtvuDiv = findViewById(R.id.txtvuDiv);

        seekBar = findViewById(R.id.seekBar);
        // The initial bar position is set before the listener is attached, so no change callback
        // fires here. translateProgress is then called by hand, which snaps curRange onto the
        // limit of its bucket.
        translateRange(curRange);
        seekBar.setProgress(curProgress);
        translateProgress(curProgress);
        updateTextviews();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                               @Override
                                               public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                   // Positions 0 and 1 count as 2 for the range, though
                                                   // the bar itself stays where the user left it.
                                                   if (progress < 2) progress = 2;
                                                   translateProgress(progress);
                                                   updateTextviews();
                                               }
                                               @Override
                                               public void onStartTrackingTouch(SeekBar seekBar) {
                                               }

                                               @Override
                                               public void onStopTrackingTouch(SeekBar seekBar) {
                                               }
                                           }
        );
    }
}

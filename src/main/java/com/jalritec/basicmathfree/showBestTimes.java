/*
 * Lists best times by copying the first BestTimes.curlistidx entries of the parallel arrays
 * btdateOfRun, btpercentOnRun and bttimeOnRun into rows. The rows are framed by a header row and a
 * closing row of dashes and shown through listviewBTAdapter.
 */
package com.jalritec.basicmathfree;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class showBestTimes extends AppCompatActivity {
    static final String DEBUG_TAG="showBestTimes";
    static final boolean debugLog = false;

    private ArrayList<btmathInstance> bestTimesList;    // rows of the best-times list

    private void addItem(String date, String correct, String time ) {
        btmathInstance item = new btmathInstance(date, correct, time);
        bestTimesList.add(item);
    }
    private void populateList() {
        int runCount = BestTimes.curlistidx;

        addItem("Date", "Correct", "Time");

        for (int idx=0; idx<runCount; idx++) {
            // Percent gets a trailing % and time gets two decimals plus s, so 85 and 7.5 become
            // 85% and 7.50s; the decimal mark follows the device's default locale.
            addItem(BestTimes.btdateOfRun[idx],Integer.toString(BestTimes.btpercentOnRun[idx]) + "%",
                    String.format("%.2fs", BestTimes.bttimeOnRun[idx]));
        }
        addItem("--","--","--");

    }

    public void btnDonePressed(View view) {
        super.onBackPressed();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_best_times);

        //generate list
        bestTimesList = new ArrayList<btmathInstance>();
        ListView lv = findViewById(R.id.listView);
        // The adapter is attached while the list is still empty, and populateList fills that same
        // list afterwards, which is why notifyDataSetChanged is called at the end.
        listviewBTAdapter adapter = new listviewBTAdapter(this,bestTimesList);
        lv.setAdapter(adapter);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Best Times: "+MainMenu.getFuncSetting());
        populateList();
        adapter.notifyDataSetChanged();

    }
}

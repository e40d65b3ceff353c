/*
 * Keeps the most recent runs in one SQLite database and shows them newest first. A run is queued
 * through addThisRun. Opening the activity then loads the stored rows into four static parallel
 * arrays, appends the queued run (dropping the oldest when the list is full), writes every slot
 * back by row id, and fills the ListView from the arrays. Read, insert and write must happen in
 * that order, because the write clears the pending flag.
 */
package com.jalritec.basicmathfree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

public class History extends AppCompatActivity {
    static final String DEBUG_TAG = "History";
    static final boolean debugLog = false;

    private ArrayList<mathInstance> historyList;

    private static final String dbmathDBNAME = "BasicMath";
    private static final String dbmathLISTNAME = "myMath";

    private static final String dbmathEMPTYtype = "''";
    private static final String dbmathEMPTYdate = "''";
    private static final String dbmathEMPTYpercent = "0";
    private static final String dbmathEMPTYtime = "0.0";

    private static final String dbmathColID = "id";
    private static final String dbmathColDate = "mydate";
    private static final String dbmathColType = "mytype";
    private static final String dbmathColPercent = "mypercent";
    private static final String dbmathColTime = "mytime";

    public static int dbmathID = -1;

    private static final String sql_dbmathCREATE = "CREATE TABLE IF NOT EXISTS " + dbmathLISTNAME + " (" + dbmathColID + " INTEGER PRIMARY KEY, " + dbmathColDate + " VARCHAR, " + dbmathColType + " VARCHAR, " + dbmathColPercent + " INTEGER, " + dbmathColTime + " DOUBLE)";
    private static final String sql_dbmathQUERY = "SELECT * FROM " + dbmathLISTNAME;
    private static SQLiteDatabase myBasicMathDB;

    public void dbmathDeleteDB() {
        File dbDelPath = getDatabasePath(dbmathDBNAME);
        if (dbDelPath.exists()) {
            Log.i(DEBUG_TAG, "  DELETE " + dbmathDBNAME);
            dbDelPath.delete();
        }
    }


    /**
     * Capacity of the list, which also sizes the arrays and placeholder rows. The oldest run is at
     * index 0 and the newest at curlistidx-1.
     */
    static int maxlistidx = PlayGlobals.MaxHistory;
    static int curlistidx;
    static String[] histdateOfRun = new String[maxlistidx];
    static String[] histtypeOfRun = new String[maxlistidx];
    static int[] histpercentOnRun = new int[maxlistidx];
    static double[] histtimeOnRun = new double[maxlistidx];

    static int numEqTypes = 7;
    static int numRanges = 7;


    /**
     * Seeds an empty table with placeholder rows, ids 0 to maxlistidx-1, holding empty text and
     * zeros, so that dbmathWrite's updates by id have rows to change.
     */
    private void dbmathBuildEmpty() {
        String strsql = "";
        try {
            int rowNum = 0;
            while (rowNum < maxlistidx) {
                strsql = "INSERT INTO " + dbmathLISTNAME + " (" + dbmathColID + ", " + dbmathColDate + ", " + dbmathColType + ", " + dbmathColPercent + ", " + dbmathColTime + ") " +
                        "VALUES (" + Integer.toString(rowNum) + ", " + dbmathEMPTYdate + ", " + dbmathEMPTYtype + ", " + dbmathEMPTYpercent + ", " + dbmathEMPTYtime + ")";
                myBasicMathDB.execSQL(strsql);
                rowNum++;
            }
        } catch (Exception e) {
            Log.i(DEBUG_TAG, "dbmathBuildEmpty -- exception!!!");
            e.printStackTrace();
        }
    }

    /**
     * Seeds placeholders into an empty table. Otherwise it resets the count and copies rows in
     * cursor order, keeping only those whose date text is longer than four characters, so
     * placeholder rows are not counted.
     */
    public void dbmathRead() {
        try {
            myBasicMathDB = openOrCreateDatabase(dbmathDBNAME, Context.MODE_PRIVATE, null);
            myBasicMathDB.execSQL(sql_dbmathCREATE);

            Cursor cursor = myBasicMathDB.rawQuery(sql_dbmathQUERY, null);
            if (!cursor.moveToFirst()) {
                dbmathBuildEmpty();
            }
            else {
                curlistidx = 0;

                while (!cursor.isAfterLast()) {
                    dbmathID = cursor.getInt(cursor.getColumnIndex(dbmathColID));
                    String mythisday = cursor.getString(cursor.getColumnIndex(dbmathColDate));
                    String mythistype = cursor.getString(cursor.getColumnIndex(dbmathColType));
                    int mythispercent = cursor.getInt(cursor.getColumnIndex(dbmathColPercent));
                    double mythistime = cursor.getDouble(cursor.getColumnIndex(dbmathColTime));

                    if (mythisday != null && mythisday != dbmathEMPTYdate && mythisday.length() > 4) {
                        histdateOfRun[curlistidx] = mythisday;
                        histtypeOfRun[curlistidx] = mythistype;
                        histpercentOnRun[curlistidx] = mythispercent;
                        histtimeOnRun[curlistidx] = mythistime;
                        ++curlistidx;
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
            myBasicMathDB.close();
            Thread.sleep(100);
        } catch (Exception e) {
            Log.i(DEBUG_TAG, "dbmathREAD --  exception!");
            e.printStackTrace();
        }

    }

    static boolean haveNewRun = false;
    static String newDate = "";
    static String newType = "";
    static int newPercent = 0;
    static double newTime = 0;

    /**
     * Runs only when a run is pending, and clears the flag. Each slot 0 to maxlistidx-1 is written
     * over the row with the same id.
     */
    public void dbmathWrite() {
        String rowNumStr = "";
        int rowcnt = 0;

        if (!haveNewRun) {
            return;
        }
        else {
            haveNewRun = false;
        }

        ContentValues updvals = new ContentValues();

        try {
            myBasicMathDB = openOrCreateDatabase(dbmathDBNAME, Context.MODE_PRIVATE, null);
            while (rowcnt < maxlistidx) {
                rowNumStr = Integer.toString(rowcnt);

                updvals.put(dbmathColDate, histdateOfRun[rowcnt]);
                updvals.put(dbmathColType, histtypeOfRun[rowcnt]);
                updvals.put(dbmathColPercent, histpercentOnRun[rowcnt]);
                updvals.put(dbmathColTime, histtimeOnRun[rowcnt]);

                myBasicMathDB.update(dbmathLISTNAME, updvals, dbmathColID + "=?", new String[]{rowNumStr});
                ++rowcnt;
            }

            myBasicMathDB.close();
        } catch (Exception e) {
            Log.i(DEBUG_TAG, "dbmathWRITE -- exception");
            e.printStackTrace();
        }
    }

    private void addItem(String dateofrun, String RunType, String PercentCorrect, String runtime) {
        mathInstance item = new mathInstance(dateofrun, RunType, PercentCorrect, runtime);
        historyList.add(item);
    }


    /**
     * Builds the display: a header row, then the runs from newest (curlistidx-1) down to oldest,
     * then a "--" trailer. Percent gets a % sign and time gets two decimals; for example, 85 and
     * 7.5 become "85%" and "7.50s".
     */
    private void populateList() {
        addItem("Date", "Type", "Correct", "Time");
        for (int x = curlistidx-1; x >= 0; x--) {
            addItem (histdateOfRun[x], histtypeOfRun[x], Integer.toString(histpercentOnRun[x]) + "%", String.format("%.2fs", histtimeOnRun[x]));
        }
        addItem ("--", "--", "--", "--");
    }

    /**
     * Removes the oldest run at index 0 by moving each later entry up one slot and lowering the
     * count, which frees the last slot for insertRun.
     */
    private void shiftListDown() {
        --curlistidx;   // only allow room for (x) most recent runs
        for (int i = 0; i < curlistidx; i++) {
            histdateOfRun[i] = histdateOfRun[i+1];
            histtypeOfRun[i] = histtypeOfRun[i+1];
            histpercentOnRun[i] = histpercentOnRun[i+1];
            histtimeOnRun[i] = histtimeOnRun[i+1];
        }
    }

    /**
     * Appends the pending run after the newest entry, first shifting out the oldest if the list is
     * full. With maxlistidx 5 and curlistidx 5, the count drops to 4, the run goes into slot 4,
     * and the count returns to 5. The pending values are cleared, but haveNewRun stays set for
     * dbmathWrite.
     */
    private void insertRun() {
        if (!haveNewRun) {
            return;
        }
        else {
            if (curlistidx == maxlistidx) {
                shiftListDown();
            }
            histdateOfRun[curlistidx] = newDate;
            histtypeOfRun[curlistidx] = newType;
            histpercentOnRun[curlistidx] = newPercent;
            histtimeOnRun[curlistidx] = newTime;

            ++curlistidx;

            newDate = "";
            newType = "";
            newPercent = 0;
            newTime = 0;
        }
    }

    /**
     * Only stores the run and raises the flag; the run reaches the list and the database the next
     * time History opens.
     */
    public static void addThisRun(String todayStr, String runType, int thisPercent, double thisruntime) {
        newDate = todayStr;
        newType = runType;
        newPercent = thisPercent;
        newTime = thisruntime;
        haveNewRun = true;
    }


    public void btnDonePressed(View view) {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        dbmathRead();

        // Must come after the read, so the run lands after the loaded entries, and before the
        // write, which clears haveNewRun.
        insertRun();

        dbmathWrite();

        // The adapter is given the list while it is still empty; populateList fills it later, and
        // notifyDataSetChanged makes the ListView show the new rows.
        historyList = new ArrayList<mathInstance>();
        ListView lv = findViewById(R.id.listView);

        listviewAdapter adapter = new listviewAdapter(this, historyList);
        lv.setAdapter(adapter);

        String sTitle = "Most recent results";
        getSupportActionBar().setTitle(sTitle);

        populateList();
        adapter.notifyDataSetChanged();

    }

}

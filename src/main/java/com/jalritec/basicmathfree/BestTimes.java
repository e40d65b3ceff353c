/*
 * Keeps a ranked list of best runs, with a separate SQLite database file for each game type and
 * number range, and adds any run queued by addThisRun. onCreate runs the whole cycle when the
 * activity opens. It picks the file name from the current game and range, loads the rows into
 * three static parallel arrays, inserts the pending run in rank order, writes every slot back by
 * row id, and then closes the screen. The read must come before the insert, and the insert before
 * the write, because the write clears the pending flag.
 */
package com.jalritec.basicmathfree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class BestTimes extends AppCompatActivity {
    static final String DEBUG_TAG = "BestTimes";
    static final boolean debugLog = false;
    static String baseName = "dbBTmath";

    private static String btDBNAME = "dbmathBTAD0";

    private static final String btLISTNAME = "btmyMath";
    private static final String btEMPTYdate = "''";
    private static final String btEMPTYpercent = "0";
    private static final String btEMPTYtime = "0.0";

    private static final String btColID = "btid";
    private static final String btColDate = "btmydate";
    private static final String btColPercent = "btmypercent";
    private static final String btColTime = "btmytime";

    private static int btID = -1;

    private static final String sql_btCREATE = "CREATE TABLE IF NOT EXISTS " + btLISTNAME + " (" + btColID + " INTEGER PRIMARY KEY, " + btColDate + " VARCHAR, " + btColPercent + " INTEGER, " + btColTime + " DOUBLE)";
    private static final String sql_btQUERY = "SELECT * FROM " + btLISTNAME;
    private static SQLiteDatabase mybtDB;
    /**
     * Sets the number of ranked slots: the arrays and the placeholder rows are all sized by it,
     * and rows are addressed by ids 0 to maxlistidx-1.
     */
    private  static int maxlistidx = PlayGlobals.MaxBestTimes;
    public static int curlistidx = 0;

    /**
     * When this is set, the next dbbtRead deletes the current file and clears the flag, so the
     * file is rebuilt with placeholder rows.
     */
    public static boolean dbDeleteFlag;

    private String getGameName() {
        String gameName = "AD";
        switch (PlayGlobals.IScurFunc)  {
            case PlayGlobals.ISsub:     gameName = "SB";   break;
            case PlayGlobals.ISaddsub:  gameName = "ADSB"; break;
            case PlayGlobals.ISmult:    gameName = "ML";   break;
            case PlayGlobals.ISdiv:     gameName = "DV";   break;
            case PlayGlobals.ISmultdiv: gameName = "MLDV"; break;
            case PlayGlobals.ISall:     gameName = "ALL";  break;

            case PlayGlobals.ISadd:
            default:
                break;
        }
        return (gameName);
    }
    /**
     * Returns, as text, the first index i whose rangeLimits[i] is at least the current range, or
     * "0" if none is. For example, a range above rangeLimits[0] and rangeLimits[1] but within
     * rangeLimits[2] gives "2".
     */
    private String getRangeName() {
        int rangeNum = 0;
        int curRange = SetRange.curRange;
        for (int i = 0; i < PlayGlobals.rangeBrkpts.length; i++) {
            if (curRange <= PlayGlobals.rangeLimits[i]) {
                rangeNum = i;
                return (Integer.toString(rangeNum) );
            }
        }
        return (Integer.toString(0) );
    }



    public static String[] btdateOfRun = new String[maxlistidx];
    public static int[] btpercentOnRun = new int[maxlistidx];
    public static double[] bttimeOnRun = new double[maxlistidx];


    public void dbbtDeleteDB() {
        File dbDelPath = getDatabasePath(btDBNAME);
        if (dbDelPath.exists()) {
            Log.i(DEBUG_TAG, "  DELETE " + btDBNAME);
            dbDelPath.delete();
        }
    }

    /**
     * Seeds an empty table with placeholder rows: ids 0 upward, an empty date, zero percent and
     * zero time. dbbtWrite only updates existing rows by id, so without these rows it would store
     * nothing.
     */
    private void dbbtBuildEmpty() {

        String strsql = "";
        try {
            int rowNum = 0;
            while (rowNum < maxlistidx) {
                strsql = "INSERT INTO " + btLISTNAME + " (" + btColID + ", " + btColDate + ", " + btColPercent + ", " + btColTime + ") " +
                        "VALUES (" + Integer.toString(rowNum) + ", " + btEMPTYdate + ", " + btEMPTYpercent + ", " + btEMPTYtime + ")";
                mybtDB.execSQL(strsql);
                rowNum++;
            }
        } catch (Exception e) {
            Log.i(DEBUG_TAG, "dbbtBuildEmpty -- exception!!!");
            e.printStackTrace();
        }
    }

    private void dbbtGetDBName() {
        String lastbtDBname = btDBNAME;
        // Each game and range pair gets its own file; for example, baseName plus "ML" plus "2"
        // gives "dbBTmathML2".
        btDBNAME = baseName + getGameName() + getRangeName();
        if (lastbtDBname != btDBNAME) {
            resetList();
        }
        return;
    }


    /**
     * Opens or creates the file and table, then either seeds placeholders into an empty table or
     * reloads the arrays from its rows. It closes the database before returning, so dbbtWrite
     * reopens it.
     */
    public void dbbtRead() {
        if (btDBNAME == null) {
            return;
        }

        if (dbDeleteFlag)  {
            dbDeleteFlag = false;
            dbbtDeleteDB();
        }

        try {
            mybtDB = openOrCreateDatabase(btDBNAME, Context.MODE_PRIVATE, null);
            mybtDB.execSQL(sql_btCREATE);

            Cursor cursor = mybtDB.rawQuery(sql_btQUERY, null);
            if (!cursor.moveToFirst()) {
                dbbtBuildEmpty();
            }
            else {
                // go thru the database
                resetList();  // set up clean list

                while (!cursor.isAfterLast()) {
                    btID = cursor.getInt(cursor.getColumnIndex(btColID));
                    String btmyday = cursor.getString(cursor.getColumnIndex(btColDate));
                    int btmypercent = cursor.getInt(cursor.getColumnIndex(btColPercent));
                    double btmytime = cursor.getDouble(cursor.getColumnIndex(btColTime));

                    // Only rows whose date text is longer than four characters are copied. This
                    // keeps out placeholder rows and slots saved with resetList's one-space date,
                    // so curlistidx counts real entries only.
                    if (btmyday != null && btmyday != btEMPTYdate && btmyday.length() > 4) {
                        btdateOfRun[curlistidx] = btmyday;
                        btpercentOnRun[curlistidx] = btmypercent;
                        bttimeOnRun[curlistidx] = btmytime;
                        ++curlistidx;
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
            mybtDB.close();
            Thread.sleep(100);
        } catch (Exception e) {
            Log.i(DEBUG_TAG, "dbbtREAD --  exception!");
            System.err.println(e);
            e.printStackTrace();
        }
    }

    static boolean haveNewRun = false;
    static String newDate = "";
    static int newPercent = 0;
    static double newTime = 0;

    /**
     * Runs only when a run is pending, and clears the flag. It then updates every row id 0 to
     * maxlistidx-1 from the matching slot, so the whole list, empty slots included, is saved in
     * one pass.
     */
    private void dbbtWrite() {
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
            mybtDB = openOrCreateDatabase(btDBNAME, Context.MODE_PRIVATE, null);
            while (rowcnt < maxlistidx) {
                rowNumStr = Integer.toString(rowcnt);

                updvals.put(btColDate, btdateOfRun[rowcnt]);
                updvals.put(btColPercent, btpercentOnRun[rowcnt]);
                updvals.put(btColTime, bttimeOnRun[rowcnt]);

                mybtDB.update(btLISTNAME, updvals, btColID + "=?", new String[]{rowNumStr});
                ++rowcnt;
            }

            mybtDB.close();
        }  catch (Exception e) {
            Log.i(DEBUG_TAG, "dbbtWRITE -- exception");
            e.printStackTrace();
        }
    }

    private void resetList() {
        curlistidx = 0;
        for (int j = 0; j < maxlistidx; j++) {
            btdateOfRun[j] = " ";
            btpercentOnRun[j] = 0;
            bttimeOnRun[j] = 0;
        }
    }

    public static void addThisRun(String rundate, int runPercent, double runTime) {
        newDate = rundate;
        newPercent = runPercent;
        newTime = runTime;
        haveNewRun = true;
    }

    /**
     * Walks the slots from best to worst and puts the pending run at the first slot it beats,
     * shifting that slot and the ones after it down one and dropping the last. A higher percent
     * wins outright: with 90, 80, 0, a new 85 lands in slot 1 and 80 moves to slot 2. haveNewRun
     * stays set so that dbbtWrite runs.
     */
    private void insertRun() {
        if (!haveNewRun) {
            return;
        }

        for (int idx = 0; idx < maxlistidx; idx++) {
            if (newPercent > btpercentOnRun[idx]) {
                for (int j = maxlistidx - 1; j > idx; j--) {
                    btdateOfRun[j] = btdateOfRun[j-1];
                    btpercentOnRun[j] = btpercentOnRun[j-1];
                    bttimeOnRun[j] = bttimeOnRun[j-1];
                }
                btdateOfRun[idx] = newDate;
                btpercentOnRun[idx] = newPercent;
                bttimeOnRun[idx] = newTime;
                return;
            }
            else if (newPercent == btpercentOnRun[idx]) {
                // On equal percent the faster time wins, and a slot with time 0 counts as open. A
                // 90% run in 11.0s goes ahead of 90% in 12.5s but behind 90% in 10.0s.
                if (newTime < bttimeOnRun[idx] || bttimeOnRun[idx] == 0) {
                    for (int j = maxlistidx - 1; j > idx; j--) {
                        btdateOfRun[j] = btdateOfRun[j-1];
                        btpercentOnRun[j] = btpercentOnRun[j-1];
                        bttimeOnRun[j] = bttimeOnRun[j-1];
                    }
                    btdateOfRun[idx] = newDate;
                    btpercentOnRun[idx] = newPercent;
                    bttimeOnRun[idx] = newTime;
                    return;
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_times);

        dbbtGetDBName();

        dbbtRead();

        insertRun();

        dbbtWrite();

        super.onBackPressed();
    }
}

/*
 * Acts as a one-shot worker screen that loads and/or saves the app's settings and then closes
 * itself at once. Callers set the static flags doRead and doWrite before launching it; onCreate
 * obeys them, clears both and goes back. Settings live in the SQLite table mathSettings as a row
 * with setid 0 holding the operation type and range. Reading copies them into
 * PlayGlobals.IScurFunc and SetRange.curRange, and writing copies those globals back into the row.
 */
package com.jalritec.basicmathfree;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/*
SQL database for saving/restoring settings
 */
public class dbSettings extends AppCompatActivity {
    static final String DEBUG_TAG="dbSettings";
    static final boolean debugLog = false;

    public static boolean doRead; // if true, will read in SQLite file
    public static boolean doWrite;

    private static SQLiteDatabase mySettingsDB;
    /**
     * IF NOT EXISTS lets the create run on every read without failing once the table is there.
     */
    private static final String sql_setCREATE="CREATE TABLE IF NOT EXISTS mathSettings"
            + " (setid INTEGER PRIMARY KEY, setType INTEGER, setRange INTEGER,"
            +       " val1 INTEGER, val2 INTEGER)";
    private static final String sql_setQUERY="SELECT * FROM mathSettings";
    // reserve the first instance for the settings...
    private static final int setINITID=0;
    private static final int setINITType=PlayGlobals.ISadd;
    private static final int setINITRange= PlayGlobals.rangeLimits[0];
    private static final int setINITval1=0;
    private static final int setINITval2=0;
    /**
     * The default row is built from constants at class load: id 0, type PlayGlobals.ISadd, and the
     * first entry of PlayGlobals.rangeLimits as the range.
     */
    private static final String sql_dbsetSETINITIAL="INSERT INTO mathSettings (" +
            "setid, setType, setRange, val1, val2) VALUES (" +
            setINITID + ", " + setINITType + ", " + setINITRange + ", "
            + setINITval1 + ", " + setINITval2 + ")";
    private static final String setCOLID="setid";
    private static final String setCOLType="setType";
    private static final String setCOLRange="setRange";
    private static final String setCOLVal1="val1";
    private static final String setCOLVal2="val2";

    private static final String setLISTNAME = "mathSettings";
    private static String setDBNAME = "dbmathSettings";
    private static int setID = -1; // index into table

    private void dbsetDeleteDB() {
        File dbFile = getDatabasePath(setDBNAME);
        if (dbFile.exists()) {
            Log.i(DEBUG_TAG, "  DELETE "+setDBNAME);
            dbFile.delete();
        }
    }
    /**
     * Needs mySettingsDB already open; it is only called from dbsetRead while the handle is open.
     * A failure is logged and ignored.
     */
    private void dbsetBuildEmpty() {
        try {
            mySettingsDB.execSQL(sql_dbsetSETINITIAL);
        } catch (Exception e) {
            Log.i(DEBUG_TAG, "dbsetBuildEmpty -- exception!!!");
            e.printStackTrace();
        }
    }
    private void dbsetRead() {
        Cursor resultSet = null;
        try {
            mySettingsDB = openOrCreateDatabase(setDBNAME, MODE_PRIVATE, null);
            mySettingsDB.execSQL(sql_setCREATE);
            resultSet = mySettingsDB.rawQuery(sql_setQUERY, null);
            // An empty table gets the default row and leaves the globals as they were; otherwise
            // only the first row returned is used.
            if (resultSet.moveToFirst() == false) { // empty table, so trigger build
                dbsetBuildEmpty();
            }
            else {
                int funcType = resultSet.getInt(resultSet.getColumnIndex(setCOLType));
                int funcRange = resultSet.getInt(resultSet.getColumnIndex(setCOLRange));
                PlayGlobals.IScurFunc = funcType;
                SetRange.curRange = funcRange;
            }
            resultSet.close();
            mySettingsDB.close();
            Thread.sleep(100);  // sanity check
        } catch (Exception e) {
            Log.i(DEBUG_TAG, "dbsetREAD --  exception!");
            System.err.println(e);
            e.printStackTrace();
        }
    }

    private void dbsetWrite() {
        ContentValues newValues = new ContentValues();
        try {
            int index = setINITID;
            int newFuncType=PlayGlobals.IScurFunc;
            int newRange=SetRange.curRange;

            mySettingsDB = openOrCreateDatabase(setDBNAME, MODE_PRIVATE, null);
            newValues.put(setCOLType, newFuncType);
            newValues.put(setCOLRange, newRange);
            // The update changes only an existing row with setid 0 and inserts nothing, so values
            // are stored only once a read has created that row.
            mySettingsDB.update(
                    setLISTNAME,
                    newValues,
                    setCOLID + "=?",
                    new String[]{Integer.toString(index)});

            mySettingsDB.close();
        } catch (Exception e) {
            Log.i(DEBUG_TAG, "dbsetWRITE -- exception");
            e.printStackTrace();
        }
    }
    public void forceReturn() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_settings);
        // Read runs before write, so with both flags set the row is rewritten with the values just
        // loaded.
        if (doRead) dbsetRead();
        if (doWrite) dbsetWrite();

        doRead=false;
        doWrite=false;
        forceReturn();
    }
}

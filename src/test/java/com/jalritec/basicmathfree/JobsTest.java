/*
 * Drives the app end to end through ActivityStack, which opens and closes screens and passes
 * results back as Android would. Each test starts at MainActivity and acts only by clicks, typed
 * answers, Back, Up and the passing of time. Small helpers read a view's text on the top screen,
 * work out the right answer from the equation shown, advance the main looper's clock and play
 * whole runs. Checks read the screens, the app's static fields and, through query, the SQLite
 * files the app writes.
 */
package com.jalritec.basicmathfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** One test for each of the app's jobs, from its start on. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh ActivityStack whose
     * constructor resets the app's static state to that of a fresh start.
     */
    private final ActivityStack device = new ActivityStack();

    private String text(int id) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }

    /** The answer to an equation as PlayGame shows it, such as "12 / 4 =". */
    static int answerTo(String equation) {
        // Splits on single spaces, so "12 / 4 =" gives 12, "/", 4 and "=", and the result is 12 /
        // 4 = 3; any operator other than +, - or * takes the integer-division branch.
        String[] part = equation.split(" ");
        int a = Integer.parseInt(part[0]);
        int b = Integer.parseInt(part[2]);
        switch (part[1]) {
            case "+": return a + b;
            case "-": return a - b;
            case "*": return a * b;
            default: return a / b;
        }
    }

    /**
     * Types into the answer field and presses Next; click settles, so a run that ends on this
     * answer has already moved on to its results screen when this returns.
     */
    private void answer(String typed) {
        ((TextView) device.top().findViewById(R.id.txtUser)).setText(typed);
        device.click(R.id.btnNext);
    }

    private String rightAnswer() {
        return Integer.toString(answerTo(text(R.id.txtEquation)));
    }

    /**
     * Advances the main looper's clock, running the delayed tasks that fall due in that time, such
     * as the countdown and the run timer, then settles so that screens those tasks start or finish
     * are opened or closed.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        device.settle();
    }

    /** Play on the main screen, through the countdown or the ad, up to the first equation. */
    private void startPlay() {
        device.click(R.id.btnPlay);
        // Waiting MAX_ADtime covers both ways into PlayGame: through the countdown screen on the
        // first play, and directly on a later play.
        idle(PlayGlobals.MAX_ADtime);
        assertTrue(device.top() instanceof PlayGame);
    }

    /** A run from the main screen with this many right answers, ended by Back if short of 10. */
    private void playRun(int right) {
        startPlay();
        for (int i = 0; i < right; i++) answer(rightAnswer());
        // A run of MAXequations answers ends by itself on the last one; a shorter run is left with
        // Back, which the tests below show still records it, for example one right answer listed
        // as 10%.
        if (right < PlayGlobals.MAXequations) {
            device.top().onBackPressed();
            device.settle();
        }
    }

    private List<String> rows() {
        return ActivityStack.rows(device.top());
    }

    /**
     * Opens the app's database file read-only by name and returns the first result row with every
     * column read as an int, so the query must return a row; try-with-resources closes the cursor
     * before the finally block closes the database.
     */
    private static int[] query(String database, String sql) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath(database).getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToFirst();
            int[] row = new int[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) row[i] = cursor.getInt(i);
            return row;
        } finally {
            db.close();
        }
    }

    @Test
    public void startShowsTheCurrentGame() {
        device.launch();
        // These defaults come from the ActivityStack constructor: addition with range 10.
        assertEquals("Current game:  ADD [10]", text(R.id.txtCurrentGame));
        assertTrue(device.screenText().contains("Current game:  ADD [10]"));
    }

    @Test
    public void chosenOperationIsLitStoredAndShown() {
        device.launch();
        device.click(R.id.btnChange);
        device.click(R.id.btnMultiply);
        int green = device.top().getResources().getColor(android.R.color.holo_green_light);
        // Only the chosen button gets a ColorDrawable background, so each of the seven buttons
        // must be lit exactly when it is Multiply.
        for (int id : new int[] {R.id.btnPlus, R.id.btnMinus, R.id.btnPlusNMinus, R.id.btnMultiply,
                R.id.btnDivide, R.id.btnMultNDiv, R.id.btnAll}) {
            boolean lit = device.top().findViewById(id).getBackground() instanceof ColorDrawable;
            assertEquals(id == R.id.btnMultiply, lit);
        }
        assertEquals(green, ((ColorDrawable) device.top().findViewById(R.id.btnMultiply).getBackground()).getColor());
        assertEquals(PlayGlobals.ISmult, PlayGlobals.IScurFunc);
        // The choice is written to the settings database as well as kept in IScurFunc.
        assertEquals(PlayGlobals.ISmult, query("dbmathSettings", "SELECT setType FROM mathSettings")[0]);
        device.click(R.id.btnDone);
        assertEquals("Current game:  MULT [10]", text(R.id.txtCurrentGame));
    }

    @Test
    public void rangeIsChosenOnTheBarAndEveryWayBackShowsIt() {
        device.launch();
        device.click(R.id.btnChange);
        device.click(R.id.btnSetRange);
        ActionBar bar = ((AppCompatActivity) device.top()).getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ((SeekBar) device.top().findViewById(R.id.seekBar)).setProgress(55);
        // Progress 55 falls in the band from 51 to 60, which maps to range 50, as RulesTest's
        // table also lists.
        assertEquals(50, SetRange.curRange);
        // The sample lines are built from the range: 50 + 50 = 100, then 100 - 50, 50 * 50 and
        // 2500 / 50.
        assertEquals(Arrays.asList("Range:     50", " 50 + 50 = 100", " 100 - 50 = 50", " 50 * 50 = 2500",
                " 2500 / 50 = 50"), Arrays.asList(text(R.id.txtvuRange), text(R.id.txtvuAdd),
                text(R.id.txtvuSub), text(R.id.txtvuMult), text(R.id.txtvuDiv)));
        // The Up arrow arrives as the home menu item; settle then closes SetRange and shows the
        // change screen again.
        device.top().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        device.settle();
        assertEquals("Range: 50", text(R.id.btnSetRange));

        device.click(R.id.btnSetRange);
        // Reopening puts the bar at the top of range 50's band, 60, not at the 55 set before.
        assertEquals(60, ((SeekBar) device.top().findViewById(R.id.seekBar)).getProgress());
        ((SeekBar) device.top().findViewById(R.id.seekBar)).setProgress(100);
        device.click(R.id.btnDone);
        // Done is a second way back, and progress 100 gives the largest range, 1000.
        assertEquals("Range: 1000", text(R.id.btnSetRange));

        device.click(R.id.btnSetRange);
        ((SeekBar) device.top().findViewById(R.id.seekBar)).setProgress(26);
        // Back is the third way back; progress 26 is the first value of the band for 20.
        device.top().onBackPressed();
        device.settle();
        assertEquals("Range: 20", text(R.id.btnSetRange));
        // The range is written to the settings database too.
        assertEquals(20, query("dbmathSettings", "SELECT setRange FROM mathSettings")[0]);
    }

    @Test
    public void settingsAreKeptForALaterStart() {
        device.launch();
        device.click(R.id.btnChange);
        device.click(R.id.btnDivide);
        device.click(R.id.btnSetRange);
        ((SeekBar) device.top().findViewById(R.id.seekBar)).setProgress(100);
        device.click(R.id.btnDone);
        device.click(R.id.btnDone);

        // A second stack resets the statics to addition and 10, with reading and writing off, so
        // the DIV and 1000 seen after its launch can only come from the settings database.
        ActivityStack later = new ActivityStack();
        later.launch();
        assertEquals(PlayGlobals.ISdiv, PlayGlobals.IScurFunc);
        assertEquals(1000, SetRange.curRange);
        assertTrue(later.screenText().contains("Current game:  DIV [1000]"));
    }

    @Test
    public void answersAreCountedThroughNextDoneAndEnter() {
        device.launch();
        device.click(R.id.btnChange);
        // Go Play on the change screen opens PlayGame at once, and the game shows in the action
        // bar's custom view.
        device.click(R.id.btnGoPlay);
        PlayGame game = (PlayGame) device.top();
        assertEquals("ADD [10]", ((TextView) game.getSupportActionBar().getCustomView()).getText().toString());

        answer(rightAnswer());
        // The status reads right answers over answers given.
        assertEquals("1 / 1", text(R.id.txtResult));
        // One more than the right answer is always wrong, and a wrong answer turns the status red
        // and animates it.
        answer(Integer.toString(answerTo(text(R.id.txtEquation)) + 1));
        assertEquals("1 / 2", text(R.id.txtResult));
        TextView status = game.findViewById(R.id.txtResult);
        assertEquals(Color.RED, ((ColorDrawable) status.getBackground()).getColor());
        assertNotNull(status.getAnimation());

        TextView input = game.findViewById(R.id.txtUser);
        input.setText(rightAnswer());
        // The keyboard's Done action, and below it an Enter key release, submit an answer just as
        // Next does.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("2 / 3", text(R.id.txtResult));
        input.setText(rightAnswer());
        game.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("3 / 4", text(R.id.txtResult));
        // An empty answer still counts as asked and not right: 3 right of 5.
        answer("");
        assertEquals("3 / 5", text(R.id.txtResult));

        // After 3000 ms of looper time the timer shows 3.
        idle(3000);
        assertEquals("3", text(R.id.txtTimer));
    }

    @Test
    public void aRunEndsOnTheLastAnswerOnBackAndAfterFiveMinutes() {
        device.launch();
        // A perfect run shows the Perfect toast and lands on History, whose row 1, under the
        // header, is the newest run.
        playRun(PlayGlobals.MAXequations);
        assertEquals("Perfect!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(device.top() instanceof History);
        assertTrue(rows().get(1).matches(".* ADD \\[10\\] +100% [0-9.]+s"));
        // The same run is stored in the best-times database for this game with 100 percent.
        assertEquals(100, query("dbBTmathAD0", "SELECT btmypercent FROM btmyMath WHERE btid = 0")[0]);

        device.click(R.id.btnDone);
        playRun(1);
        assertTrue(device.top() instanceof History);
        assertTrue(rows().get(1).contains(" 10% "));

        device.click(R.id.btnDone);
        startPlay();
        // Answering nothing until MAXtime runs out ends the run by time, scored 0%.
        idle(PlayGlobals.MAXtime);
        assertTrue(device.top() instanceof History);
        assertTrue(rows().get(1).contains(" 0% "));
        // Three runs make five rows: the header, the three runs and a closing row of dashes.
        assertEquals(5, rows().size());

        // a screen destroyed mid-run, as on a rotation, takes its run's timer with it and records nothing
        Robolectric.buildActivity(PlayGame.class).setup().pause().stop().destroy();
        // Idling a full MAXtime gives any timer still pending the chance to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlayGlobals.MAXtime));
        assertFalse(BestTimes.haveNewRun || History.haveNewRun);
    }

    @Test
    public void adIsShownOnTheSecondPlayAndPlayGoesStraightOn() {
        device.launch();
        // The first play goes through VideoAd, whose countdown starts at 3; the second play,
        // below, skips it.
        device.click(R.id.btnPlay);
        assertTrue(device.top() instanceof VideoAd);
        assertEquals("3", text(R.id.txtCountDown));
        idle(PlayGlobals.MAX_ADtime);
        assertTrue(device.top() instanceof PlayGame);
        device.top().onBackPressed();
        device.settle();
        device.click(R.id.btnDone);

        device.click(R.id.btnPlay);
        assertTrue(device.top() instanceof PlayGame);
    }

    @Test
    public void recentResultsAreListedNewestFirst() {
        device.launch();
        playRun(PlayGlobals.MAXequations);
        device.click(R.id.btnDone);
        // playRun(0) starts a run and leaves it by Back at once, recorded as 0%.
        playRun(0);
        device.click(R.id.btnDone);
        device.click(R.id.btnLastFew);
        List<String> rows = rows();
        // The header, the two runs newest first, and a closing row of dashes.
        assertEquals(4, rows.size());
        assertEquals("Date Type Correct Time", rows.get(0));
        assertTrue(rows.get(1).contains(" 0% "));
        assertTrue(rows.get(2).contains(" 100% "));
        assertEquals("-- -- -- --", rows.get(3));
        device.click(R.id.btnDone);
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void bestTimesListTheGamesRunsBestFirst() {
        device.launch();
        // The 0% run is played first, so the 100% run at the top shows ordering by score, not by
        // when it was played.
        playRun(0);
        device.click(R.id.btnDone);
        playRun(PlayGlobals.MAXequations);
        device.click(R.id.btnDone);
        device.click(R.id.btnBestTimes);
        assertTrue(device.top() instanceof showBestTimes);
        // The action bar title names the current game and range.
        assertEquals("Best Times: ADD [10]", ((AppCompatActivity) device.top()).getSupportActionBar().getTitle());
        List<String> rows = rows();
        assertEquals(4, rows.size());
        assertEquals("Date Correct Time", rows.get(0));
        assertTrue(rows.get(1).contains(" 100% "));
        assertTrue(rows.get(2).contains(" 0% "));
        assertEquals("-- -- --", rows.get(3));
        device.click(R.id.btnDone);
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void deleteKeyClearsTheBestTimesAtTheNextBestTimesRun() {
        device.launch();
        playRun(PlayGlobals.MAXequations);
        device.click(R.id.btnDone);
        startPlay();
        // keyDelete typed as an answer counts as a wrong answer, and marks the best times for
        // deletion.
        answer(PlayGlobals.keyDelete);
        assertEquals("0 / 1", text(R.id.txtResult));
        device.top().onBackPressed();
        device.settle();
        device.click(R.id.btnDone);
        device.click(R.id.btnBestTimes);
        List<String> rows = rows();
        // Only the run played after the key is left, the earlier 100% run is gone, and the flag is
        // cleared once the deletion is done.
        assertEquals(3, rows.size());
        assertTrue(rows.get(1).contains(" 0% "));
        assertFalse(BestTimes.dbDeleteFlag);
    }
}

/*
 * Checks the rules the jobs rest on, using single activities built with Robolectric rather than
 * ActivityStack's navigation: how equations are formed for each kind, how the range bar's progress
 * maps to a range, how best times are sorted and split by game and range, and how many runs
 * history keeps. Each test sets the static fields it needs before building an activity, because
 * the activities read them.
 */
package com.jalritec.basicmathfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Kept for its constructor, which resets the app's static state before each test; no test here
     * launches it.
     */
    private final ActivityStack device = new ActivityStack();

    @Test
    public void equationsFollowTheirKind() {
        // One row of operators for each kind, indexed by the kind's value; within a row each
        // operator covers a block of flip equations in turn.
        String[][] operators = {{"+", "+"}, {"-", "-"}, {"+", "-"}, {"*", "*"}, {"/", "/"},
                {"*", "/"}, {"+", "-", "*", "/"}};
        int range = SetRange.curRange;
        for (int kind = PlayGlobals.ISadd; kind <= PlayGlobals.ISall; kind++) {
            PlayGlobals.IScurFunc = kind;
            // Five builds per kind, since each setup draws a new set of equations into PlayGame's
            // static lists.
            for (int repeat = 0; repeat < 5; repeat++) {
                Robolectric.buildActivity(PlayGame.class).setup();
                for (int row = 0; row < PlayGlobals.MAXequations; row++) {
                    int[] equation = PlayGame.listOfEquations[row];
                    int flip = kind == PlayGlobals.ISall ? PlayGame.MaxFlipAll : PlayGlobals.MAXflip;
                    // Row flip + 2, for example, gives index 1, the row's second operator.
                    String operator = operators[kind][row / flip];
                    assertEquals(equation[0] + " " + operator + " " + equation[1] + " =",
                            PlayGame.strlistOfEquations[row]);
                    assertEquals(equation[2], JobsTest.answerTo(PlayGame.strlistOfEquations[row]));
                    if (operator.equals("/")) {
                        // The dividend equals divisor times quotient, so the division comes out
                        // exact; the divisor is at least 1 and the quotient stays within the
                        // range.
                        assertEquals(equation[0], equation[1] * equation[2]);
                        assertTrue(equation[1] >= 1 && equation[1] <= range);
                        assertTrue(equation[2] >= 0 && equation[2] <= range);
                    } else {
                        assertTrue(equation[0] >= 0 && equation[0] <= range);
                        assertTrue(equation[1] >= 0 && equation[1] <= range);
                    }
                }
            }
        }
    }

    @Test
    public void rangeFollowsTheBarsBreakpoints() {
        // 30 is not one of the ranges the bar offers; opening SetRange moves the bar to 60 and the
        // range to 50.
        SetRange.curRange = 30;
        SeekBar bar = Robolectric.buildActivity(SetRange.class).setup().get().findViewById(R.id.seekBar);
        assertEquals(60, bar.getProgress());
        assertEquals(50, SetRange.curRange);
        // Pairs of progress and the range it gives, taken at the edges of each band.
        int[][] progressToRange = {{0, 10}, {1, 10}, {25, 10}, {26, 20}, {50, 20}, {51, 50}, {60, 50},
                {61, 100}, {80, 250}, {90, 500}, {91, 1000}, {100, 1000}};
        for (int[] pair : progressToRange) {
            bar.setProgress(pair[0]);
            assertEquals(pair[0], bar.getProgress());
            assertEquals(pair[1], SetRange.curRange);
        }
    }

    private static void bestTimesRun(int percent, double time) {
        BestTimes.addThisRun("Dec 1, 2026", percent, time);
        // Each run is handed to a BestTimes screen built right after it is added.
        Robolectric.buildActivity(BestTimes.class).setup();
    }

    @Test
    public void bestTimesAreOrderedAndKeptPerGameAndRange() {
        bestTimesRun(90, 15.0);
        bestTimesRun(100, 20.0);
        bestTimesRun(90, 12.5);
        bestTimesRun(80, 5.0);
        bestTimesRun(90, 15.5);

        PlayGlobals.IScurFunc = PlayGlobals.ISmult;
        SetRange.curRange = 20;
        bestTimesRun(70, 1.0);
        // A different game and range get a separate database file.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("dbBTmathML1").exists());

        PlayGlobals.IScurFunc = PlayGlobals.ISadd;
        SetRange.curRange = 10;
        Robolectric.buildActivity(BestTimes.class).setup();
        List<String> rows = ActivityStack.rows(Robolectric.buildActivity(showBestTimes.class).setup().get());
        // Sorted by score down and, within a score, by time up, so 12.50s leads the 90% runs and
        // the 80% run follows them though it is fastest; the MULT run does not appear.
        assertEquals(List.of("Date Correct Time", "Dec 1, 2026 100% 20.00s", "Dec 1, 2026 90% 12.50s",
                "Dec 1, 2026 90% 15.00s", "Dec 1, 2026 90% 15.50s", "Dec 1, 2026 80% 5.00s", "-- -- --"), rows);
    }

    @Test
    public void historyKeepsTheLast50Runs() {
        // One run more than MaxHistory; each run's number serves as both its score and its time.
        for (int run = 1; run <= PlayGlobals.MaxHistory + 1; run++) {
            History.addThisRun("Dec 1, 2026", "ADD [10] ", run, run);
            Robolectric.buildActivity(History.class).setup().pause().stop().destroy();
        }
        List<String> rows = ActivityStack.rows(Robolectric.buildActivity(History.class).setup().get());
        // 51 runs give 52 rows: the header, 50 runs and the closing row, with run 51 first and run
        // 2 last, so run 1 is dropped.
        assertEquals(PlayGlobals.MaxHistory + 2, rows.size());
        assertEquals("Dec 1, 2026 ADD [10]  51% 51.00s", rows.get(1));
        assertEquals("Dec 1, 2026 ADD [10]  2% 2.00s", rows.get(PlayGlobals.MaxHistory));
    }
}

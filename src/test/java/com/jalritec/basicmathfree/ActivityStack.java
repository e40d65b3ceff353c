package com.jalritec.basicmathfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the activity manager's part that Robolectric leaves out: it launches what the app starts,
 * on top of the activity that started it, and hands each result back to that activity.
 */
class ActivityStack {
    private static class Entry {
        ActivityController<? extends Activity> controller;
        Entry caller;
        int requestCode;
    }

    private final List<Entry> stack = new ArrayList<>();

    /** A new process: the app's static state is as a fresh start leaves it. */
    ActivityStack() {
        PlayGlobals.IScurFunc = PlayGlobals.ISadd;
        SetRange.curRange = 10;
        dbSettings.doRead = false;
        dbSettings.doWrite = false;
        BestTimes.curlistidx = 0;
        BestTimes.haveNewRun = false;
        BestTimes.dbDeleteFlag = false;
        History.curlistidx = 0;
        Arrays.fill(History.histdateOfRun, null);
        History.haveNewRun = false;
    }

    /** Starts the app at its launcher activity, then everything that follows from it. */
    void launch() {
        Entry entry = new Entry();
        entry.controller = Robolectric.buildActivity(MainActivity.class).setup();
        entry.requestCode = -1;
        stack.add(entry);
        settle();
    }

    Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    /** Clicks a view of the screen on top, as a user would. */
    void click(int id) {
        top().findViewById(id).performClick();
        settle();
    }

    /** Closes finished activities and opens started ones until nothing more happens. */
    void settle() {
        while (closeFinished() || openStarted()) {
        }
    }

    private boolean closeFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.controller.get();
            if (!activity.isFinishing()) continue;
            stack.remove(i);
            entry.controller.pause().stop().destroy();
            if (entry.requestCode >= 0 && stack.contains(entry.caller)) {
                shadowOf(entry.caller.controller.get()).callOnActivityResult(entry.requestCode,
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private boolean openStarted() {
        IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
        if (started == null) return false;
        Entry entry = new Entry();
        entry.caller = stack.get(stack.size() - 1);
        entry.requestCode = started.requestCode;
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>)
                    Class.forName(started.intent.getComponent().getClassName());
            entry.controller = Robolectric.buildActivity(cls, started.intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        stack.add(entry);
        return true;
    }

    /** The title and the texts that the screen on top shows. */
    String screenText() {
        Activity activity = top();
        return activity.getTitle() + texts(activity.findViewById(android.R.id.content), "\n");
    }

    /** The rows of an activity's list, each as its texts. */
    static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list), " ").trim());
        }
        return rows;
    }

    /** The texts of a view and its children, each after sep. */
    static String texts(View view, String sep) {
        if (view instanceof TextView) return sep + ((TextView) view).getText();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) text.append(texts(group.getChildAt(i), sep));
        }
        return text.toString();
    }
}

/*
 * Launches the manifest's launcher activity under Robolectric and prints each screen's visible
 * texts, then replays the comma-separated taps in the start.clicks property. `start` prepares
 * system properties and the application info, opens the launch intent, and calls `settle` after
 * each tap. `settle` idles the main looper, destroys finishing activities and opens the activities
 * the app or its activities asked to start. All of these share the `started` list: `top` picks the
 * newest live activity from it, and `tap` searches the showing dialog first, then that activity's
 * window. `printInitJobs` remembers a count so each call prints only the jobs run since the
 * previous one.
 */
package com.milavan.cntec.leader;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.initscheduler.InitScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the program under Robolectric and prints what each screen
 * shows. Robolectric reads the manifest and creates its application (MainApplication); the
 * launcher activity is the one the manifest's MAIN/LAUNCHER filter names. With
 * -Dstart.clicks="同意,..." the run then taps the shown views with those texts one after the
 * other, following every screen the app opens, and prints each new screen.
 *
 * mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a device, so pictures such as the splash arrive
public class StartProgram {

    /**
     * Every activity controller opened so far, in start order with the newest last; `top` scans it
     * from the end and `settle` checks each entry for finishing.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Test
    public void start() {
        // The application Robolectric built from the manifest; the launch lookups and the
        // application-info changes below all go through it.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application (from the manifest): " + app.getClass().getName());
        // Start-time uploads stay on this machine unless a collector is named.
        if (System.getProperty("leader.trace.url") == null) {
            System.setProperty("leader.trace.url", "http://127.0.0.1:1");
        }
        // The app's servers: the backend stand-in on this machine (stubs/).
        System.out.println("== Backend stand-in: " + com.milavan.stub.backend.BackendStandIn.start());
        // Fresco's SoLoader needs a native library directory, which Robolectric leaves unset.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getAbsolutePath();
        // Boolean.getBoolean is true only when the property's text is "true", ignoring case, so an
        // absent or other value leaves the flag unset; the flag is OR-ed in so the other
        // application flags stay.
        if (Boolean.getBoolean("start.debug")) { // a debug build: LeaderLog prints
            app.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        }
        // Both lookups are needed: getLaunchIntentForPackage gives the intent that is opened,
        // while queryIntentActivities gives the ActivityInfo whose name is printed. If either
        // finds nothing, the run stops before any activity opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
        if (launch == null || launchers.isEmpty()) {
            System.out.println("no MAIN/LAUNCHER activity in the manifest");
            return;
        }
        // With several launcher entries, only the first resolve result is reported.
        ActivityInfo info = launchers.get(0).activityInfo;
        System.out.println("== Launcher activity (MAIN/LAUNCHER): " + info.name);
        // The scheduler's records are cleared before the launch, so the first printInitJobs call
        // lists only the jobs this start ran.
        InitScheduler.reset();
        open(launch);
        printInitJobs();
        printScreen();

        // With the empty default, split yields one empty piece, which the blank check skips, so no
        // taps run. Example: "A, ,B" yields three pieces; the blank middle one is skipped and "A"
        // and "B" are trimmed before use.
        String clicks = System.getProperty("start.clicks", "");
        for (String text : clicks.split(",")) {
            if (text.trim().isEmpty()) {
                continue;
            }
            System.out.println("\n>> tap \"" + text.trim() + "\"");
            try {
                // A text that is not found ends the whole tap sequence, because later texts would
                // belong to screens never reached.
                if (!tap(text.trim())) {
                    System.out.println("   (no visible view with that text)");
                    break;
                }
                settle();
            } catch (Throwable t) {
                System.out.println("!! the app threw: " + t);
            }
            printInitJobs();
            printScreen();
        }
    }

    /**
     * How many entries of InitScheduler.getExecutedJobs have already been printed; the code treats
     * the tail of the list from this index as the new jobs.
     */
    private int initJobsShown;

    /** The init jobs that ran since the last print (MainApplication.initJob after consent). */
    private void printInitJobs() {
        // Prints nothing at all when no job has run since the last call.
        List<String> executed = InitScheduler.getExecutedJobs();
        if (executed.size() == initJobsShown) {
            return;
        }
        Map<String, Throwable> failed = InitScheduler.getFailedJobs();
        System.out.println("== init jobs run:");
        for (String job : executed.subList(initJobsShown, executed.size())) {
            // A job that also appears in the failed map gets its throwable printed beside its
            // name.
            Throwable t = failed.get(job);
            System.out.println("   " + job + (t == null ? "" : "  (threw " + t + ")"));
        }
        initJobsShown = executed.size();
    }

    /**
     * Loads the intent's component class and casts it to Activity, then drives it through setup.
     * Any failure, such as a class that is not an Activity, is printed rather than thrown, and
     * settle still runs afterwards. Because settle calls back into open, a chain of screens is
     * followed depth-first through nested calls.
     */
    private void open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            started.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (Throwable t) {
            System.out.println("!! could not start " + intent.getComponent() + ": " + t);
        }
        settle();
    }

    /** Lets queued work run and opens the activities the app started meanwhile. */
    private void settle() {
        // At most ten rounds per call, and each round opens one intent, so an app that keeps
        // starting screens cannot loop forever; each nested settle from open has its own ten
        // rounds.
        for (int round = 0; round < 10; round++) {
            // Runs every main-looper task that is due now; tasks delayed past the current clock
            // stay queued.
            shadowOf(Looper.getMainLooper()).idle();
            for (ActivityController<? extends Activity> controller : started) {
                // The isDestroyed check keeps a controller that was already destroyed in an
                // earlier round from being destroyed a second time.
                if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                    controller.destroy(); // as the system does with a finished activity
                }
            }
            // Intents started from the application context are checked first. Only when there are
            // none are the activities asked, in start order, and the first one with a pending
            // intent wins. getNextStartedActivity consumes what it returns, so each intent is
            // handled once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                for (ActivityController<? extends Activity> controller : started) {
                    Intent fromActivity = shadowOf(controller.get()).getNextStartedActivity();
                    if (fromActivity != null) {
                        next = fromActivity;
                        break;
                    }
                }
            }
            if (next == null) {
                return;
            }
            // An implicit intent has no component to load by class name, so it is only printed,
            // and the next round looks for further intents.
            if (next.getComponent() == null) {
                System.out.println("== The app asked for an outside screen: " + next);
                continue;
            }
            System.out.println("== The app opened " + next.getComponent().getClassName()
                    + (next.getExtras() != null ? " " + next.getExtras() : ""));
            open(next);
        }
    }

    /**
     * The newest activity that is neither finishing nor destroyed; null once every started
     * activity has ended.
     */
    private Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isFinishing() && !started.get(i).get().isDestroyed()) {
                return started.get(i).get();
            }
        }
        return null;
    }

    /**
     * ShadowDialog lists every dialog shown so far, including dismissed ones, so the list is
     * scanned back from the newest to the first that is still showing.
     */
    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private void printScreen() {
        Activity activity = top();
        System.out.println("\n--- screen: " + (activity == null ? "(none; the app has finished)" : activity.getClass().getName()));
        if (activity == null) {
            return;
        }
        System.out.println("title: " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("dialog on top:");
            print(dialog.getWindow().getDecorView(), "  | ");
        }
    }

    /**
     * Walks the view tree depth-first, and an invisible or gone view hides its whole subtree.
     * CheckBox is a Button subclass, so the checkbox test must come before the button test when
     * naming a TextView's kind.
     */
    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String kind = view instanceof CheckBox ? "checkbox" + (((CheckBox) view).isChecked() ? "[x]" : "[ ]")
                    : view instanceof Button ? "button" : view instanceof EditText ? "input" : "text";
            CharSequence text = ((TextView) view).getText();
            // && binds tighter than ||, so plain texts print only when non-empty, while
            // checkboxes, buttons and inputs always print, even when blank.
            if (text != null && text.length() > 0 || !"text".equals(kind)) {
                System.out.println(indent + kind + ": " + text);
            }
        } else if (view.isClickable() && view.getContentDescription() != null) {
            System.out.println(indent + "button: (" + view.getContentDescription() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    /**
     * A showing dialog takes the tap before the activity beneath it. Returns false when no
     * activity remains or no visible view has the text.
     */
    private boolean tap(String text) {
        Dialog dialog = topDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView()
                : top() != null ? top().getWindow().getDecorView() : null;
        View target = root == null ? null : find(root, text);
        if (target == null) {
            return false;
        }
        // performClick runs the click listener at once; any screens it starts are picked up by the
        // settle call in start.
        target.performClick();
        return true;
    }

    /**
     * Depth-first search in child order where the first match wins. It matches only a TextView's
     * whole text, exactly and case-sensitively, so a view known only by its content description
     * cannot be tapped.
     */
    private View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

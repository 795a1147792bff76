/*
 * Drives the app in Robolectric tests the way a user would. home() starts the local back end on
 * the proxy port and builds a visible SKVNAGAR, and the other helpers tap lists, dialogs, swipe
 * layouts and the banner, then advance the main looper's clock so the work those taps posted runs.
 * Network replies arrive on real threads, so waitFor polls a condition while alternately idling
 * the looper and sleeping, and fails after about 10 s. The static controller carries the current
 * activity from home() to recreate(), so recreate() must come after home(). cache and serveAlso
 * change what the app reads later, either from the offline file or from the back end's in-memory
 * data.
 */
package rjz.skvvidhyalaya;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app as a user does: starts the back-end stand-in, opens SKVNAGAR and taps through it.
 */
class Screens {

    /**
     * Read from the http.proxyPort system property, the same port the JVM's HTTP proxy setting
     * sends the app's requests to. If the property is missing, getInteger gives null, and unboxing
     * it fails as soon as Screens is first loaded.
     */
    static final int PORT = Integer.getInteger("http.proxyPort");
    /**
     * Set by home() and replaced by recreate(); because it is static, only one activity is driven
     * at a time.
     */
    static ActivityController<SKVNAGAR> controller;

    /** SKVNAGAR with its home shown, and the back end up. */
    static SKVNAGAR home() throws Exception {
        // start returns at once when a server is already running, so every test can call home()
        // without stopping the previous test's server.
        BackendServer.start(PORT);
        // SpotsDialog animates for ever; a paused Choreographer lets the looper go idle.
        ShadowChoreographer.setPaused(true);
        // setup() takes the activity through create, start and resume until it is visible;
        // idle(100) then runs what those steps posted.
        controller = Robolectric.buildActivity(SKVNAGAR.class).setup();
        idle(100);
        return controller.get();
    }

    /** The activity recreated from its saved state, as a rotation does. */
    static SKVNAGAR recreate() {
        Bundle state = new Bundle();
        // Follows the lifecycle order of a real teardown and saves state between stop and destroy,
        // so setup(state) brings back the fragments that were shown before.
        controller.pause().stop().saveInstanceState(state).destroy();
        controller = Robolectric.buildActivity(SKVNAGAR.class).setup(state);
        idle(100);
        return controller.get();
    }

    /** Taps item position of the home list, and returns the section that opened. */
    static Fragment open(SKVNAGAR activity, int position) {
        // The home list is the root view of the shown fragment. The chosen section then replaces
        // it in the container, which is why shown is asked again after the click.
        click((AdapterView<?>) shown(activity).getView(), position);
        return shown(activity);
    }

    /** Waits for the downloads that a section starts by itself, before it is left. */
    static void settle(Fragment section) throws InterruptedException {
        View v = section.getView();
        // Advert_fragment waits for two advert rows, and SKV_FB_page waits for both of its text
        // views to fill; any other section returns without waiting.
        if (section instanceof Advert_fragment) {
            listed(v, R.id.advrt_listView, 2);
        } else if (section instanceof SKV_FB_page) {
            waitFor(() -> ((TextView) v.findViewById(R.id.text_view)).length() > 0
                    && ((TextView) v.findViewById(R.id.school_text_view)).length() > 0);
        }
    }

    static Fragment shown(SKVNAGAR activity) {
        // The fragment now in my_container_body, the container the app swaps sections into; null
        // if none has been added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.my_container_body);
    }

    static void click(AdapterView<?> list, int position) {
        // A fresh row view from the adapter is passed as the clicked child, so the click works
        // whether or not that row has been laid out; position is also passed as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(100);
    }

    /** The timed banner laid over the activity: its image, then its OK and KO buttons. */
    static ViewGroup banner(SKVNAGAR activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is added last to android.R.id.content, so while it shows it is the last
        // child; before it shows, this returns whatever the activity itself put there.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /** Taps a button of the alert dialog that shows now. */
    static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog keeps returning the last dialog created even after it closes, so
        // this check makes sure one is actually up before it is tapped.
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle(100);
    }

    static void answerYes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    static CharSequence dialogMessage() {
        // Reads the latest alert dialog's message whether or not that dialog still shows.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    /** Pulls the list down, as a swipe does. */
    static void refresh(View view, int id) {
        SwipeRefreshLayout swipe = view.findViewById(id);
        // setRefreshing(true) only shows the spinner and does not notify the listener. The private
        // mListener field is therefore read by reflection and its onRefresh called, as a user's
        // pull would; this depends on the support library keeping that field name.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        idle(100);
    }

    static void offline(Context context) {
        // From here on, getActiveNetworkInfo gives null for the rest of the test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Pulls the list down offline and waits for the spinner's timed stop; returns what threads threw. */
    static List<Throwable> pullOffline(View view, int id) throws InterruptedException {
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on background threads are collected here instead of ending the run.
        // The list is a CopyOnWriteArrayList because those threads add to it while the test thread
        // reads it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            offline(view.getContext());
            refresh(view, id);
            SwipeRefreshLayout swipe = view.findViewById(id);
            waitFor(() -> !swipe.isRefreshing());
            // The extra 100 ms gives a thread that throws just after the spinner stops time to
            // reach the handler.
            Thread.sleep(100);
        } finally {
            // Restored in finally, so later tests keep the normal handler even when waitFor times
            // out.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return thrown;
    }

    /** Saves json as the offline file SKV/name, as a download would have. */
    static void cache(String name, String json) throws Exception {
        // The file lands under the external storage root in SKV, where the teachers test later
        // finds SKV/gp; mkdirs' result is ignored because the folder may already exist.
        File folder = new File(Environment.getExternalStorageDirectory(), "SKV");
        folder.mkdirs();
        Files.write(new File(folder, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Has the back end also serve row in table, until it restarts. */
    static void serveAlso(String table, String row) {
        // data is private in BackendServer, so it is reached by reflection. Only the loaded JSON
        // changes: start() reads data.json again, so restartBackend() drops the added row.
        JsonObject data = ReflectionHelpers.getStaticField(BackendServer.class, "data");
        data.getAsJsonArray(table).add(JsonParser.parseString(row));
    }

    static void restartBackend() throws Exception {
        // stop() clears the server field, so start() does not return early; it reloads data.json
        // and binds the port again.
        BackendServer.stop();
        BackendServer.start(PORT);
    }

    /** Waits until the tag was logged: a reply came. */
    static void waitForLog(String tag) throws InterruptedException {
        // ShadowLog records every Log call made in the test. After the tag appears, idle(100) runs
        // whatever was posted to the main looper.
        waitFor(() -> !ShadowLog.getLogsForTag(tag).isEmpty());
        idle(100);
    }

    /** Lets the looper's clock run for ms. */
    static void idle(long ms) {
        // idleFor moves the paused looper's clock forward and runs the tasks due within that span,
        // so delayed posts such as the banner's fire in order without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits up to 10 s for replies on the real network threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds. The 20 ms sleeps add up to the 10 s limit, while each round
        // also moves the looper clock 50 ms, so up to 25 s of looper time can pass.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(20);
        }
        // Checked once more, so a condition that became true in the last round still passes;
        // otherwise the test fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The list under view, once it has n rows. */
    static ListView listed(View view, int id, int n) throws InterruptedException {
        ListView list = view.findViewById(id);
        // Waits for exactly n rows, not at least n; the adapter is null until the fragment sets
        // one.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }
}

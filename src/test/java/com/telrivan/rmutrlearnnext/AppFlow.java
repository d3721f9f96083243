package com.telrivan.rmutrlearnnext;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sun.net.httpserver.HttpServer;
import com.telrivan.rmutrlearnnext.activity.SplashScreenActivity;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import standin.WebServiceStandIn;

/**
 * Runs the app as a user does: from the launcher activity, through the activities it starts, against the
 * web-service stand-in, which runs in this JVM for all tests and is reset before each one.
 */
public abstract class AppFlow {
    static final int PORT = Integer.getInteger("standin.port", 8089);
    static final String USER = "student";
    static final String PASSWORD = "secret1";
    static final String DIGITAL = "Introduction to Digital Learning";
    static WebServiceStandIn server;
    static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    protected Application app;

    @Before
    public void startStandIn() throws Exception {
        if (server == null) {
            server = WebServiceStandIn.start(PORT);
        } else {
            server.reset();
        }
        app = RuntimeEnvironment.getApplication();
        // Robolectric would bind the custom-tabs service with a null binder, which no browser does.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        // An installed app always has its signing certificate, which the login screen reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the main looper, with the time it has to wait, until the condition holds (10 s at most). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            looper.idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The splash screen as the launcher starts it. */
    protected ActivityController<SplashScreenActivity> splash() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launcher);
        return Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
    }

    /** Starts the app from the launcher and returns the activity the splash screen hands on to. */
    protected Activity launch() {
        return next(splash().get());
    }

    /** Points the app's e-learning API at another address. */
    protected void elearningRoot(String url) {
        MyApplication.prefs(app).edit().putString("webservice_root_elearning_path", url).commit();
    }

    /** Points the e-learning API at a server that drops every call, unanswered, after ms; stop it when done. */
    protected HttpServer silentServer(int ms) throws IOException {
        HttpServer silent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        silent.setExecutor(Executors.newCachedThreadPool());
        silent.createContext("/", exchange -> {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        silent.start();
        elearningRoot("http://127.0.0.1:" + silent.getAddress().getPort() + "/");
        return silent;
    }

    /** What crashed, on any thread, while the main looper ran for ms of real time. */
    protected static List<Throwable> crashesWithin(int ms) throws InterruptedException {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle();
        }
        return crashes;
    }

    /** Waits until the activity starts another one, and brings that one up. */
    protected static Activity next(Activity from) {
        final Intent[] started = new Intent[1];
        waitUntil("an activity started from " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The phone's Back key: the activity handles it, and the system ends it if it finished. */
    protected static void pressBack(Activity activity) {
        activity.onBackPressed();
        if (activity.isFinishing()) {
            controllers.get(activity).pause().stop().destroy();
        }
    }

    /** Logs in through the login screen with the stand-in's user and returns the main screen. */
    protected Activity logIn() {
        return logInAs(USER, PASSWORD);
    }

    protected Activity logInAs(String user, String password) {
        Activity login = launch();
        type(login, R.id.edtEmail, user);
        type(login, R.id.edtPass, password);
        login.findViewById(R.id.btnLogin).performClick();
        return next(login);
    }

    /** Continues as a guest from the login screen and returns the main screen. */
    protected Activity asGuest() {
        Activity login = launch();
        login.findViewById(R.id.btnSkip).performClick();
        return next(login);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the dialog on the screen, or "". */
    protected static String dialogText() {
        Dialog d = latestDialog();
        if (d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null) {
            return ((MaterialDialog) d).getContentView().getText().toString();
        }
        return "";
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static String screenText(Activity activity) {
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }

    /** Runs the main looper, which lays the windows out. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays the screen out again at its window's size, as the next frame would. */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        TextView view = root.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }

    protected static TextView find(View root, String text) {
        return find(root, text, false);
    }

    /** The first text view under root showing the text (or ending with it), laid out or not. */
    protected static TextView find(View root, String text, boolean suffix) {
        List<View> todo = new ArrayList<>();
        if (root != null) {
            todo.add(root);
        }
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (v instanceof TextView) {
                String shown = ((TextView) v).getText().toString().trim();
                if (suffix ? shown.endsWith(text) : shown.equals(text)) {
                    return (TextView) v;
                }
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    todo.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest enclosing view that listens for taps. */
    protected static void tap(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        assertTrue(v.isClickable() && v.isEnabled());
        v.performClick();
    }

    /** Pulls the list under the view down: its SwipeRefreshLayout tells its listener; waits until it stops. */
    protected static void pullToRefresh(View view) {
        SwipeRefreshLayout layout = view.findViewById(R.id.swipe_refresh);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitUntil("the refresh to end", () -> !layout.isRefreshing());
    }

    /** Taps the home screen's tile of the named course and returns the course screen. */
    protected static Activity openCourse(Activity main, String name) {
        waitUntil("home tiles", () -> findTile(main, name) != null);
        findTile(main, name).performClick();
        return next(main);
    }

    private static View findTile(Activity main, String name) {
        idle();
        return findRow(main.getWindow().getDecorView(), name);
    }

    private static View findRow(View view, String name) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView rv = (RecyclerView) view;
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                rv.scrollToPosition(i);
                idle();
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                if (h != null && texts(h.itemView).contains(name)) {
                    View inner = findRow(h.itemView, name);
                    return inner != null ? inner : h.itemView;
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findRow(g.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

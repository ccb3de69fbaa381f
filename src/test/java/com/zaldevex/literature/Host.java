package com.zaldevex.literature;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldevex.literature.activity.LoginAccountActivity;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part in tests: the stand-in server, the main looper, the screens and their texts. */
public final class Host {
    private static StubServer server;

    private Host() {
    }

    /**
     * Starts the stand-in server with fresh state (on the same port for the whole JVM, as the app reads
     * its address once), points the app's server setting at it, and clears what a new process would not hold.
     */
    public static String pointAtServer() {
        try {
            int port = 0;
            if (server != null) {
                port = server.port();
                server.stop();
            }
            server = StubServer.start(port);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        synchronized (LOG) {
            LOG.clear();
        }
        ReaderApplication.user = null;
        ReaderApplication.activityList.clear();
        ObservableManager.newInstance().clear();
        // A new process starts with ButterKnife's one-click-per-frame guard open; a previous test may have
        // ended with it shut.
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        String url = "http://127.0.0.1:" + server.port();
        SpUtil.getInstance().putString("yuming", url);
        return url;
    }

    /** Runs the main looper until the condition holds, 30 s at most (network replies arrive on other threads). */
    public static boolean await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** Lets replies arrive and the main looper run them for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen the app started, brought up as the host would. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A screen started as the app starts it without extras. */
    public static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static boolean shows(View view, String... texts) {
        return texts(view).containsAll(Arrays.asList(texts));
    }

    public static boolean shows(Activity screen, String... texts) {
        return shows(screen.getWindow().getDecorView(), texts);
    }

    public static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen of the class that the app started (others, e.g. the login pop-up, skipped). */
    public static Intent started(Class<? extends Activity> screen) {
        for (Intent i = nextIntent(); i != null; i = nextIntent()) {
            if (i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    /** The app's HTTP client. */
    public static OkHttpClient client() {
        try {
            Field f = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
            f.setAccessible(true);
            return (OkHttpClient) f.get(OkHttpClientManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app's requests are answered and handled. */
    public static void replied() {
        OkHttpClient client = client();
        await(() -> client.dispatcher().runningCallsCount() == 0);
        settle(50);
    }

    /** Logs in through the account login screen, as a user would; true once the app holds the user. */
    public static boolean login(String phone, String password) {
        LoginAccountActivity screen = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.email_sign_in_button).performClick();
        boolean in = await(() -> ReaderApplication.user != null);
        replied(); // the login's own follow-ups (its pop-ups) arrive before the test goes on
        return in;
    }

    /** A finger pulls the layout down and lets go (pull to refresh). */
    public static void pull(View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        float[] ys = {20, 60, 700, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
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

    /** The lines the server printed in its log that start with "[" (e.g. "[sms] <mobile> code <code>"), newest last. */
    private static final List<String> LOG = new ArrayList<>();

    static {
        System.setOut(new java.io.PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("[")) {
                    synchronized (LOG) {
                        LOG.add(line);
                    }
                }
                super.println(line);
            }
        });
    }

    /** The last SMS code the server sent to the mobile (read from its log), or null. */
    public static String smsCode(String mobile) {
        synchronized (LOG) {
            for (int i = LOG.size() - 1; i >= 0; i--) {
                String[] w = LOG.get(i).split(" ");
                if (w[0].equals("[sms]") && w[1].equals(mobile)) {
                    return w[3];
                }
            }
        }
        return null;
    }

    /** Whether the server's log holds the line. */
    public static boolean logged(String line) {
        synchronized (LOG) {
            return LOG.contains(line);
        }
    }

    /** A GET of "route?query" on the stand-in server from outside the app (another device); the reply body. */
    public static String request(String routeAndQuery) {
        try {
            java.net.URL url = new java.net.URL("http://127.0.0.1:" + server.port() + "/" + routeAndQuery);
            try (java.util.Scanner in = new java.util.Scanner(url.openStream(), "UTF-8")) {
                return in.useDelimiter("\\A").hasNext() ? in.next() : "";
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Stops the stand-in server, as when it can't be reached; the next pointAtServer starts it again. */
    public static void serverDown() {
        server.stop();
    }
}

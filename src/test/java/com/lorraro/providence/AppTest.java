/*
 * Base class for the Robolectric tests, which run with native graphics and a paused main looper,
 * so nothing on the main thread runs until a test idles it. Before each test it traps uncaught
 * background exceptions and points the app at a StubServer that is started once per JVM. After
 * each test it closes windows, clears the WorkManager and EventBus singletons, logs out of the IM,
 * and fails the test on anything a background thread threw. The static helpers sign in, wait by
 * idling the looper, read toasts and screen texts, and dump a screen to files.
 */
package com.lorraro.providence;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/server), which starts once
 * and takes the app's one base-URL setting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    /**
     * Static, so one server, loaded from the seed file on first use, serves every test of the run.
     */
    protected static StubServer server;
    /** What escaped one of the app's background threads during the current test. */
    private static volatile Throwable escaped;

    @Before
    public void startServer() {
        // Bugly's crash handler, the default one by now, ends the whole JVM on an uncaught exception
        // when it finds no system handler; the test it happens in fails with it instead. What a
        // thread left by an earlier test threw while this one's application was set up (Hawk is
        // unbuilt then) is only printed.
        escaped = null;
        // Replaces the default handler before every test, and only the last throwable is kept.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            escaped = e;
            e.printStackTrace();
        });
        if (server == null) server = new StubServer(new File("stubs/server/seed.json")).start();
        System.setProperty("providence.baseUrl", server.getBaseUrl());
    }

    /**
     * The state after the first-open consent (as GuidePageActivity leaves it) and, for a uid, after
     * that account has logged in: its token is known to the server and kept in the app's settings.
     */
    public static void signedIn(String uid) {
        com.lorraro.providence.ext.SettingsKt.setIS_FIRST_OPEN(null, false);
        ((MyApplication) org.robolectric.RuntimeEnvironment.getApplication()).initPrivacyAgreement();
        if (uid == null) return;
        // The server maps token to uid, so requests carrying "tk4" act as account 4.
        server.getTokens().put("tk" + uid, uid);
        com.lorraro.providence.ext.SettingsKt.setG_UID(null, uid);
        com.lorraro.providence.ext.SettingsKt.setG_TOKEN(null, "tk" + uid);
        // The user type comes from the seeded users row; String.valueOf turns a missing value into
        // the text "null".
        com.lorraro.providence.ext.SettingsKt.setG_UTYPE(null, String.valueOf(server.find("users", "UID", uid).get("Utype")));
    }

    /**
     * Each test starts the app afresh, as a new process would: WorkManager may be initialised
     * again, screens of earlier tests no longer receive the app's events, and nobody is logged in
     * to the IM (its stand-in lives on).
     */
    @After
    public void freshProcess() throws Exception {
        // A window a test left open (a screen, a dialog) would still lay itself out, and run its
        // listeners, while the next test sets up its application.
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (android.view.View root : windows.getWindowViews())
            try { windows.removeView(root, true); } catch (RuntimeException ignored) { }
        // Both static WorkManagerImpl instances are cleared by reflection, because WorkManager
        // refuses a second initialisation while one is set.
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Clearing the default EventBus makes getDefault build a new one, which drops the
        // subscribers that earlier screens registered.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        com.hyphenate.chat.EMClient.getInstance().logout(true, null);
        Throwable e = escaped;
        escaped = null;
        // The throwable is rethrown only after the cleanup above, so a failing test still leaves
        // the next test a fresh state.
        if (e != null) throw new AssertionError("uncaught on a background thread", e);
    }

    /** Runs the main looper until the condition holds (network replies come from other threads). */
    public static boolean waitUntil(BooleanSupplier condition) {
        // There is a ten-second deadline. Each pass idles the main looper, checks the condition,
        // then sleeps 20 ms so other threads can post their replies, which allows at most about
        // 500 passes. Returns false on timeout or interrupt.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /** The text of the latest toast (the app's toasts carry their text in their own view). */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        // texts ends each label with a newline and trim drops the last one, so a toast view with
        // one label yields just its text.
        if (toast.getView() != null) return texts(toast.getView()).trim();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The visible texts of a screen, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // INVISIBLE and GONE views are skipped together with everything under them. Only this view
        // and its children are checked, not its parents.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Writes what a screen shows, texts and a PNG, under target/screens/. */
    public static void record(Activity activity) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        // Files are named after the activity's simple class name, so recording the same screen
        // twice overwrites both files.
        Files.write(new File(dir, name + ".txt").toPath(), texts(root).getBytes(StandardCharsets.UTF_8));
        // Before layout the decor view measures 0, and createBitmap rejects a zero size, so
        // 1080x1920 is used in that case.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}

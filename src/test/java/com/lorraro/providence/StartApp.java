/*
 * Starts the app once as a first launch and records each screen it reaches. It builds
 * SplashActivity, waits for the systemInfo request, then lets the countdown run. It follows every
 * activity the app starts with next(), which builds that activity from its intent. If the guide
 * opens, it agrees and jumps to the last page to enter the app. The main screen is then given time
 * to load before it is recorded.
 */
package com.lorraro.providence;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the program from MyApplication and SplashActivity against the
 * backend stand-in as a first start on a phone: the splash, the first-open guide (agreeing, then
 * entering the app as its last page offers) and the main screen. Each screen it reaches is written
 * to target/screens/ (visible texts and a PNG). Not part of `mvn test`: run it with -Dtest=StartApp.
 */
public class StartApp extends AppTest {

    /**
     * Takes the next intent the app has started and builds and sets up that activity class; it
     * returns null when none was started. A class that cannot be found fails the run.
     */
    private static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(com.lorraro.providence.ui.activity.SplashActivity.class).setup().get();
        waitUntil(() -> server.getSeen().contains("GET Divine/Login/systemInfo"));
        record(splash);
        // Three seconds covers the splash countdown, after which the splash starts its next
        // screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity screen = next();
        if (screen instanceof com.lorraro.providence.ui.activity.GuidePageActivity) {
            record(screen);
            screen.findViewById(R.id.enter).performClick();
            ViewPager2 pager = screen.findViewById(R.id.view_pager);
            pager.setCurrentItem(1, false);
            shadowOf(getMainLooper()).idle();
            // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child.
            RecyclerView pages = (RecyclerView) pager.getChildAt(0);
            pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.goMainBtn).performClick();
            screen = next();
        }
        // The condition never holds, so waitUntil spends its whole wait, and the main screen's
        // requests run before it is recorded.
        waitUntil(() -> false);
        record(screen);
        System.out.println("Reached " + screen.getClass().getSimpleName() + "; screens written to target/screens/");
    }
}

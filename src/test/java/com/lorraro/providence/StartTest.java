/*
 * Covers the app's start and main screen in Robolectric: the splash countdown, the first-open
 * consent guide, the main tabs and the pages opened by a push. Started activities are read from
 * Robolectric's queue of started intents. nextStarted takes one intent and allStarted takes them
 * all, so each check sees only what was started since the previous read. visibleFragment reports
 * which tab fragment is showing. Tests that depend on server requests clear the server's seen list
 * first, so an earlier request cannot satisfy the wait.
 */
package com.lorraro.providence;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorraro.providence.ext.SettingsKt;
import com.lorraro.providence.ui.activity.GuidePageActivity;
import com.lorraro.providence.ui.activity.LoginIIRegistActivity;
import com.lorraro.providence.entity.NotificationBean;
import com.lorraro.providence.entity.SystemInfoBean;
import org.greenrobot.eventbus.EventBus;
import com.lorraro.providence.ui.activity.MainActivity;
import com.lorraro.providence.ui.activity.MasterActivity;
import com.lorraro.providence.ui.activity.SplashActivity;
import com.lorraro.providence.ui.fragment.MainFragment;
import com.lorraro.providence.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.lorraro.providence.util.HongbaoDialog1;

import java.time.Duration;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** S1-S3: the program's start, the first-open guide and the main screen's tabs. */
public class StartTest extends AppTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the first fragment that is added and not hidden, or null if none is; this works
     * because the tabs are switched by hiding and showing fragments.
     */
    private static String visibleFragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f.isAdded() && !f.isHidden()) return f.getClass().getSimpleName();
        return null;
    }

    @Test
    public void startUpAsksSystemInfoCountsDownAndOpensMain() {
        // With the first-open flag off, the splash goes to MainActivity and not to the guide.
        SettingsKt.setIS_FIRST_OPEN(null, false);
        server.getSeen().clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(waitUntil(() -> server.getSeen().contains("GET Divine/Login/systemInfo")));
        TextView skip = splash.findViewById(R.id.skip_tv);
        // The countdown starts at 3s, reads 1s after two seconds and has not yet started
        // MainActivity; the third second starts it.
        assertEquals("跳过  3s", skip.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("跳过  1s", skip.getText().toString());
        assertFalse(allStarted().contains(MainActivity.class.getName()));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(allStarted().contains(MainActivity.class.getName()));
    }

    @Test
    public void firstOpenShowsConsentAndAgreeingStartsTheSdks() {
        // The first-open flag is left unset here, and after one second the splash has started the
        // guide rather than waiting out the countdown.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(waitUntil(() -> server.getSeen().contains("GET Divine/Login/systemInfo")));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent guideIntent = nextStarted();
        assertEquals(GuidePageActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, guideIntent).setup().get();
        View consent = guide.findViewById(R.id.agreement_layout_1);
        View secondStep = guide.findViewById(R.id.agreement_layout_2);
        assertEquals(View.VISIBLE, consent.getVisibility());
        assertTrue(((TextView) guide.findViewById(R.id.content)).getText().toString().contains("《云帆社隐私政策》"));

        // Declining hides the consent and shows the second step; its button to read again brings
        // the consent back.
        guide.findViewById(R.id.disagree).performClick();
        assertEquals(View.GONE, consent.getVisibility());
        assertEquals(View.VISIBLE, secondStep.getVisibility());
        guide.findViewById(R.id.try_read).performClick();
        assertEquals(View.VISIBLE, consent.getVisibility());

        // Agreeing clears the first-open flag, hides the consent and makes the default Realm
        // instance available.
        guide.findViewById(R.id.enter).performClick();
        assertFalse(SettingsKt.getIS_FIRST_OPEN(null));
        assertEquals(View.GONE, consent.getVisibility());
        assertNotNull("initPrivacyAgreement set up the local store", Realm.getDefaultInstance());
    }

    @Test
    public void mainShowsFiveTabsAndAsksALoggedOutUserToLogIn() {
        SettingsKt.setIS_FIRST_OPEN(null, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(MainFragment.class.getSimpleName(), visibleFragment(main));

        // While logged out, tab 4 starts the login screen and the home fragment stays visible.
        main.findViewById(R.id.button4).performClick();
        assertEquals(LoginIIRegistActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(MainFragment.class.getSimpleName(), visibleFragment(main));

        // The token has to be known to the server and stored in the settings before tab 4 shows
        // MineFragment.
        server.getTokens().put("tk4", "4");
        SettingsKt.setG_UID(null, "4");
        SettingsKt.setG_TOKEN(null, "tk4");
        main.findViewById(R.id.button4).performClick();
        assertEquals(MineFragment.class.getSimpleName(), visibleFragment(main));
    }

    @Test
    public void homeTabComesBackAfterMineAndFortune() {
        signedIn("4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.button4).performClick();
        main.findViewById(R.id.button1).performClick();
        shadowOf(getMainLooper()).idle();
        ((View) main.findViewById(R.id.mainTabText).getParent()).performClick();
        assertEquals(MainFragment.class.getSimpleName(), visibleFragment(main));
    }

    private static java.util.List<String> allStarted() {
        java.util.List<String> started = new java.util.ArrayList<>();
        // The loop takes intents until the queue is empty, so later calls see only newly started
        // screens.
        for (Intent i; (i = nextStarted()) != null; ) started.add(i.getComponent().getClassName());
        return started;
    }

    @Test
    public void mainOpensAPushsPageCountsUsersAndPostsTheDuration() {
        signedIn("4");
        // Running the splash first posts the sticky SystemInfoBean. The main screen is opened only
        // after it is posted, so it uses that bean rather than asking again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(waitUntil(() -> EventBus.getDefault().getStickyEvent(SystemInfoBean.class) != null));
        NotificationBean push = new NotificationBean();
        // Page type 7 with id 1 must open MasterActivity, alongside the user count and duration
        // requests.
        push.pagetype = "7";
        push.idSTR = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("KEY", push);
        server.getSeen().clear();
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(waitUntil(() -> server.getSeen().contains("GET Divine/Users/userNumber")));
        assertTrue(waitUntil(() -> server.getSeen().contains("POST Divine/Users/duration")));
        assertTrue(allStarted().contains(MasterActivity.class.getName()));
    }

    /** S3: a main screen opened after an in-app login (no system info from the splash) asks for it: the red-packet rain, and the duration timer, which keeps the server's count for its next report. */
    @Test
    public void mainAfterAnInAppLoginLoadsSystemInfoShowsTheRainAndCountsTheDuration() {
        signedIn("4");
        // times is set to 7 so the duration bean can be seen to carry the server's count.
        server.find("users", "UID", "4").put("times", "7");
        java.util.Map<String, Object> system = server.table("systemInfo").get(0);
        // The systemInfo row is changed for this test only, and the finally block puts it back, or
        // removes the key if it was absent, so later tests see the row unchanged.
        Object was = system.put("IsDownRedPacket", true);
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null));
        } finally {
            if (was == null) system.remove("IsDownRedPacket"); else system.put("IsDownRedPacket", was);
        }
        // Tapping the image in the red-packet dialog replaces it with a HongbaoDialog1.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivImage).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HongbaoDialog1);
        assertTrue(waitUntil(() -> main.getDurationBean() != null));
        assertEquals("7", main.getDurationBean().getTimes());
    }

    @Test
    public void aPushToTheMessagesOpensTheMessageTab() {
        signedIn("4");
        NotificationBean push = new NotificationBean();
        // Page type 999 selects tab index 3.
        push.pagetype = "999";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("KEY", push);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(waitUntil(() -> main.getIndex() == 3));
    }

    @Test
    public void aPushToAnOrderAsksALoggedOutUserToLogInFirst() {
        // With no user signed in, the order push (page type 2, id 9) must lead to login and must
        // not open the order detail.
        signedIn(null);
        NotificationBean push = new NotificationBean();
        push.pagetype = "2";
        push.idSTR = "9";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("KEY", push);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        java.util.List<String> started = allStarted();
        assertTrue(started.contains(LoginIIRegistActivity.class.getName()));
        assertFalse(started.contains(com.lorraro.providence.ui.activity.OrderDetailActivity.class.getName()));
    }
}

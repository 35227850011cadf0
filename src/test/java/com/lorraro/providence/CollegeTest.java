/*
 * Drives the college screens under Robolectric against AppTest's fake server: the college tab and
 * course lists, buying a course from the balance, an audio lesson with its speed choice, an
 * image-text lesson and its reviews, a master's recorded courses, and the image viewer and web
 * page. Each test signs in, opens activities through open or courseDetail, then pumps the main
 * looper with settle or pass until screen text, a toast or a server row matches. Tests that change
 * an account use newUser, so seed user 4 stays as the other tests expect. The server's log of seen
 * requests tells a test that a reply was asked for, and click and webViewIn walk the view tree
 * depth first.
 */
package com.lorraro.providence;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lorraro.providence.entity.EClassRoomDetailBean;
import com.lorraro.providence.ui.activity.*;
import com.lorraro.providence.ui.fragment.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** E1-E6: the college tab, courses, players, lessons, a master's courses, images and web pages. */
public class CollegeTest extends AppTest {

    /**
     * Pops one recorded activity launch from the application's shadow, so each call consumes it; a
     * second call sees the next launch or none.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper, its clock moving on (the app posts delayed work), until cond holds. */
    public static boolean settle(BooleanSupplier cond) {
        // Each try moves the looper clock 100 ms, running delayed posts, and only then checks; how
        // long waitUntil keeps trying is up to AppTest. The verdict is returned, so callers wrap
        // it in assertTrue, and one that ignores it goes on regardless.
        return waitUntil(() -> { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); return cond.getAsBoolean(); });
    }

    /** Lets ms of the app's clock pass, with time for replies from other threads. */
    public static void pass(int ms) {
        // ms is cut to whole 100 ms steps: 1500 gives 15 steps, 1100 gives 11, and anything under
        // 100 gives none.
        for (int i = 0; i < ms / 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // The 20 ms of real sleep per step gives background threads time to post their replies
            // onto the looper; an interrupt ends the wait early.
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    public static String screen(Activity a) {
        // All text under the activity's decor view as AppTest's texts flattens it, for contains
        // checks.
        return texts(a.getWindow().getDecorView());
    }

    /** A fresh copy of seed user 4, signed in, for tests that change the account. */
    static String newUser() {
        // The seed row goes into a new HashMap, so changing the id and phone here leaves user 4's
        // row as it was.
        Map<String, Object> u = new java.util.HashMap<>(server.find("users", "UID", "4"));
        String uid = server.newId();
        u.put("UID", uid);
        // The phone is built from the new id, e.g. an id of 57 gives 13957, so the copy never
        // shares user 4's number.
        u.put("CellPhone", "139" + uid);
        server.table("users").add(u);
        // Signing in as the copy makes purchases and balance changes land on it, not on user 4.
        signedIn(uid);
        return uid;
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible, so the
        // returned activity is already on screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static OnlineVideoCourseDetailActivity courseDetail(String cid) {
        // Only the CID is set on the bean; the rest of the course must come from the
        // collegeCourseInfo reply.
        EClassRoomDetailBean.VideoDataBean course = new EClassRoomDetailBean.VideoDataBean();
        course.setCID(cid);
        // Log size before opening: waiting for a collegeCourseInfo entry at or after this index
        // skips entries from earlier opens, as when the audio test opens course 301 twice.
        int asked = server.getSeen().size();
        OnlineVideoCourseDetailActivity a = open(OnlineVideoCourseDetailActivity.class, new Intent().putExtra("KEY", course));
        assertTrue(waitUntil(() -> server.getSeen().lastIndexOf("GET Divine/College/collegeCourseInfo") >= asked));
        pass(1500); // the reply, then the buy bar (500 ms) and the audio bar (1 s)
        return a;
    }

    /** Clicks the row of the latest dialog that shows this text. */
    static void clickInDialog(String text) {
        // Needs a dialog to have been shown; the assertion fails if no clickable row in it shows
        // the text.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(click(d.getWindow().getDecorView(), text));
        // Runs what the click posted to the main looper without moving its clock.
        shadowOf(getMainLooper()).idle();
    }

    public static boolean click(View v, String text) {
        // contentEquals compares the characters of the shown CharSequence, so spans in it do not
        // matter.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // From the matching text it climbs to the first ancestor with a click listener and
            // clicks that, since rows rather than labels usually take the tap; with no such
            // ancestor the search moves on.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
                if (p.hasOnClickListeners()) return p.performClick();
        }
        // Depth first in child order, so the first matching text in tree order wins.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static android.webkit.WebView webViewIn(View v) {
        // Depth first; the first WebView in tree order is returned, and null when the tree has
        // none.
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = webViewIn(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void collegeTabShowsACategoryPerTabAndItsCourses() {
        signedIn("4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // Switches the main screen to the fragment that is looked up below under tag 2.
        main.findViewById(R.id.button2).performClick();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Waits for the tab layout to reach three tabs before any tab is read.
        assertTrue(settle(() -> tabs.getTabCount() == 3));
        assertEquals("入门", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        Fragment recommend = ((EClassFragment) main.getSupportFragmentManager().findFragmentByTag("2")).getArrayFragment().get(0);
        assertTrue(settle(() -> recommend.getView() != null && texts(recommend.getView()).contains("冬季运势漫谈")));   // the live rooms of the luck answer
        tabs.getTabAt(2).select();
        // Selecting tab 2 shows page 2 of the same fragment's list; it must hold one course and
        // not the other, which only the full list shows.
        OnLineListFragment page = (OnLineListFragment) ((EClassFragment) main.getSupportFragmentManager().findFragmentByTag("2")).getArrayFragment().get(2);
        assertTrue(settle(() -> page.getView() != null && texts(page.getView()).contains("家居风水精讲")));
        assertFalse(texts(page.getView()).contains("八字入门十讲"));
        assertTrue(server.getSeen().contains("GET Divine/College/collegeCourseList"));

        // An empty keyword with isMineClass false lists every course, so both titles must appear.
        AllEClassActivity all = open(AllEClassActivity.class, new Intent().putExtra("KEYWORD", "").putExtra("isMineClass", false));
        assertTrue(settle(() -> screen(all).contains("家居风水精讲") && screen(all).contains("八字入门十讲")));
        FreeStudyListActivity free = open(FreeStudyListActivity.class, new Intent());
        assertTrue(settle(() -> screen(free).contains("平台公告：新老师入驻")));
    }

    @Test
    public void buyingACourseWithTheBalanceUnlocksIt() {
        // The copy starts from user 4's balance; the check below needs that balance less the 49.00
        // price to read 51.00.
        String uid = newUser();
        OnlineVideoCourseDetailActivity detail = courseDetail("302");
        assertEquals("49.00元购买", ((TextView) detail.findViewById(R.id.buy_this)).getText().toString());
        detail.findViewById(R.id.buy_this).performClick();
        // Its result is not asserted: clickInDialog fails the test anyway if no dialog came up.
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickInDialog("确认余额支付");
        assertTrue(settle(() -> "51.00".equals(server.find("users", "UID", uid).get("Balance"))));
        assertTrue(settle(() -> "支付成功".equals(toast())));
        // Exactly one ownership row for this user and course shows the purchase was recorded once.
        assertEquals(1, server.rows("userCourses", new kotlin.Pair<>("UID", uid), new kotlin.Pair<>("CID", "302")).size());
        // The bottom buy bar must hide once the course is owned.
        assertTrue(settle(() -> detail.findViewById(R.id.bottom_layout).getVisibility() == View.GONE));
    }

    @Test
    public void audioLessonPlaysWithSpeedAndTheFloatingBarRecordsStudy() {
        signedIn("4");
        Robolectric.buildActivity(MainActivity.class).setup();
        OnlineVideoCourseDetailActivity detail = courseDetail("301");
        detail.findViewById(R.id.try_listener).performClick();
        // The try-listen tap only records the player's launch; the intent is checked, then
        // replayed through open.
        Intent play = nextStarted();
        assertEquals(Mp3PlayerActivity.class.getName(), play.getComponent().getClassName());
        Mp3PlayerActivity mp3 = open(Mp3PlayerActivity.class, play);
        assertTrue(screen(mp3).contains("第一讲 天干"));
        // The resume shown in the player must equal user 1's Resume column.
        assertEquals(server.find("users", "UID", "1").get("Resume"), ((TextView) mp3.findViewById(R.id.master_resume)).getText().toString());
        mp3.findViewById(R.id.speed_select).performClick();
        // The chosen rate must then show in the speed label.
        clickInDialog("1.5x");
        assertEquals("倍速播放(1.5x)", ((TextView) mp3.findViewById(R.id.speed_select_tv)).getText().toString());

        // Opening course 301 again must bring up the floating audio bar; courseDetail's 1.5 s wait
        // covers the bar's one-second delay.
        OnlineVideoCourseDetailActivity back = courseDetail("301");
        assertTrue(settle(() -> back.findViewById(R.id.close) != null));
        back.findViewById(R.id.close).performClick();
        // Closing the bar must leave exactly one study row for user 4 and lesson 3011.
        assertTrue(settle(() -> server.rows("study", new kotlin.Pair<>("UID", "4"), new kotlin.Pair<>("kid", "3011")).size() == 1));
    }

    @Test
    public void imageTextLessonShowsItsTextAndTakesAReview() throws Exception {
        signedIn("4");
        // Opened with only a lesson KID, so the lesson text must load from the server.
        ImageInfoActivity lesson = open(ImageInfoActivity.class, new Intent().putExtra("KID", "3012"));
        assertTrue(settle(() -> screen(lesson).contains("地支十二：子丑寅卯……")));
        android.view.View second = ((android.view.ViewGroup) lesson.findViewById(R.id.class_list)).getChildAt(1);   // 第二讲: its text and the reviews under it
        // Expects one more than the server's review rows for 3012, e.g. two stored reviews show 3
        // records.
        assertEquals((1 + server.rows("collegeReviews", new kotlin.Pair<>("kid", "3012")).size()) + "条记录", ((TextView) second.findViewById(R.id.time)).getText().toString());
        lesson.findViewById(R.id.send).performClick();
        // An empty box is turned away with a toast before any request.
        assertEquals("请填写评价内容", toast());
        Thread.sleep(1100); // the send button takes one tap a second
        // Both real time and the looper clock move past a second, so the next tap lands outside
        // the window on either clock.
        pass(1100);
        ((TextView) lesson.findViewById(R.id.edit_text)).setText("讲得清楚");
        lesson.findViewById(R.id.send).performClick();
        assertTrue(settle(() -> "操作成功！".equals(toast())));
        // The stored review must carry course 301, the course of lesson 3012.
        assertEquals("301", server.find("collegeReviews", "content", "讲得清楚").get("CID"));
    }

    @Test
    public void masterRecordedCoursesListTheMastersCourses() {
        // Signed in as user 1, whose recorded list must show this course with its lesson count.
        signedIn("1");
        MasterRecordVideoClass a = open(MasterRecordVideoClass.class, new Intent());
        assertTrue(settle(() -> screen(a).contains("八字入门十讲")));
        assertTrue(screen(a).contains("共2课时"));
    }

    @Test
    public void imageViewerShowsTheTappedImageAndWebPageLoadsTheUrl() {
        signedIn("4");
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("files/start.png", "files/b.png"));
        // The tapped b.png is second in URLS, so the pager must start at item 1.
        LookImageActivity viewer = open(LookImageActivity.class, new Intent().putStringArrayListExtra("URLS", urls).putExtra("IMG", "files/b.png"));
        assertEquals(1, ((ViewPager2) viewer.findViewById(R.id.view_pager)).getCurrentItem());
        String url = server.getBaseUrl() + "files/start.png";
        MyWebViewActivity web = open(MyWebViewActivity.class, new Intent().putExtra("URL", url));
        android.webkit.WebView inner = webViewIn(web.getWindow().getDecorView());
        // The page must load the given URL with user 4's id, token and the device type added as a
        // query.
        assertEquals(url + "?ztmuid=4&ztmtoken=tk4&device=android", shadowOf(inner).getLastLoadedUrl());
    }
}

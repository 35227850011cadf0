/*
 * Drives the home feed, search, finding masters, rankings, a master's page, reviews, showcases and
 * offers under Robolectric on a fixed 360 by 760 dp screen, against AppTest's fake server. Views
 * are found by their exact text and tapped through tap, which climbs to the nearest clickable
 * ancestor and first moves the looper clock 1.1 s, because the app ignores taps within a second of
 * each other. until pumps the main looper in 100 ms steps with short real sleeps so replies from
 * other threads can arrive, and shows and seen wrap it for screen text and for the server's
 * request log. Tests that change accounts add their own user rows with newAccount or by hand,
 * leaving the seed users untouched, and an After hook dismisses dialogs so none outlives its test.
 */
package com.lorraro.providence;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorraro.providence.ui.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** H1-H7: home feed, search, finding masters, rankings, a master's page, reviews and showcases, offers. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
public class HomeTest extends AppTest {

    /** Dialogs left open would stay on the event bus and take other tests' payment events. */
    @org.junit.After
    public void closeDialogs() {
        // Only dialogs still showing are dismissed; dismissed ones stay in the shown list.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
        // Runs what the dismissals posted before the next test starts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Pops one recorded launch per call, so two checks of the same launch need the intent kept in
     * a variable.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent intent(Class<?> cls, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come as key, value pairs of strings; an odd count fails with an index out of
        // bounds on the missing value.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return i;
    }

    private static View root(Activity a) { return a.getWindow().getDecorView(); }

    /**
     * Needs a dialog to have been shown already; it reads the latest one Robolectric saw.
     */
    private static View dialog() { return ShadowDialog.getLatestDialog().getWindow().getDecorView(); }

    /** The view showing exactly this text. */
    private static TextView find(View view, String text) {
        // Matches the whole text exactly, unlike contains on texts; the first match in depth-first
        // order is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the text as a user would: the nearest view that takes clicks. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        // On failure it prints the screen's text, so a missing label shows what was there instead.
        assertNotNull("no view shows " + text + " in:\n" + texts(root), v);
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    /** Scrolls the list until a row shows the text. */
    private static void scrollTo(androidx.recyclerview.widget.RecyclerView list, String text) {
        // Scrolls one position at a time from 0, giving each up to three 100 ms steps to bind, and
        // stops once the text is bound or the items run out. It never fails itself; the tap that
        // follows reports a missing text.
        for (int i = 0; i < list.getAdapter().getItemCount() && find(list, text) == null; i++) {
            list.scrollToPosition(i);
            until(() -> find(list, text) != null, 3);
        }
    }

    /** Runs the main looper, its clock moving on (delayed posts run), until the condition holds. */
    private static boolean until(java.util.function.BooleanSupplier condition, int steps) {
        // At least that many steps, and as long in real time as they move the clock: replies come
        // from other threads, which a loaded machine runs late.
        long end = System.currentTimeMillis() + steps * 100L;
        // With steps 3 the loop runs at least three times and also until 300 ms of real time have
        // passed, whichever comes later.
        for (int i = 0; i < steps || System.currentTimeMillis() < end; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            // An interrupt returns false, the same as running out of time.
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /** A tap a second after the last one (the app drops taps within a second of each other). */
    private static void tap(View v) {
        // Moving the looper clock instead of sleeping gets past the app's one-second window at
        // once.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        v.performClick();
        // Runs the click's posted work without moving the clock further.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * 100 steps: at least 10 s of both looper clock and real time before giving up.
     */
    private static boolean shows(View root, String text) { return until(() -> texts(root).contains(text), 100); }

    /**
     * Exact match on a logged method and path entry, such as "POST
     * Divine/Activity/userBirthdayGift".
     */
    private static boolean seen(String request) { return until(() -> server.getSeen().contains(request), 100); }

    /** A new account of this type (1 user, 2 master), logged in; extra fields for its row. */
    private static String newAccount(String utype, Object... fields) {
        Map<String, Object> row = new HashMap<>();
        // The h prefix keeps these ids from equalling any id newId hands out unprefixed.
        String uid = "h" + server.newId();
        row.put("UID", uid); row.put("NickName", "访客" + uid); row.put("ByName", "新" + uid); row.put("Utype", utype);
        // Defaults every new account gets: a zero balance, an empty photo and Status 1.
        row.put("Balance", "0.00"); row.put("PhotoURL", ""); row.put("Status", "1");
        // Fields come as name, value pairs and override the defaults, e.g. Birthday in the home
        // feed test.
        for (int k = 0; k < fields.length; k += 2) row.put((String) fields[k], fields[k + 1]);
        server.table("users").add(row);
        signedIn(uid);
        return uid;
    }

    @Test
    public void homeFeedShowsMenusNoticeBirthdayGiftAndOpensARanking() {
        // substring(4) of yyyy-MM-dd keeps the -MM-dd part, so the account's birthday falls on
        // today's month and day and the gift dialog is due.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        newAccount("1", "Birthday", "1995" + today.substring(4));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = root(main);
        assertTrue(shows(home, "八字详批"));
        assertTrue(texts(home).contains("推荐大师") && texts(home).contains("平台公告：新老师入驻"));

        // The gift dialog must already be showing once the feed has loaded.
        tap(dialog().findViewById(R.id.click_gift_btn));
        assertTrue(seen("POST Divine/Activity/userBirthdayGift"));
        // The launch follows the gift reply, so it is polled with peek, which leaves it queued for
        // nextStarted.
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 100));
        Intent goods = nextStarted();
        assertEquals(StoreGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("ID"));

        // The ranking entry lies further down the feed, so the list is scrolled until that row is
        // bound.
        scrollTo(main.findViewById(R.id.recycleView), "人气榜");
        tap(home, "人气榜");
        Intent rank = nextStarted();
        assertEquals(MasterRankActivity.class.getName(), rank.getComponent().getClassName());
        // From the feed, the ranking is passed as TYPE 1 with tab INDEX 2.
        assertEquals("1", rank.getStringExtra("TYPE"));
        assertEquals(2, rank.getIntExtra("INDEX", -1));
    }

    @Test
    public void searchShowsTagsAndFindsAMaster() {
        signedIn("4");
        SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
        View v = root(search);
        assertTrue(shows(v, "静远"));
        assertNotNull(find(search.findViewById(R.id.search_master), "明心"));
        assertNotNull(find(search.findViewById(R.id.search_type), "谈谈今年的流年"));

        EditText et = search.findViewById(R.id.search_et);
        et.setText("明");
        // Runs the search as the keyboard's search key would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows(v, "从业二十年，擅长八字与婚姻事业。"));
        // Results replace the tags, so a master not matching the keyword is gone.
        assertFalse(texts(v).contains("静远"));
        tap(v, "明心");
        Intent master = nextStarted();
        assertEquals(MasterActivity.class.getName(), master.getComponent().getClassName());
        assertEquals("1", master.getStringExtra("MASTER_ID"));
    }

    @Test
    public void searchWithoutResultsSuggestsMasters() {
        signedIn("4");
        SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
        EditText et = search.findViewById(R.id.search_et);
        et.setText("无此内容");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no hits falls back to a similar-masters request, whose masters show under
        // a notice.
        assertTrue(seen("GET Divine/Users/similarMasterList"));
        assertTrue(shows(root(search), "没有找到相关内容，为您推荐以下老师"));
        assertTrue(shows(search.findViewById(R.id.recycler_view), "静远"));
    }

    @Test
    public void searchMasterPicksAMasterForAPost() {
        signedIn("4");
        SearchMasterActivity pick = open(SearchMasterActivity.class, intent(SearchMasterActivity.class));
        assertTrue(shows(root(pick), "专注家居与办公风水。"));
        // Tapping a master's resume picks that master: the screen must finish with RESULT_OK and
        // master_uid 1.
        tap(root(pick), "从业二十年，擅长八字与婚姻事业。");
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("1", shadowOf(pick).getResultIntent().getStringExtra("master_uid"));
    }

    @Test
    public void findMasterByServiceThenFilterTheList() throws Exception {
        signedIn("4");
        FindMasterActivity find = open(FindMasterActivity.class, intent(FindMasterActivity.class));
        View v = root(find);
        assertTrue(shows(v, "婚姻合婚"));
        assertTrue(texts(v).contains("风水"));
        // Confirming before a service is picked only toasts a prompt.
        tap(find.findViewById(R.id.enter));
        assertEquals("请选择项目", toast());
        tap(v, "婚姻合婚");
        assertEquals("婚姻合婚：两人八字合婚", ((TextView) find.findViewById(R.id.description)).getText().toString());
        tap(find.findViewById(R.id.enter));
        Intent listIntent = nextStarted();
        // The chosen service travels on as MASTER_DPID 12.
        assertEquals("12", listIntent.getStringExtra("MASTER_DPID"));

        MasterListActivity list = open(MasterListActivity.class, listIntent);
        View lv = root(list);
        assertTrue(shows(lv, "¥ 129.00"));
        assertTrue(texts(lv).contains("明心") && !texts(lv).contains("静远"));
        assertTrue(list.findViewById(R.id.rating).getWidth() < lv.getWidth() / 2);   // its five stars, not a row of them across the screen
        record(list);
        tap(lv, "筛选");
        tap(list.findViewById(R.id.zb_layout), "房屋环境");
        tap(list.findViewById(R.id.enter));
        // Filtering by that environment must drop a master from the list.
        assertTrue(until(() -> !texts(list.findViewById(R.id.recycler_view)).contains("明心"), 100));
    }

    @Test
    public void rankingsAndAVote() {
        // Votes come from a fresh account, not from a seed one.
        newAccount("1");
        FindMasterRankActivity types = open(FindMasterRankActivity.class, intent(FindMasterRankActivity.class));
        assertTrue(shows(root(types), "服务榜"));
        tap(root(types), "人气榜");
        // Here TYPE carries the ranking's title, not a number as it does from the home feed.
        assertEquals("人气榜", nextStarted().getStringExtra("TYPE"));

        MasterRankActivity rank = open(MasterRankActivity.class, intent(MasterRankActivity.class, "TYPE", "8"));
        View v = root(rank);
        assertTrue(shows(v, "320单"));
        // Ranked order: the first master's name must come before the second's in the screen text.
        assertTrue(texts(v).indexOf("明心") < texts(v).indexOf("静远"));
        TextView votes = rank.findViewById(R.id.item_tv_zan);
        // Counter of the first row, which findViewById returns.
        int before = Integer.parseInt(votes.getText().toString());
        tap(rank.findViewById(R.id.item_ll_zan));
        View d = dialog();
        assertTrue(shows(d, "10票"));
        tap(d, "+");
        tap(d, "+");
        // Two + taps raise the vote by two, so the counter must end at before + 2, e.g. 5 becomes
        // 7.
        tap(d, "确定");
        assertTrue(until(() -> "投票成功".equals(toast()), 100));
        assertTrue(until(() -> String.valueOf(before + 2).equals(((TextView) rank.findViewById(R.id.item_tv_zan)).getText().toString()), 100));
    }

    @Test
    public void masterPageFollowOnlineReminderAndShare() {
        Map<String, Object> row = new HashMap<>();
        String m = "h" + server.newId();
        // Built by hand with IsOrder 0 and one product; the page must offer an online reminder for
        // this master.
        row.put("UID", m); row.put("ByName", "闭关"); row.put("Utype", "2"); row.put("IsOrder", "0"); row.put("Resume", "闭关中"); row.put("PhotoURL", "");
        server.table("users").add(row);
        MineTest.addRow("masterProducts", "PMID", server.newId(), "MUID", m, "DPID", "11", "DPName", "八字详批", "Price", "99.00");
        // The visitor is created after the master, so it is the account that is signed in.
        String me = newAccount("1");
        MasterActivity page = open(MasterActivity.class, intent(MasterActivity.class, "MASTER_ID", m));
        View v = root(page);
        assertTrue(shows(v, "设置上线提醒"));
        assertTrue(shows(v, "一生运势详解"));   // the service's resume

        tap(page.findViewById(R.id.master_bottom_gz_view));
        assertTrue(shows(page.findViewById(R.id.master_bottom_gz_tv), "已关注"));
        // Following must flip the button text and add exactly one fans row for this pair.
        assertEquals(1, server.rows("fans", kv("UID", me), kv("MUID", m)).size());

        tap(v, "设置上线提醒");
        assertTrue(until(() -> "设置上线提醒成功".equals(toast()), 100));
        // The reminder must be stored once for the visitor and master.
        assertEquals(1, server.rows("reminders", kv("UID", me), kv("MUID", m)).size());

        tap(page.findViewById(R.id.share));
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof com.lorraro.providence.dialog.ShareDialog, 100));
        tap(dialog().findViewById(R.id.share_copy));
        assertEquals("复制成功", toast());
        // The copied link must end in master/ followed by the master's id.
        assertTrue(com.blankj.utilcode.util.ClipboardUtils.getText().toString().endsWith("master/" + m));
    }

    /**
     * A column, value pair for server.rows filters.
     */
    private static kotlin.Pair<String, String> kv(String k, String v) { return new kotlin.Pair<>(k, v); }

    @Test
    public void masterHidesAReviewAtAPrice() {
        Map<String, Object> review = new HashMap<>();
        String doid = "h" + server.newId();
        // A review by user 4 on master 1 with a fresh DOID, by which the hiding order is found
        // later.
        review.put("DRID", server.newId()); review.put("DOID", doid); review.put("UID", "4"); review.put("MUID", "1");
        review.put("DPName", "八字详批"); review.put("Content", "请老师隐藏这条"); review.put("Level", "1"); review.put("CreateTime", "2026-12-14 09:00:00");
        server.table("reviews").add(review);
        // Signed in as master 1, so the review carries a hide control.
        signedIn("1");
        MasterActivity page = open(MasterActivity.class, intent(MasterActivity.class, "MASTER_ID", "1"));
        View v = root(page);
        assertTrue(shows(v, "请老师隐藏这条"));
        // Taps the hide control of the first review in the list.
        tap(page.findViewById(R.id.recycleView).findViewById(R.id.hideEvaluation));
        assertTrue(texts(dialog()).contains("隐藏该评价需要支付费用"));
        tap(dialog(), "确定");
        // Confirming creates an order on the server before the pay dialog opens.
        assertTrue(seen("POST Divine/Bmorders/createOrder"));
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof com.lorraro.providence.dialog.PayDialog, 100));
        assertTrue(shows(dialog(), "确认支付6.0元"));
        // The order's extra holds the review's DOID; it must be unpaid at 6.00, the price the
        // dialog shows as 6.0.
        Map<String, Object> order = server.find("bmorders", "extra", doid);
        assertEquals("0", order.get("pay_status"));
        assertEquals("6.00", order.get("Amount"));
    }

    @Test
    public void reviewsAndShowcasesOfAMaster() throws Exception {
        signedIn("4");
        AllOrderReviewActivity all = open(AllOrderReviewActivity.class, intent(AllOrderReviewActivity.class, "MUID", "1"));
        View v = root(all);
        assertTrue(shows(v, "分析很细致，受益匪浅。"));
        assertTrue(texts(v).contains("明心老师用户反馈") && texts(v).contains("老师回复：感谢信任。"));
        // Switching to the showcases tab must show the user's showcase text.
        tap(v, "用户晒单");
        assertTrue(shows(v, "老师说的事业转机应验了。"));

        AllShareActivity shares = open(AllShareActivity.class, intent(AllShareActivity.class));
        assertTrue(shows(root(shares), "老师说的事业转机应验了。"));
        tap(root(shares), "老师说的事业转机应验了。");
        Intent d = nextStarted();
        // The showcase opens by its id, 501.
        assertEquals("501", d.getStringExtra("ORDER_ID"));
        ShareOrderDetail detail = open(ShareOrderDetail.class, d);
        assertTrue(shows(root(detail), "明心"));
        assertTrue(texts(root(detail)).contains("老师说的事业转机应验了。"));
        record(detail);
        // The master block leads to master 1's page.
        tap(detail.findViewById(R.id.master_layout));
        assertEquals("1", nextStarted().getStringExtra("MASTER_ID"));
    }

    @Test
    public void homeShowcaseOpensItsDetail() {
        signedIn("4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = root(main);
        assertTrue(shows(home, "八字详批"));
        // The showcase card lies further down the feed, so the list is scrolled to it.
        scrollTo(main.findViewById(R.id.recycleView), "老师说的事业转机应验了。");
        tap(home, "老师说的事业转机应验了。");
        Intent d = nextStarted();
        assertEquals("501", d.getStringExtra("ORDER_ID"));
        ShareOrderDetail detail = open(ShareOrderDetail.class, d);
        assertTrue(shows(root(detail), "老师说的事业转机应验了。"));
    }

    @Test
    public void masterHidesHisShowcaseAtAPrice() {
        Map<String, Object> share = new HashMap<>();
        String doid = "h" + server.newId();
        share.put("DOID", doid); share.put("UID", "4"); share.put("MUID", "1"); share.put("DPName", "八字详批");
        // Status 1 with a fresh DOID; the hiding order is found by that DOID.
        share.put("ShareContent", "晒一晒"); share.put("Status", "1"); share.put("CreateTime", "2026-12-14 10:00:00");
        server.table("shares").add(share);
        signedIn("1");
        ShareOrderDetail detail = open(ShareOrderDetail.class, intent(ShareOrderDetail.class, "ORDER_ID", doid));
        assertTrue(shows(root(detail), "晒一晒"));
        tap(detail.findViewById(R.id.hideEvaluation));
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof com.lorraro.providence.dialog.PayDialog, 100));
        assertTrue(shows(dialog(), "确认支付6.0元"));
        // Only the unpaid order is checked; nothing is paid here.
        assertEquals("0", server.find("bmorders", "extra", doid).get("pay_status"));
    }

    @Test
    public void specialOffersCountTheClickAndOpenThePage() {
        signedIn("4");
        SpecialOfferActivity offers = open(SpecialOfferActivity.class, intent(SpecialOfferActivity.class));
        View v = root(offers);
        assertTrue(shows(v, "冬至特惠"));
        assertTrue(texts(v).contains("八字详批八折"));
        // Count before the tap; Objects.equals below still works when the column is missing and
        // get gives null.
        Object before = server.find("activities", "id", "811").get("clicks");
        tap(v, "冬至特惠");
        assertTrue(seen("POST Divine/Activity/createActivityClick"));
        // Any change will do, not a particular count.
        assertTrue(until(() -> !java.util.Objects.equals(before, server.find("activities", "id", "811").get("clicks")), 100));
        // The offer page opens in the web view screen.
        assertEquals(MyWebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

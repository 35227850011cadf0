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
public class HomeTest extends AppTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent intent(Class<?> cls, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return i;
    }

    private static View root(Activity a) { return a.getWindow().getDecorView(); }

    private static View dialog() { return ShadowDialog.getLatestDialog().getWindow().getDecorView(); }

    /** The view showing exactly this text. */
    private static TextView find(View view, String text) {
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
        assertNotNull("no view shows " + text + " in:\n" + texts(root), v);
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    /** Scrolls the list until a row shows the text. */
    private static void scrollTo(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount() && find(list, text) == null; i++) {
            list.scrollToPosition(i);
            until(() -> false, 3);
        }
    }

    /** Runs the main looper, its clock moving on (delayed posts run), until the condition holds. */
    private static boolean until(java.util.function.BooleanSupplier condition, int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean shows(View root, String text) { return until(() -> texts(root).contains(text), 100); }

    private static boolean seen(String request) { return until(() -> server.getSeen().contains(request), 100); }

    /** A new account of this type (1 user, 2 master), logged in; extra fields for its row. */
    private static String newAccount(String utype, Object... fields) {
        Map<String, Object> row = new HashMap<>();
        String uid = "h" + server.newId();
        row.put("UID", uid); row.put("NickName", "访客" + uid); row.put("ByName", "新" + uid); row.put("Utype", utype);
        row.put("Balance", "0.00"); row.put("PhotoURL", ""); row.put("Status", "1");
        for (int k = 0; k < fields.length; k += 2) row.put((String) fields[k], fields[k + 1]);
        server.table("users").add(row);
        signedIn(uid);
        return uid;
    }

    @Test
    public void homeFeedShowsMenusMastersNoticesGiftAndOpensARanking() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        newAccount("1", "Birthday", "1995" + today.substring(4));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = root(main);
        assertTrue(seen("GET Divine/Products/home"));
        assertTrue(shows(home, "八字详批"));
        record(main);
        System.out.println("TEXTS:\n" + texts(home));
        View gift = ShadowDialog.getLatestDialog() == null ? null : dialog().findViewById(R.id.click_gift_btn);
        System.out.println("GIFT " + gift);
        if (gift != null) {
            tap(gift);
            seen("POST Divine/Activity/userBirthdayGift");
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent goods = nextStarted();
            System.out.println("GOODS " + goods + " " + goods.getExtras());
        }
        scrollTo(main.findViewById(R.id.recycleView), "人气榜");
        tap(home, "人气榜");
        Intent rank = nextStarted();
        System.out.println("RANK " + rank + " " + rank.getExtras());
    }

    @Test
    public void searchShowsTagsAndFindsAMaster() throws Exception {
        signedIn("4");
        SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
        View v = root(search);
        shows(v, "静远");
        System.out.println("TAGS:\n" + texts(v));
        EditText et = search.findViewById(R.id.search_et);
        et.setText("明");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows(v, "从业二十年");
        record(search);
        System.out.println("RESULTS:\n" + texts(v));
        tap(v, "明心");
        System.out.println("NEXT " + nextStarted());
    }

    @Test
    public void findMasterByServiceThenFilter() throws Exception {
        signedIn("4");
        FindMasterActivity find = open(FindMasterActivity.class, intent(FindMasterActivity.class));
        View v = root(find);
        shows(v, "八字详批");
        record(find);
        System.out.println("FIND:\n" + texts(v));
        tap(find.findViewById(R.id.enter));
        System.out.println("TOAST " + toast());
        tap(v, "婚姻合婚");
        System.out.println("DESC " + ((TextView) find.findViewById(R.id.description)).getText());
        tap(find.findViewById(R.id.enter));
        Intent list = nextStarted();
        System.out.println("LIST " + list + " " + list.getExtras());
        MasterListActivity ml = open(MasterListActivity.class, list);
        View lv = root(ml);
        shows(lv, "从业二十年");
        record(ml);
        System.out.println("ML:\n" + texts(lv));
        tap(lv, "风水");
        tap(ml.findViewById(R.id.enter));
        until(() -> false, 10);
        System.out.println("ML2:\n" + texts(lv) + "\nSEEN " + server.getSeen());
    }

    @Test
    public void rankingsAndVote() throws Exception {
        newAccount("1");
        FindMasterRankActivity fr = open(FindMasterRankActivity.class, intent(FindMasterRankActivity.class));
        shows(root(fr), "明心");
        System.out.println("FR:\n" + texts(root(fr)));
        tap(root(fr), "人气榜");
        Intent i = nextStarted();
        System.out.println("RANKI " + i + " " + i.getExtras());
        MasterRankActivity rank = open(MasterRankActivity.class, intent(MasterRankActivity.class, "TYPE", "8"));
        View v = root(rank);
        shows(v, "明心");
        record(rank);
        System.out.println("RANK:\n" + texts(v));
        tap(rank.findViewById(R.id.item_ll_zan));
        View d = dialog();
        shows(d, "10票");
        System.out.println("ZAN:\n" + texts(d));
        tap(d, "+"); tap(d, "+");
        tap(d, "确定");
        seen("POST Divine/Users/masterVote");
        waitUntil(() -> "投票成功".equals(toast()));
        System.out.println("TOAST " + toast());
        shows(v, "2");
        System.out.println("RANK2:\n" + texts(v));
    }

    @Test
    public void masterPageFollowShareReminder() throws Exception {
        String m = "h" + server.newId();
        Map<String, Object> row = new HashMap<>();
        row.put("UID", m); row.put("ByName", "闭关"); row.put("Utype", "2"); row.put("IsOrder", "0"); row.put("Resume", "闭关中"); row.put("PhotoURL", "");
        server.table("users").add(row);
        newAccount("1");
        MasterActivity page = open(MasterActivity.class, intent(MasterActivity.class, "MASTER_ID", m));
        View v = root(page);
        shows(v, "设置上线提醒");
        record(page);
        System.out.println("MASTER:\n" + texts(v));
        tap(page.findViewById(R.id.master_bottom_gz_view));
        shows(v, "已关注");
        System.out.println("GZ " + ((TextView) page.findViewById(R.id.master_bottom_gz_tv)).getText() + " " + server.getSeen());
        tap(v, "设置上线提醒");
        waitUntil(() -> "设置上线提醒成功".equals(toast()));
        System.out.println("TOAST " + toast());
        tap(page.findViewById(R.id.share));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        System.out.println("SHARE " + ShadowDialog.getLatestDialog());
        if (ShadowDialog.getLatestDialog() != null) { tap(dialog().findViewById(R.id.share_copy)); System.out.println("TOAST " + toast()); }
    }

    @Test
    public void masterHidesAReviewReachingPayment() throws Exception {
        signedIn("1");
        MasterActivity page = open(MasterActivity.class, intent(MasterActivity.class, "MASTER_ID", "1"));
        View v = root(page);
        shows(v, "分析很细致，受益匪浅。");
        System.out.println("OWN:\n" + texts(v));
        tap(page.findViewById(R.id.recycleView).findViewById(R.id.hideEvaluation));
        System.out.println("DLG:\n" + texts(dialog()));
        tap(dialog(), "确定");
        seen("POST Divine/Bmorders/createOrder");
        until(() -> false, 10);
        System.out.println("PAY:\n" + texts(dialog()));
    }

    @Test
    public void reviewsAndShowcases() throws Exception {
        signedIn("4");
        AllOrderReviewActivity all = open(AllOrderReviewActivity.class, intent(AllOrderReviewActivity.class, "MUID", "1"));
        View v = root(all);
        shows(v, "分析很细致，受益匪浅。");
        record(all);
        System.out.println("REV:\n" + texts(v));
        tap(v, "用户晒单");
        shows(v, "老师说的事业转机应验了。");
        System.out.println("SH:\n" + texts(v));
        tap(v, "老师说的事业转机应验了。");
        Intent d = nextStarted();
        System.out.println("DETAIL " + d + " " + d.getExtras());
        ShareOrderDetail detail = open(ShareOrderDetail.class, d);
        shows(root(detail), "明心");
        record(detail);
        System.out.println("DET:\n" + texts(root(detail)));
        AllShareActivity as = open(AllShareActivity.class, intent(AllShareActivity.class));
        shows(root(as), "老师说的事业转机应验了。");
        System.out.println("AS:\n" + texts(root(as)));
    }

    @Test
    public void specialOffers() throws Exception {
        signedIn("4");
        SpecialOfferActivity so = open(SpecialOfferActivity.class, intent(SpecialOfferActivity.class));
        View v = root(so);
        shows(v, "冬至特惠");
        record(so);
        System.out.println("SO:\n" + texts(v));
        tap(v, "冬至特惠");
        seen("POST Divine/Activity/createActivityClick");
        System.out.println("WEB " + nextStarted() + " clicks=" + server.find("activities", "id", "811"));
    }
}

/*
 * Drives the app's order screens under Robolectric against the fake backend `server` inherited
 * from AppTest, checking both what the views show and the rows the screens change. Helpers seed a
 * fresh signed-in user and an order with master 1, open activities with the main looper moved past
 * the load cover, and find and tap views by their exact text with the clock pushed past the app's
 * tap window. Each test walks one flow from a screen's intent to the stored result, following
 * started activities through `next()`. The tests read the maps returned by `server.add` after the
 * screens act, so they rely on those maps being the stored rows themselves.
 */
package com.lorraro.providence;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorraro.providence.entity.PaySuccess;
import com.lorraro.providence.ui.activity.CancelORUpdateCauseActivity;
import com.lorraro.providence.ui.activity.ChatActivity;
import com.lorraro.providence.ui.activity.CommonReplyActivity;
import com.lorraro.providence.ui.activity.ConfirmOrderActivity;
import com.lorraro.providence.ui.activity.FillOrderInfoActivity;
import com.lorraro.providence.ui.activity.OrderCouponActivity;
import com.lorraro.providence.ui.activity.OrderDetailActivity;
import com.lorraro.providence.ui.activity.OrderListActivity;
import com.lorraro.providence.ui.activity.ShareOrderActivity;
import com.lorraro.providence.ui.activity.UpdateMasterActivity;
import com.lorraro.providence.ui.activity.UserEvaluateActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** O1-O6: buying a consultation, the order list and detail, changing the master, reviews and replies, showcases. */
public class OrderTest extends AppTest {

    /** A user of one's own (the shared seed user's balance and orders stay as they are), signed in. */
    private static String newUser(String balance) {
        // Builds a plain user row whose balance is kept as a two-decimal string, so later checks
        // compare strings: for example "100.00" less a 20.00 fee is expected back as "80.00".
        Map<String, Object> row = new HashMap<>();
        row.put("NickName", "新用户"); row.put("Utype", "1"); row.put("Balance", balance); row.put("Credit", "0"); row.put("Status", "1");
        // The row returned by `add` carries the generated UID, and `String.valueOf` turns it into
        // the string form used in extras and row queries.
        String uid = String.valueOf(server.add("users", "UID", row).get("UID"));
        // Every screen opened afterwards acts as this user until another `signedIn` call, which is
        // how the tests switch to master "1".
        signedIn(uid);
        return uid;
    }

    /** An order of this user's with master 1 (八字详批), in the given status. */
    private static Map<String, Object> order(String uid, String status) {
        // The order is for service DPID 11 with master MUID 1, at 99.00; `DOName` starts as the
        // user's nickname so a test can see it replaced by a saved profile's name.
        Map<String, Object> row = new HashMap<>();
        row.put("UID", uid); row.put("MUID", "1"); row.put("DPID", "11"); row.put("DPName", "八字详批"); row.put("DOName", "新用户");
        // Status "0" means unpaid and any other status paid: `order(uid, "0")` gives pay_status
        // "0", while `order(uid, "3")` gives "1".
        row.put("Status", status); row.put("pay_status", "0".equals(status) ? "0" : "1"); row.put("Amount", "99.00"); row.put("PlanAmount", "0.00");
        Map<String, Object> o = server.add("orders", "DOID", row);
        // `order_no` mirrors DOID, so a payment row looked up by `order_no` finds the same order.
        o.put("order_no", o.get("DOID"));
        return o;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // `setup()` runs the activity through create, start, resume and making it visible before
        // it is returned.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400)); // the load-state cover lifts after 300 ms
        return a;
    }

    /** waitUntil with the clock moving on too (load-state covers lift after 300 ms). */
    public static boolean waitUntil(java.util.function.BooleanSupplier condition) {
        // Each poll moves the main looper on by 50 ms before testing the condition. Without this
        // the simulated clock stands still, and delayed posts such as the 300 ms cover would never
        // run.
        return AppTest.waitUntil(() -> { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); return condition.getAsBoolean(); });
    }

    private static Intent next() {
        // Pops the next intent the application started, or null when there are none left; each
        // call consumes one, so calls have to follow the order in which screens were started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The decor view of the dialog's window, so dialogs can be searched for text the same way as
     * activities.
     */
    private static View root(Dialog d) { return d.getWindow().getDecorView(); }

    /** The visible TextView showing exactly this text, under root. */
    private static TextView find(View root, String text) {
        // Depth-first and in child order: a hidden view hides its whole subtree, and only a view
        // whose text equals `text` exactly matches, so a longer label that merely contains it
        // never does.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** A tap, a second after the last one (the app drops taps on a view within 1 s of each other). */
    private static void click(View v) {
        // Puts 1100 ms of simulated time before every tap, 100 ms more than the 1 s window, so
        // back-to-back `click` calls are never dropped; the `idle()` afterwards runs whatever the
        // click posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the text where a user would: on it, or the row that holds it. */
    private static void tap(View root, String text) {
        // Fails with the text as its message if it never shows up; the view is then looked up
        // again because the lambda keeps no result.
        assertTrue(text, waitUntil(() -> find(root, text) != null));
        // Labels inside list rows are often not clickable, so the walk climbs to the nearest
        // clickable ancestor; if there is none, the walk ends at the topmost View and that view
        // gets the click.
        View v = find(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** Confirms the picker that a tap opened (the bottom dialog's 确定). */
    private static void pick(View field) {
        // Confirms whatever the picker shows first, so the values stored from these pickers are
        // the picker defaults, such as the address "北京市北京市东城区" expected below.
        click(field);
        StoreTest.tapDialog("确定");
    }

    @Test
    public void buyingAConsultationCreatesAnUnpaidOrderThenTheDetailsAreFilledIn() {
        // A balance of 0.00 cannot cover 99.00, so the pay dialog shows "0.00元" and payment goes
        // through the external channel.
        String uid = newUser("0.00");
        // MasterActivity's 下单 sends the service and the master.
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
            .putExtra("MASTER_DPID", "11").putExtra("MASTER_ID", "1"));
        View screen = confirm.getWindow().getDecorView();
        // Waiting on dp_name means the service has loaded; the master's nickname and price are
        // filled by the same load, and the stored 99.00 is shown as "99.0".
        assertTrue(waitUntil(() -> "八字详批".equals(((TextView) confirm.findViewById(R.id.dp_name)).getText().toString())));
        assertEquals("明心", ((TextView) confirm.findViewById(R.id.nickName)).getText().toString());
        assertEquals("99.0", ((TextView) confirm.findViewById(R.id.price)).getText().toString());

        // Confirming opens the payment dialog, which `getLatestDialog` then picks up.
        click(confirm.findViewById(R.id.enter));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(texts(root(pay)).contains("0.00元"));
        tap(root(pay), "确认支付99.0元");
        assertTrue(waitUntil(() -> "取消支付".equals(toast())));   // Alipay can't complete here: unpaid
        // The order row exists before any payment succeeds, still with pay_status "0", and exactly
        // one payment row is written under its order number.
        Map<String, Object> o = server.rows("orders", new kotlin.Pair<>("UID", uid)).get(0);
        assertEquals("0", o.get("pay_status"));
        assertEquals("99.00", o.get("Amount"));
        assertTrue(server.getSeen().contains("POST Pay/Gaorenpay/index"));
        assertEquals(1, server.rows("payments", new kotlin.Pair<>("order_no", (String) o.get("DOID"))).size());

        // The billing side says paid, and the channel tells the app: on to the client's details.
        server.markPaid((String) o.get("DOID"));
        EventBus.getDefault().post(new PaySuccess());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent fillIntent = next();   // (pages of earlier tests may hear the event too)
        while (fillIntent != null && !o.get("DOID").equals(fillIntent.getStringExtra("ID"))) fillIntent = next();
        assertEquals(FillOrderInfoActivity.class.getName(), fillIntent.getComponent().getClassName());

        FillOrderInfoActivity fill = open(FillOrderInfoActivity.class, fillIntent);
        // Submitting with nothing picked is refused with "请选择性别", so sex is the first field
        // checked.
        click(fill.findViewById(R.id.enter));
        assertEquals("请选择性别", toast());
        pick(fill.findViewById(R.id.sex));
        pick(fill.findViewById(R.id.birthday));
        pick(fill.findViewById(R.id.address));
        click(fill.findViewById(R.id.enter));
        // Saving finishes the page and moves the order to status "2"; Sex "1" and the birthday
        // come from the pickers' defaults.
        assertTrue(waitUntil(fill::isFinishing));
        assertEquals("2", o.get("Status"));
        assertEquals("1", o.get("Sex"));
        assertNotNull(o.get("Birthday"));
        assertEquals("北京市北京市东城区", o.get("Birth_Address"));
    }

    @Test
    public void aUserWithASavedBirthFilePicksItForTheOrder() {
        // The saved profile belongs to this user and is offered on the details page as a row
        // showing its name.
        String uid = newUser("0.00");
        Map<String, Object> o = order(uid, "1");
        Map<String, Object> p = new HashMap<>();
        // The profile's gender is an int 2, while the order stores Sex as the string "2".
        p.put("uid", uid); p.put("name", "小王"); p.put("gender", 2); p.put("birthday", "1995-03-08");
        p.put("birthday_lunar", "乙亥年二月初八"); p.put("birth_type", "1"); p.put("birth_addr", "浙江、杭州");
        server.add("profiles", "id", p);
        FillOrderInfoActivity fill = open(FillOrderInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), FillOrderInfoActivity.class).putExtra("ID", (String) o.get("DOID")));
        View screen = fill.getWindow().getDecorView();
        assertTrue(waitUntil(() -> find(screen, "小王") != null));
        // Before a profile is chosen, submitting is refused with "请选择生辰信息".
        click(fill.findViewById(R.id.enter));
        assertEquals("请选择生辰信息", toast());
        tap(screen, "小王");
        click(fill.findViewById(R.id.enter));
        assertTrue(waitUntil(fill::isFinishing));
        assertEquals("2", o.get("Status"));
        // Choosing the profile copies its name, gender, birthday and address into the order, and
        // `DOName` changes from "新用户" to "小王".
        assertEquals("小王", o.get("DOName"));
        assertEquals("2", o.get("Sex"));
        assertEquals("1995-03-08", o.get("Birthday"));
        assertEquals("浙江、杭州", o.get("Birth_Address"));
    }

    @Test
    public void aChosenCouponLowersThePriceAndIsUsedByTheOrder() {
        String uid = newUser("0.00");
        Map<String, Object> c = new HashMap<>();
        // A 10 off coupon usable from 50: the price of 99.00 is at least 50, so it applies and the
        // price drops from 99.0 to 89.0.
        c.put("uid", uid); c.put("type", "1"); c.put("type_money", "10"); c.put("min_goods_amount", "50"); c.put("use_end_date", "2099-12-31"); c.put("status", "0");
        Map<String, Object> coupon = server.add("coupons", "sbmid", c);
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
            .putExtra("MASTER_DPID", "11").putExtra("MASTER_ID", "1"));
        assertTrue(waitUntil(() -> "有1张优惠券".equals(((TextView) confirm.findViewById(R.id.coupon_tv)).getText().toString())));
        click(confirm.findViewById(R.id.coupon_layout));
        // The coupon page was started for a result; it is built here by hand, and its result goes
        // back through `receiveResult` below, because activities built separately are not linked.
        Intent pickIntent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        OrderCouponActivity coupons = open(OrderCouponActivity.class, pickIntent);
        // The coupon is selected by tapping its condition line, which climbs to the row that holds
        // it.
        tap(coupons.getWindow().getDecorView(), "使用条件：满50元可用");
        click(coupons.findViewById(R.id.enter));
        assertTrue(coupons.isFinishing());
        shadowOf(confirm).receiveResult(pickIntent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("89.0", ((TextView) confirm.findViewById(R.id.price)).getText().toString());
        assertEquals("已选10元优惠券", ((TextView) confirm.findViewById(R.id.coupon_tv)).getText().toString());

        click(confirm.findViewById(R.id.enter));
        // The pay button's label already carries the reduced amount.
        StoreTest.tapDialog("确认支付89.0元");
        assertTrue(waitUntil(() -> !server.rows("orders", new kotlin.Pair<>("UID", uid)).isEmpty()));
        // The order is stored at 89.00, and the coupon's status changes from "0" to "1" once the
        // order uses it.
        assertEquals("89.00", server.rows("orders", new kotlin.Pair<>("UID", uid)).get(0).get("Amount"));
        assertEquals("1", coupon.get("status"));
        assertTrue(waitUntil(() -> "取消支付".equals(toast())));   // the payment ends here, not in the next test
    }

    @Test
    public void orderListShowsEachTabsOrdersAndOpensTheDetail() {
        String uid = newUser("0.00");
        // One unpaid order (status "0") and one finished order (status "3"), so the two tabs can
        // be told apart.
        Object unpaid = order(uid, "0").get("DOID"), done = order(uid, "3").get("DOID");
        // Tab INDEX 0 lists the unpaid order but not the finished one; the tv4 tab lists the
        // finished one.
        OrderListActivity list = open(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("INDEX", 0));
        View screen = list.getWindow().getDecorView();
        assertTrue(waitUntil(() -> texts(screen).contains("订单号：" + unpaid)));
        assertFalse(texts(screen).contains("订单号：" + done));
        click(list.findViewById(R.id.tv4));
        assertTrue(waitUntil(() -> texts(screen).contains("订单号：" + done)));
        // Tapping the order number opens the detail with the id passed as "DOID".
        tap(screen, "订单号：" + done);
        Intent detail = next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(done, detail.getStringExtra("DOID"));
    }

    @Test
    public void orderDetailShowsTheOrderAndItsMoreButtonOpensTheChat() {
        String uid = newUser("0.00");
        Map<String, Object> o = order(uid, "3");
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("DOID", (String) o.get("DOID")));
        // Status "3" is shown as "订单已完成"; the master's name and the service come from the order's
        // MUID and DPName.
        assertTrue(waitUntil(() -> "订单已完成".equals(((TextView) detail.findViewById(R.id.status_text)).getText().toString())));
        assertEquals("明心", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("八字详批", ((TextView) detail.findViewById(R.id.project)).getText().toString());
        // The expected fan count is read from the server's fans rows for MUID 1, so with three
        // rows the label would read "3粉丝".
        assertEquals(server.rows("fans", new kotlin.Pair<>("MUID", "1")).size() + "粉丝", ((TextView) detail.findViewById(R.id.gz)).getText().toString());
        // A finished order offers the showcase button in the bottom bar.
        assertNotNull(find(detail.findViewById(R.id.bottom_all_layout), "我要晒单（有机会获得5-10元）"));

        // The more button starts the chat with "ID" set to the master's MUID "1" and the order's
        // DOID.
        click(detail.findViewById(R.id.more_btn));
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("ID"));
        assertEquals(o.get("DOID"), chat.getStringExtra("DOID"));
    }

    @Test
    public void aPaidDelayChatFromTheOrderListReopensTheChat() {
        // A balance of 100.00 covers the 20.00 fee, leaving 80.00 afterwards.
        String uid = newUser("100.00");
        String doid = (String) order(uid, "3").get("DOID");
        OrderListActivity list = open(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("INDEX", 0));
        View screen = list.getWindow().getDecorView();
        click(list.findViewById(R.id.tv4));
        assertTrue(waitUntil(() -> find(screen, "订单号：" + doid) != null));
        // Climbs from the order number label to the list row that also holds the delay-chat
        // button.
        View row = find(screen, "订单号：" + doid);
        while (row.findViewById(R.id.applyDelayChat) == null) row = (View) row.getParent();
        assertEquals("查看聊天记录", ((TextView) row.findViewById(R.id.chat_hislist_btn)).getText().toString());
        assertEquals("申请延时沟通", ((TextView) row.findViewById(R.id.applyDelayChat)).getText().toString());
        click(row.findViewById(R.id.applyDelayChat));
        // Picking the fast option brings up a confirmation that states the 20.00 fee.
        StoreTest.tapDialog("极速延时沟通");
        assertTrue(texts(root(ShadowDialog.getLatestDialog())).contains("付费 20.00元，将立即开通延时沟通"));
        StoreTest.tapDialog("确定");
        // A renewal row for the order is written before the balance payment is confirmed.
        assertTrue(waitUntil(() -> !server.rows("renewals", new kotlin.Pair<>("DOID", doid)).isEmpty()));
        StoreTest.tapDialog("确认余额支付");
        // Paying puts the finished order back to status "2", reopening the chat.
        assertTrue(waitUntil(() -> "2".equals(server.find("orders", "DOID", doid).get("Status"))));
        assertEquals("80.00", server.find("users", "UID", uid).get("Balance"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")   // the list's first rows on one screen
    public void theMasterRemarksAnOrderFromItsDetail() {
        // One order in progress (status "2") and one finished (status "3"), both with master 1.
        String uid = newUser("0.00");
        String doid = (String) order(uid, "2").get("DOID"), done = (String) order(uid, "3").get("DOID");
        // Seen by its own client, the finished order offers "申请延时沟通".
        OrderDetailActivity own = open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("DOID", done));
        assertTrue(waitUntil(() -> find(own.findViewById(R.id.bottom_all_layout), "申请延时沟通") != null));   // the client's step
        // Signing in as master 1, the MUID of both orders, changes which buttons the detail shows.
        signedIn("1");
        OrderDetailActivity finished = open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("DOID", done));
        assertTrue(waitUntil(() -> find(finished.findViewById(R.id.bottom_all_layout), "备注订单") != null));
        assertNull(find(finished.findViewById(R.id.bottom_all_layout), "申请延时沟通"));
        // The order in progress is the one the master remarks on.
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("DOID", doid));
        tap(detail.findViewById(R.id.bottom_all_layout), "备注订单");
        assertNull(find(detail.findViewById(R.id.bottom_all_layout), "立即评价/晒单"));   // reviewing is the user's
        // The remarks page is opened from the intent that "备注订单" started.
        Activity remarks = open(com.lorraro.providence.ui.activity.MasterOrderRemarksActivity.class, next());
        ((EditText) remarks.findViewById(R.id.edit_text)).setText("下周回访");
        click(remarks.findViewById(R.id.enter));
        // The remark is saved in the order's report field.
        assertTrue(waitUntil(() -> "下周回访".equals(server.find("orders", "DOID", doid).get("report"))));

        OrderListActivity list = open(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("INDEX", 0));
        click(list.findViewById(R.id.tv4));
        assertTrue(waitUntil(() -> texts(list.getWindow().getDecorView()).contains("订单号：" + doid)));
        assertTrue(waitUntil(() -> texts(list.getWindow().getDecorView()).contains("订单号：" + done)));
        // `(?s)` lets `.` cross line breaks in the joined texts, so no client-only button may
        // appear anywhere on the list.
        assertFalse(texts(list.getWindow().getDecorView()).matches("(?s).*(立即评价|立即晒单|申请延时沟通).*"));   // his clients' orders
    }

    @Test
    public void anUnpaidOrdersDetailPaysThatOrderFromTheWallet() {
        // A balance of 100.00 pays 99.00 from the wallet and leaves 1.00.
        String uid = newUser("100.00");
        Map<String, Object> o = order(uid, "0");
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("DOID", (String) o.get("DOID")));
        // "立即支付" starts the confirm page with the existing order's DOID, so paying reuses that
        // order and no second row appears.
        tap(detail.findViewById(R.id.bottom_all_layout), "立即支付");
        Intent payIntent = next();
        assertEquals(o.get("DOID"), payIntent.getStringExtra("DOID"));
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, payIntent);
        // The confirm page shows the order id once it has loaded the existing order.
        assertTrue(waitUntil(() -> o.get("DOID").equals(((TextView) confirm.findViewById(R.id.order_id)).getText().toString())));
        click(confirm.findViewById(R.id.enter));
        StoreTest.tapDialog("确认余额支付");
        assertTrue(waitUntil(() -> "1".equals(o.get("pay_status"))));
        assertEquals("1.00", server.find("users", "UID", uid).get("Balance"));
        assertEquals(1, server.rows("orders", new kotlin.Pair<>("UID", uid)).size());
        assertTrue(waitUntil(() -> "支付成功".equals(toast())));   // the wallet's reply reaches the page
        // As with the external channel, success leads on to the client-details page after a delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(FillOrderInfoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void changingTheMasterAsksAReasonThenMovesTheOrder() {
        // A second master offering this order's service (removed again at the end).
        Map<String, Object> m = new HashMap<>();
        // A master-type user (Utype "2"); the change-master list shows him by his ByName "清风".
        m.put("Utype", "2"); m.put("ByName", "清风"); m.put("NickName", "清风老师"); m.put("Resume", "八字十年");
        Object muid = server.add("users", "UID", m).get("UID");
        Map<String, Object> mp = new HashMap<>();
        mp.put("MUID", muid); mp.put("DPID", "11"); mp.put("DPName", "八字详批"); mp.put("Price", "99.00");
        // His product row offers the same DPID 11 at 99.00, which makes him a choice for this
        // order.
        server.add("masterProducts", "PMID", mp);
        // The finally block deletes the second master's rows even when an assertion fails.
        try {
            String uid = newUser("0.00");
            Map<String, Object> o = order(uid, "2");
            // as the order chat's 更换老师 opens it
            CancelORUpdateCauseActivity cause = open(CancelORUpdateCauseActivity.class, new Intent(RuntimeEnvironment.getApplication(), CancelORUpdateCauseActivity.class)
                .putExtra("DOID", (String) o.get("DOID")).putExtra("MSG_ID", "13"));
            View causeScreen = cause.getWindow().getDecorView();
            assertTrue(waitUntil(() -> texts(causeScreen).contains("老师回复太慢")));
            // Submitting without a reason is refused with "请选择原因".
            click(cause.findViewById(R.id.enter));
            assertEquals("请选择原因", toast());
            tap(causeScreen, "老师回复太慢");
            click(cause.findViewById(R.id.enter));
            assertTrue(waitUntil(() -> "提交成功".equals(toast())));
            // Giving a reason alone leaves the order in progress at status "2"; the master changes
            // only on the next page.
            assertEquals("2", o.get("Status"));

            UpdateMasterActivity update = open(UpdateMasterActivity.class, next());
            View updateScreen = update.getWindow().getDecorView();
            assertTrue(waitUntil(() -> texts(updateScreen).contains("清风")));
            // The name label's parent is the row that holds that master's change button.
            ViewGroup row = (ViewGroup) find(updateScreen, "清风").getParent();
            click(row.findViewById(R.id.change));
            // Lets the confirmation dialog show before its button is tapped.
            shadowOf(getMainLooper()).idle();
            StoreTest.tapDialog("确定更换");
            assertTrue(waitUntil(() -> "更换大师成功！".equals(toast())));
            // The order's MUID now holds the new master's generated key.
            assertEquals(muid, o.get("MUID"));
        } finally {
            server.delete("users", "UID", muid.toString());
            server.delete("masterProducts", "MUID", muid.toString());
        }
    }

    @Test
    public void reviewingAnOrderAndTheMastersReply() {
        String uid = newUser("0.00");
        Map<String, Object> o = order(uid, "2");
        String doid = (String) o.get("DOID");
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("DOID", doid));
        tap(detail.findViewById(R.id.bottom_all_layout), "立即评价/晒单");
        UserEvaluateActivity evaluate = open(UserEvaluateActivity.class, next());
        ((RatingBar) evaluate.findViewById(R.id.rating)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.content)).setText("说得很准");
        click(evaluate.findViewById(R.id.enter));
        // A successful review writes a reviews row for the order and moves it to status "3".
        assertTrue(waitUntil(() -> "评价成功".equals(toast())));
        Map<String, Object> review = server.find("reviews", "DOID", doid);
        assertEquals("说得很准", review.get("Content"));
        assertEquals("4", review.get("Level"));
        assertEquals("3", o.get("Status"));

        signedIn("1"); // the master opens the review and replies
        CommonReplyActivity reply = open(CommonReplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommonReplyActivity.class).putExtra("DOID", doid));
        assertTrue(waitUntil(() -> "说得很准".equals(((TextView) reply.findViewById(R.id.user_content)).getText().toString())));
        // An empty reply is refused with "请输入回复内容".
        click(reply.findViewById(R.id.enter));
        assertEquals("请输入回复内容", toast());
        ((EditText) reply.findViewById(R.id.content)).setText("谢谢认可");
        click(reply.findViewById(R.id.enter));
        // The reply is shown on the page and saved in the same review row's Reply field.
        assertTrue(waitUntil(() -> "谢谢认可".equals(((TextView) reply.findViewById(R.id.reply_content)).getText().toString())));
        assertEquals("谢谢认可", review.get("Reply"));
    }

    @Test
    public void postingAShowcaseStartsFromTheLastReview() {
        String uid = newUser("0.00");
        Map<String, Object> o = order(uid, "3");
        String doid = (String) o.get("DOID");
        Map<String, Object> rv = new HashMap<>();
        // The seeded review's content is what the showcase page starts from.
        rv.put("DOID", doid); rv.put("UID", uid); rv.put("MUID", "1"); rv.put("Content", "老师很专业"); rv.put("Tag", "专业");
        server.add("reviews", "DRID", rv);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("DOID", doid));
        tap(detail.findViewById(R.id.bottom_all_layout), "我要晒单（有机会获得5-10元）");
        ShareOrderActivity share = open(ShareOrderActivity.class, next());
        EditText text = share.findViewById(R.id.edit_text);
        // The showcase text is filled in from the order's review.
        assertTrue(waitUntil(() -> "老师很专业".equals(text.getText().toString())));
        // A text of one space is refused in the same way as an empty one.
        text.setText(" ");
        click(share.findViewById(R.id.enter_publish));
        assertEquals("请描述你分享的内容", toast());
        text.setText("事业真的有转机");
        click(share.findViewById(R.id.enter_publish));
        assertTrue(waitUntil(() -> "晒单成功".equals(toast())));
        // The published showcase is stored against the order with the edited text.
        assertEquals("事业真的有转机", server.find("shares", "DOID", doid).get("ShareContent"));
    }
}

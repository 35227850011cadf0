/*
 * Drives the app's tipping, time-booking, top-up, membership, coupon and bank-card screens from
 * one screen to the next, and checks each outcome against the rows the test server holds. Every
 * test seeds its own rows, signs in, opens the first activity, and then follows each activity the
 * app starts through nextStarted and openNext. Waits go through waitFor, which moves the main
 * looper's clock forward as it polls, so delayed posts and debounced clicks get to run. Where the
 * app drops a click that comes too soon after the last one, later() is called between the clicks.
 * Two tests turn on the quick-pay flag in the shared systemInfo row and remove it in finally, so
 * that the tests after them see that row without it.
 */
package com.lorraro.providence;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.lorraro.providence.util.HXUser;
import com.lorraro.providence.dialog.YueBuzuDialog;
import com.lorraro.providence.entity.HasPaySh;
import com.lorraro.providence.ui.activity.AppreciatedMasterActivity;
import com.lorraro.providence.ui.activity.ExchangeCouponActivity;
import com.lorraro.providence.ui.activity.MainActivity;
import com.lorraro.providence.ui.activity.MasterActivity;
import com.lorraro.providence.ui.activity.MeBankCardActivity;
import com.lorraro.providence.ui.activity.MeBankCardDetailsActivity;
import com.lorraro.providence.ui.activity.MeBankCardListActivity;
import com.lorraro.providence.ui.activity.MemberMainActivity;
import com.lorraro.providence.ui.activity.ReplacementOrderActivity;
import com.lorraro.providence.ui.activity.SubscribeAskActivity;
import com.lorraro.providence.ui.activity.SystemSetActivity;
import com.lorraro.providence.ui.activity.TaskActivity;
import com.lorraro.providence.ui.activity.TopUpActivity;
import com.lorraro.providence.ui.activity.UserCouponActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import kotlin.Pair;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** O7-O12: tips, booking a time, top-up, membership, coupons, quick-pay cards. */
public class OrderPayTest extends AppTest {

    /** A user row of this test's own, with this balance. */
    private static String user(String balance) {
        // Each call takes a fresh id from the server, so rows made by one test do not collide with
        // rows made by another.
        String uid = server.newId();
        Map<String, Object> row = new HashMap<>();
        row.put("UID", uid); row.put("NickName", "用户" + uid); row.put("Utype", "1");
        row.put("Balance", balance); row.put("Credit", "0"); row.put("Status", "1");
        server.table("users").add(row);
        return uid;
    }

    private static String signedInUser(String balance) {
        String uid = user(balance);
        signedIn(uid);
        return uid;
    }

    /** Like waitUntil, and lets the app's clock run (debounced clicks, delayed posts, layout). */
    private static boolean waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds of real time. Within it, each round moves the main looper 50
        // ms of virtual time forward, tests the condition, and then sleeps 20 ms of real time so
        // that work on other threads can finish.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            // An interrupt ends the wait at once and gives false, the same result as a timeout.
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    private static void later() {
        // Moves the clock 1.1 s forward so that the next click falls outside the app's debounce
        // window and is not dropped.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static Intent nextStarted() {
        // The wait result is not checked. If no start turns up in time, getNextStartedActivity
        // gives back whatever is queued, possibly nothing, and openNext's assertion is where that
        // shows.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The activity is built from the Intent the app started, so its extras reach the screen
        // just as they would in the app.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T openNext(Class<T> cls) {
        Intent next = nextStarted();
        // Fails when the app opened some activity other than the one the test expects next.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    private static List<Map<String, Object>> rows(String table, String key, String value) {
        return server.rows(table, new Pair<>(key, value));
    }

    private static Dialog shownDialog(Dialog not) {
        // Skips `not`, the dialog already in use, so that a second dialog opened on top of it (for
        // example the pay dialog over the VIP dialog) is the one that gets found.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != not && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog that shows this view (a loading dialog may show first). */
    private static Dialog shownDialog(Dialog not, int view) {
        // Each poll looks the latest dialog up again, so a loading dialog that shows first is
        // passed over until a dialog holding the view replaces it.
        waitFor(() -> shownDialog(not).findViewById(view) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing this text. */
    private static void clickText(View root, String text) {
        // Every TextView in the tree whose text is exactly this one gets clicked, not only the
        // first, and visibility is not checked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) { root.performClick(); return; }
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
    }

    private static void clickRow(RecyclerView list, int position) {
        // Waits for the row at this adapter position to be bound, because the list loads
        // asynchronously and the row does not exist until layout has run.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tipAMasterPaysTheTipFromTheBalance() {
        // With a 10.00 balance, the 6-yuan tip leaves 10.00 − 6.00 = 4.00, which is what the last
        // assertion expects.
        String uid = signedInUser("10.00");
        AppreciatedMasterActivity page = open(AppreciatedMasterActivity.class, new Intent().putExtra("MASTER_ID", "1"));
        assertTrue(waitFor(() -> "明心".equals(text(page, R.id.name))));
        ViewGroup tags = page.findViewById(R.id.tag_layout);
        assertEquals("6元", ((TextView) tags.getChildAt(0)).getText().toString());
        // The first tag is the 6-yuan amount, and clicking it opens the order screen for the tip.
        tags.getChildAt(0).performClick();

        ReplacementOrderActivity order = openNext(ReplacementOrderActivity.class);
        order.findViewById(R.id.enter).performClick();
        Dialog pay = shownDialog(null, R.id.confirm);
        // The tip row already exists once the pay dialog is up, with pay_status not yet 1.
        assertEquals("6.00", rows("tips", "UID", uid).get(0).get("Amount"));
        assertEquals("确认余额支付", text(pay, R.id.confirm));
        pay.findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> "赞赏成功".equals(toast())));
        // After the balance payment the tip is marked paid and the 6.00 is taken from the balance.
        assertEquals("1", rows("tips", "UID", uid).get(0).get("pay_status"));
        assertEquals("4.00", server.get("users", "UID", uid).get("Balance"));
    }

    @Test
    public void masterBooksATimeWithTheClient() {
        // The client has a zero balance because nobody pays in this flow. The paid order (Status
        // 2, pay_status 1) is what lets the master book a time.
        String client = user("0.00");
        Map<String, Object> o = new HashMap<>();
        o.put("UID", client); o.put("MUID", "1"); o.put("DPID", "11"); o.put("DPName", "八字详批"); o.put("Status", "2"); o.put("pay_status", "1");
        String doid = server.add("orders", "DOID", o).get("DOID").toString();
        // The test signs in as master "1", the MUID on the order.
        signedIn("1");
        // As the master's chat menu opens it (startSubscribeAskActivity: DOID, KEY, opid).
        SubscribeAskActivity page = open(SubscribeAskActivity.class, new Intent().putExtra("DOID", doid).putExtra("opid", client));
        assertTrue(waitFor(() -> ("预约与用户" + client + "沟通时间").equals(text(page, R.id.top_title))));
        // A submit before any time is picked must only toast, without saving.
        page.findViewById(R.id.enter).performClick();
        assertEquals("请选择预约时间", toast());

        ViewGroup days = page.findViewById(R.id.flex_box_layout);
        // Seven day chips are shown. Index 1 is tomorrow, and the confirm in the time dialog takes
        // its preset 10:00 slot.
        assertEquals(7, days.getChildCount());
        days.getChildAt(1).performClick();
        clickText(shownDialog(null).getWindow().getDecorView(), "确定");
        String tomorrow = LocalDate.now().plusDays(1) + " 10:00";
        assertEquals("预约时间：" + tomorrow, text(page, R.id.show_time));
        // Waits out the debounce after the earlier submit, so this second submit is not dropped.
        later();
        page.findViewById(R.id.enter).performClick();
        assertTrue(waitFor(() -> "预约成功！".equals(toast())));
        // The booked time goes back to the caller as the KEY result extra, and the appointment is
        // also stored under the client's UID.
        assertEquals(tomorrow, shadowOf(page).getResultIntent().getStringExtra("KEY"));
        assertEquals(client, rows("appointments", "time", tomorrow).get(0).get("UID"));
    }

    @Test
    public void topUpCoinsFromTheBalanceAfterTheLowBalancePrompt() {
        String uid = signedInUser("10.00");
        // TaskActivity only serves as the host for the low-balance prompt.
        TaskActivity host = open(TaskActivity.class, new Intent());
        YueBuzuDialog prompt = new YueBuzuDialog();
        prompt.showInActivity(host);
        // Its sign button leads on to the top-up screen.
        Dialog shown = shownDialog(null, R.id.tv_sign);
        shown.findViewById(R.id.tv_sign).performClick();

        TopUpActivity topUp = openNext(TopUpActivity.class);
        ViewGroup offers = topUp.findViewById(R.id.tag_layout);
        // Three offers load from the server. A submit before any of them is chosen must only
        // toast.
        assertTrue(waitFor(() -> offers.getChildCount() == 3));
        assertEquals("当前太极铢(个)", text(topUp, R.id.l_tv));
        topUp.findViewById(R.id.enter).performClick();
        assertEquals("未选择充值金额", toast());
        offers.getChildAt(0).performClick();
        // The first offer gives 6 coins, so the balance goes from 10.00 to 4.00 and Credit goes
        // from 0 to 6.
        assertEquals("6", text(topUp, R.id.r_tv));
        later();
        topUp.findViewById(R.id.enter).performClick();
        // Passing the prompt as `not` keeps shownDialog from returning the prompt, which may still
        // be the latest dialog.
        Dialog pay = shownDialog(shown, R.id.confirm);
        assertEquals("确认余额支付", text(pay, R.id.confirm));
        pay.findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> "支付成功".equals(toast())));
        assertEquals("4.00", server.get("users", "UID", uid).get("Balance"));
        assertEquals("6", server.get("users", "UID", uid).get("Credit"));
    }

    @Test
    public void theMembersAvoidedMastersLoadPageByPage() {
        String uid = signedInUser("10.00");
        // "1" and ten new users make eleven avoided masters, one more than the ten that fill the
        // first page.
        List<Object> avoided = new java.util.ArrayList<>(List.of("1"));
        for (int i = 1; i <= 10; i++) avoided.add(server.add("users", "UID", Map.of("NickName", "回避" + i)).get("UID"));
        // The list goes onto the signed-in user's row as "avoid" before the page opens.
        rows("users", "UID", uid).get(0).put("avoid", avoided);
        MemberMainActivity page = open(MemberMainActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() >= 10));
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) page.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 10));
        assertEquals("the eleven masters and the no-more row", 12, list.getAdapter().getItemCount());
    }

    @Test
    public void membershipOrderStaysUnpaidUntilBilledThenTheCentreShowsTheMember() {
        String uid = signedInUser("10.00");
        // The name shows as "用户" + uid, as user() set it, and the button label shows the user is
        // not yet a member.
        MemberMainActivity page = open(MemberMainActivity.class, new Intent());
        assertTrue(waitFor(() -> ("用户" + uid).equals(text(page, R.id.tvName))));
        assertEquals("立即升级", text(page, R.id.toPay));
        page.findViewById(R.id.toPay).performClick();
        Dialog vip = shownDialog(null, R.id.buyNow);
        vip.findViewById(R.id.buyNow).performClick();
        assertEquals("请选择开通会员类型", toast());
        // The first membership type is chosen and the agreement box is checked, and then the
        // debounce is waited out before buyNow is clicked again.
        clickRow(vip.findViewById(R.id.recy), 0);
        ((CheckBox) vip.findViewById(R.id.tvCheck)).setChecked(true);
        later();
        vip.findViewById(R.id.buyNow).performClick();

        Dialog pay = shownDialog(vip, R.id.confirm);
        // The membership order row exists once the pay dialog shows.
        Map<String, Object> order = rows("bmorders", "UID", uid).get(0);
        assertEquals("30.00", order.get("Amount"));
        assertEquals("确认支付20.0元", text(pay, R.id.confirm));
        pay.findViewById(R.id.confirm).performClick();
        // The app has to reach this pay endpoint before it reports the payment as cancelled and
        // leaves the order unpaid.
        assertTrue(waitFor(() -> server.getSeen().contains("POST Pay/Gaorenpay/index")));
        assertTrue(waitFor(() -> "取消支付".equals(toast())));
        assertEquals("0", order.get("pay_status"));

        // markPaid settles the order on the server side. The HasPaySh event then makes the page
        // reload, and the button label changes to the renewal text.
        server.markPaid(order.get("order_no").toString());
        EventBus.getDefault().post(new HasPaySh()); // as the app does when it comes back to this page
        assertTrue(waitFor(() -> "立即续费".equals(text(page, R.id.toPay))));
    }

    @Test
    public void aCouponFromAMasterOpensTheCouponsWhereACodeIsExchanged() throws Exception {
        String uid = signedInUser("0.00");
        Map<String, Object> c = new HashMap<>();
        // The coupon starts with no owner. Its code includes the uid, so only this test's exchange
        // can claim it.
        c.put("uid", ""); c.put("type", "1"); c.put("type_money", "15"); c.put("min_goods_amount", "88");
        c.put("use_end_date", "2099-12-31"); c.put("use_last_date", "2099-12-31"); c.put("status", "0"); c.put("code", "CODE" + uid + "XY");
        server.add("coupons", "sbmid", c);
        // The IM client is logged out first, so the wait below sees this test's user log in.
        EMClient.getInstance().logout(true, null); // an earlier test's account leaves the IM
        open(MainActivity.class, new Intent());
        // MainActivity is what logs the signed-in user into the IM, and the command can only be
        // delivered after that.
        assertTrue(waitFor(() -> uid.equals(EMClient.getInstance().getCurrentUser())));
        // The master's coupon arrives as the IM command AppointCoupon.
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        // An AppointCoupon command from master "1" carries the coupon's title, amount, limit and
        // wording as attributes, and the app shows them in a dialog.
        cmd.addBody(new EMCmdMessageBody("AppointCoupon"));
        cmd.setFrom("1"); cmd.setTo(uid);
        cmd.setAttribute("Title", "明心的优惠券"); cmd.setAttribute("Amount", "15"); cmd.setAttribute("LimitAmount", "88"); cmd.setAttribute("CouponStr", "咨询可用");
        EMClient.getInstance().chatManager().sendMessage(cmd);
        Dialog received = shownDialog(null, R.id.LimitAmount);
        assertEquals("满88可用", text(received, R.id.LimitAmount));
        received.findViewById(R.id.llBack).performClick();

        UserCouponActivity coupons = openNext(UserCouponActivity.class);
        // The coupon list starts with no usable coupon.
        assertTrue(waitFor(() -> texts(coupons.findViewById(R.id.recycler_view)).contains("暂无可用优惠券")));
        coupons.findViewById(R.id.commonRightTv).performClick();
        ExchangeCouponActivity exchange = openNext(ExchangeCouponActivity.class);
        ((EditText) exchange.findViewById(R.id.content)).setText("WRONG12345");
        exchange.findViewById(R.id.enter).performClick();
        // An unknown code only toasts.
        assertTrue(waitFor(() -> "兑换码无效".equals(toast())));

        // The debounce is waited out before the exchange screen is opened again from the
        // still-open coupon list.
        later();
        coupons.findViewById(R.id.commonRightTv).performClick();
        exchange = openNext(ExchangeCouponActivity.class);
        ((EditText) exchange.findViewById(R.id.content)).setText("CODE" + uid + "XY");
        exchange.findViewById(R.id.enter).performClick();
        // After the exchange, the coupon list shows the coupon's 88 minimum, and the coupon row
        // now belongs to this user.
        assertTrue(waitFor(() -> texts(coupons.findViewById(R.id.recycler_view)).contains("使用条件：满88元可用")));
        assertEquals(uid, rows("coupons", "code", "CODE" + uid + "XY").get(0).get("uid"));
    }

    private static String card(String uid) {
        Map<String, Object> card = new HashMap<>();
        card.put("UID", uid); card.put("card_id", "6222 **** 0001"); card.put("bank_name", "招商银行");
        // Cards are stored under token_no, and that token is what boundCardIsListedAndUnbound
        // later uses to check the row is gone.
        return server.add("cards", "token_no", card).get("token_no").toString();
    }

    @Test
    public void boundCardIsListedAndUnbound() {
        String uid = signedInUser("0.00");
        String token = card(uid);
        SystemSetActivity settings = open(SystemSetActivity.class, new Intent());
        settings.findViewById(R.id.myBankCardLayout).performClick();
        MeBankCardListActivity list = openNext(MeBankCardListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        // A list row shows the bank name and masked number on two lines.
        assertTrue(waitFor(() -> texts(rv).contains("招商银行\n6222 **** 0001")));
        clickRow(rv, 0);

        MeBankCardDetailsActivity detail = openNext(MeBankCardDetailsActivity.class);
        assertEquals("6222 **** 0001", text(detail, R.id.cardNum));
        detail.findViewById(R.id.enter).performClick();
        assertTrue(waitFor(() -> "解绑成功".equals(toast())));
        assertTrue(detail.isFinishing());
        // After the unbind the detail screen finishes, and the card's row is removed on the
        // server.
        assertTrue(rows("cards", "token_no", token).isEmpty());
    }

    @Test
    public void quickPayPicksACardConfirmsTheSmsCodeAndStaysUnpaid() {
        String uid = signedInUser("0.00");
        card(uid);
        // This is the shared systemInfo row, and the flag set on it here is what shows the
        // quick-pay option. The finally block removes it.
        Map<String, Object> system = server.table("systemInfo").get(0);
        system.put("IsShowAdapayFastPay", "1");
        // Clears the Realm HXUser records under the "systeminfobean" uid before the pages open.
        // Only the server-side flag is put back afterwards.
        Realm.getDefaultInstance().where(HXUser.class).equalTo("uid", "systeminfobean").findAll().deleteAllFromRealm();
        try {
            AppreciatedMasterActivity page = open(AppreciatedMasterActivity.class, new Intent().putExtra("MASTER_ID", "1"));
            assertTrue(waitFor(() -> "明心".equals(text(page, R.id.name))));
            ((ViewGroup) page.findViewById(R.id.tag_layout)).getChildAt(0).performClick();
            ReplacementOrderActivity order = openNext(ReplacementOrderActivity.class);
            order.findViewById(R.id.enter).performClick();
            Dialog pay = shownDialog(null, R.id.confirm);
            // With quick pay on, the confirm label shows the amount instead of the balance-pay
            // text.
            assertEquals("确认支付6.0元", text(pay, R.id.confirm));
            assertTrue(waitFor(() -> pay.findViewById(R.id.quickPayLayout).getVisibility() == View.VISIBLE));
            pay.findViewById(R.id.quickPayLayout).performClick();
            // Confirming with no card chosen opens the card picker, and the chosen card's bank
            // then appears in the pay dialog.
            pay.findViewById(R.id.confirm).performClick();

            MeBankCardActivity cards = openNext(MeBankCardActivity.class);
            clickRow(cards.findViewById(R.id.cardListRv), 0);
            assertEquals("招商银行卡支付", text(pay, R.id.bindBankCard));
            later();
            pay.findViewById(R.id.confirm).performClick();
            // The second confirm asks for an SMS code in a new dialog that sits over the pay
            // dialog.
            Dialog sms = shownDialog(pay, R.id.input);
            ((EditText) sms.findViewById(R.id.input)).setText("123456");
            sms.findViewById(R.id.confirm).performClick();
            // The app queries the payment after the code is sent. Because the answer is unpaid,
            // the tip stays at pay_status 0.
            assertTrue(waitFor(() -> server.getSeen().contains("GET Pay/Adapayclient/queryPayment")));
            assertTrue(waitFor(() -> "未支付".equals(toast())));
            assertEquals("0", rows("tips", "UID", uid).get(0).get("pay_status"));
        } finally {
            system.remove("IsShowAdapayFastPay");
        }
    }

    /** A master hides a review on his page by quick pay: the payment's answer (unpaid here) closes the pay dialog. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")   // the page's reviews laid out, as on HomeTest's screen
    public void quickPayOnTheMastersPageIsAnsweredInItsDialog() {
        // A review by user "4" on master "1"'s page gives the hide control a row to appear in.
        Map<String, Object> review = new HashMap<>();
        review.put("DRID", server.newId()); review.put("DOID", "q" + server.newId()); review.put("UID", "4"); review.put("MUID", "1");
        review.put("DPName", "八字详批"); review.put("Content", "快捷支付隐藏这条"); review.put("Level", "1"); review.put("CreateTime", "2026-12-14 09:00:00");
        server.table("reviews").add(review);
        // The master, "1", is signed in and owns the card, so the master pays to hide the review.
        signedIn("1");
        card("1");
        Map<String, Object> system = server.table("systemInfo").get(0);
        system.put("IsShowAdapayFastPay", "1");
        Realm.getDefaultInstance().where(HXUser.class).equalTo("uid", "systeminfobean").findAll().deleteAllFromRealm();
        try {
            MasterActivity page = open(MasterActivity.class, new Intent().putExtra("MASTER_ID", "1"));
            assertTrue(waitFor(() -> page.findViewById(R.id.recycleView).findViewById(R.id.hideEvaluation) != null));
            // Tapping the hide control brings up a confirmation dialog, and confirming it opens
            // the pay dialog.
            MineTest.tap(page.findViewById(R.id.recycleView).findViewById(R.id.hideEvaluation));
            Dialog ask = shownDialog(null);
            clickText(ask.getWindow().getDecorView(), "确定");
            Dialog pay = shownDialog(ask, R.id.confirm);
            assertTrue(waitFor(() -> pay.findViewById(R.id.quickPayLayout).getVisibility() == View.VISIBLE));
            pay.findViewById(R.id.quickPayLayout).performClick();
            pay.findViewById(R.id.confirm).performClick();
            clickRow(openNext(MeBankCardActivity.class).findViewById(R.id.cardListRv), 0);
            later();
            pay.findViewById(R.id.confirm).performClick();
            Dialog sms = shownDialog(pay, R.id.input);
            ((EditText) sms.findViewById(R.id.input)).setText("123456");
            sms.findViewById(R.id.confirm).performClick();
            assertTrue(waitFor(() -> "未支付".equals(toast())));
            // The unpaid answer is shown as a toast and also closes the pay dialog.
            assertTrue(waitFor(() -> !pay.isShowing()));
        } finally {
            system.remove("IsShowAdapayFastPay");
        }
    }
}

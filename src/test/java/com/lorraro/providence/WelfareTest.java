/*
 * Robolectric tests of the welfare features: a master's red packets paid from balance or by
 * external payment, users joining and claiming welfare bags, the red-packet pool with its
 * withdrawal and tasks, credit tasks, merit points, the review surprise box and the red-packet
 * rain at start. They use StoreTest's static helpers to seed, click and wait, and they check
 * results on the rows the test server keeps. Those rows are live maps, so a map fetched early
 * shows later changes, such as a cancelled bag's Status.
 */
package com.lorraro.providence;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorraro.providence.ui.activity.*;

import com.lorraro.providence.entity.PaySuccess;
import com.lorraro.providence.util.HongbaoDialog1;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static com.lorraro.providence.StoreTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

/** W1-W5: masters' red packets, welfare bags, the red-packet pool, credit tasks and merit points. */
public class WelfareTest extends AppTest {

    /**
     * String.valueOf turns a missing balance into "null" and reads numbers and strings alike, so
     * the checks compare text such as "40.00".
     */
    private static String balanceOf(String uid) {
        return String.valueOf(server.find("users", "UID", uid).get("Balance"));
    }

    @Test
    public void masterSendsARedPacketPaidFromBalanceAndCancelsIt() throws Exception {
        // Utype "2" makes the account a master, with 50.00 to pay from.
        newUser("w1m", "50.00", "2");
        MyWelfareActivity welfare = Robolectric.buildActivity(MyWelfareActivity.class).setup().get();
        TextView sure = welfare.findViewById(R.id.tvSure);
        // Waits until tv_Peoples shows 1.00 after loading, before the fields are typed in.
        assertTrue(settle(() -> "1.00".equals(((TextView) welfare.findViewById(R.id.tv_Peoples)).getText().toString())));
        ((EditText) welfare.findViewById(R.id.etPeoples)).setText("2");
        ((EditText) welfare.findViewById(R.id.etPeopleNum)).setText("5");
        // The button total is the two fields multiplied, 2 × 5 = 10. It updates as the fields are
        // typed, before any request.
        assertEquals("发放福利(10元)", sure.getText().toString());
        tapView(sure);
        assertTrue(settle(() -> server.getSeen().contains("POST Divine/Users/masterBonus")));
        assertTrue(settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        // The reply opens the payment choice, and paying from balance completes without an
        // external app.
        tapDialog("确认余额支付");
        assertTrue(settle(() -> "发送成功".equals(toast())));
        Map<String, Object> bag = server.rows("bonus", new kotlin.Pair<>("MUID", "w1m")).get(0);
        assertEquals("1", bag.get("Status"));
        // 50.00 less the 10.00 paid.
        assertEquals("40.00", balanceOf("w1m"));

        tapView(welfare.findViewById(R.id.commonRightImageLayouts));
        // The image on the right of the title bar opens the records screen.
        WelfareRecordActivity records = next(WelfareRecordActivity.class);
        android.view.View list = records.findViewById(R.id.recyclerView);
        assertTrue(shows(records, "支付金额：10.00"));
        // Cancels the first record, the bag just sent. bag is the server's live row, so its Status
        // is polled for "3".
        tapView(list.findViewById(R.id.tvCancel));
        assertTrue(settle(() -> "3".equals(bag.get("Status"))));
    }

    @Test
    public void userJoinsAndClaimsAWelfareBag() {
        newUser("w2u", "0.00", "1");
        // ids selects the seeded bag 1301 and oldids is left empty; these are the extras the bag
        // screen reads.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WelfareBagActivity.class).putExtra("ids", "1301").putExtra("oldids", "");
        WelfareBagActivity bag = Robolectric.buildActivity(WelfareBagActivity.class, open).setup().get();
        TextView sure = bag.findViewById(R.id.tvSure);
        assertTrue(settle(() -> "立即参与".equals(sure.getText().toString())));
        // The join button must accept clicks in this state.
        assertTrue(sure.isClickable());
        tapView(sure);
        // Joining turns the same button into the claim button.
        assertTrue(settle(() -> "领取".equals(sure.getText().toString())));
        tapView(sure);
        assertTrue(settle(() -> "2.00".equals(balanceOf("w2u"))));
        assertTrue(settle(() -> "已领取".equals(sure.getText().toString())));
        // The result dialog shows the amount credited, the same 2.00 added to the balance.
        assertEquals("2.00", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvMoney)).getText().toString());
    }

    @Test
    public void theBagsOpenButtonTakesTheBagOnceJoinedWithAChance() {
        // Adds a chances column to the seeded account row.
        newUser("w2k", "0.00", "1").put("chances", "1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WelfareBagActivity.class).putExtra("ids", "1301").putExtra("oldids", "");
        WelfareBagActivity bag = Robolectric.buildActivity(WelfareBagActivity.class, open).setup().get();
        TextView sure = bag.findViewById(R.id.tvSure);
        assertTrue(settle(() -> "立即参与".equals(sure.getText().toString())));
        tapView(bag.findViewById(R.id.llOpen));
        // Read without waiting, because the refusal toast comes straight from the click.
        assertEquals("立即参与", toast());   // not joined yet: nothing is sent
        tapView(sure);
        assertTrue(settle(() -> "领取".equals(sure.getText().toString())));
        // Once the user has joined, the open button claims the bag just as the claim button does.
        tapView(bag.findViewById(R.id.llOpen));
        assertTrue(settle(() -> "2.00".equals(balanceOf("w2k"))));
    }

    @Test
    public void redPoolListsBagsAndWithdraws() {
        newUser("w3u", "12.00", "1");
        RedPoolActivity pool = Robolectric.buildActivity(RedPoolActivity.class).setup().get();
        // The amount shown as withdrawable is the account's whole balance.
        assertTrue(shows(pool, "可提现金额12.00元"));
        tapView(pool.findViewById(R.id.toTiXian));
        // The condition never holds, so this only runs the looper and clock for as long as
        // waitUntil polls, giving the withdrawal dialog time to show.
        settle(() -> false == true);
        EditText account = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.myEdit);
        account.setText("w3u@alipay.example");
        // Confirming withdraws the whole 12.00, leaving 0.00 on the account and on screen.
        tapDialog("确定");
        assertTrue(settle(() -> "0.00".equals(balanceOf("w3u"))));
        assertTrue(shows(pool, "可提现金额0.00元"));
        tapView(pool.findViewById(R.id.myTask));
        RedTaskActivity tasks = next(RedTaskActivity.class);
        assertTrue(shows(tasks, "每日签到"));
        // imgGo does the first task, the daily sign-in, whose count becomes 1次.
        tapView(tasks.findViewById(R.id.imgGo));
        assertTrue(settle(() -> "1次".equals(((TextView) tasks.findViewById(R.id.tvTimes)).getText().toString())));
        assertEquals("签到成功", toast());
    }

    @Test
    public void creditTaskIsClaimedAndShowsInTheLedger() {
        newUser("w4u", "0.00", "1");
        // TEXT is passed as "0.0", the credit value the screen opens with.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class).putExtra("TEXT", "0.0");
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, open).setup().get();
        assertTrue(shows(task, "完善资料"));
        // Tapping the first 待领取 label claims that task, and the credit shown becomes 20.
        tap(task, "待领取");
        assertTrue(settle(() -> "20".equals(((TextView) task.findViewById(R.id.tv_text)).getText().toString())));
        assertTrue(shows(task, "已领取"));
        // common_list opens the credit ledger, where the claimed task then appears.
        tapView(task.findViewById(R.id.common_list));
        LogActivity log = next(LogActivity.class);
        assertTrue(shows(log, "完善资料"));
    }

    @Test
    public void masterExchangesMeritPoints() {
        newUser("w5m", "0.00", "2");
        // The merit value counts these six orders in Status "3" for this master, booked by account
        // "4". It reads 60, ten per order.
        for (int i = 0; i < 6; i++) {
            Map<String, Object> o = new HashMap<>();
            o.put("DOID", "w5o" + i); o.put("UID", "4"); o.put("MUID", "w5m"); o.put("Status", "3");
            server.table("orders").add(o);
        }
        GdzActivity gdz = Robolectric.buildActivity(GdzActivity.class).setup().get();
        TextView value = gdz.findViewById(R.id.gdz);
        assertTrue(settle(() -> "60".equals(value.getText().toString())));
        assertTrue(settle(() -> gdz.findViewById(R.id.changeBtn) != null));
        tapView(gdz.findViewById(R.id.changeBtn));
        tapDialog("确认兑换");
        // Exchanging takes 50 off, leaving 10.
        assertTrue(settle(() -> "10".equals(value.getText().toString())));
        assertEquals("兑换成功", toast());
    }

    private static void order(String doid, String uid, String muid) {
        // Seeds an order in Status "2" for the named user and master through MineTest's row
        // helper.
        MineTest.addRow("orders", "DOID", doid, "UID", uid, "MUID", muid, "Status", "2", "DPName", "八字详批");
    }

    /** The coupon tab sends a bag of type 2 (the app sets no other type): open to all, priced per person. */
    @Test
    public void masterGivesACouponBagOpenToAll() {
        newUser("w1c", "0.00", "2");
        MyWelfareActivity welfare = Robolectric.buildActivity(MyWelfareActivity.class).setup().get();
        // Switches to the coupon tab, which has its own people field and button.
        tapView(welfare.findViewById(R.id.tvCoupon));
        TextView sure = welfare.findViewById(R.id.tvSureCou);
        ((EditText) welfare.findViewById(R.id.etPeople)).setText("3");
        assertEquals("发放福利(30元)", sure.getText().toString());   // 3 people x the face value 20 x 0.5
        tapView(sure);
        assertTrue(settle(() -> "取消支付".equals(toast())));   // the external payment can't complete here
        // The bag row already exists even though the payment did not complete.
        Map<String, Object> bag = server.rows("bonus", new kotlin.Pair<>("MUID", "w1c")).get(0);
        assertEquals(2, bag.get("Type"));
        assertEquals("30.00", bag.get("Amount"));   // billed as the button shows
        assertTrue(bag.get("ReceiverUser") == null || bag.get("ReceiverUser").toString().isEmpty());
        // Marks the order paid on the server and posts the PaySuccess event the app waits for, as
        // if the payment app had returned.
        server.markPaid(bag.get("order_no").toString());
        EventBus.getDefault().post(new PaySuccess());
        assertTrue(settle(() -> "支付成功".equals(toast())));
        // Paid bags get Status "1", the same as with balance payment.
        assertEquals("1", bag.get("Status"));
    }

    @Test
    public void reviewingAnOrderShowsTheSurpriseBoxWithItsCoupon() {
        newUser("w3b", "0.00", "1");
        // An order in Status "2" with master "1", for the review screen to load by DOID.
        order("w3bo", "w3b", "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserEvaluateActivity.class).putExtra("DOID", "w3bo");
        UserEvaluateActivity review = Robolectric.buildActivity(UserEvaluateActivity.class, open).setup().get();
        ((EditText) review.findViewById(R.id.content)).setText("很准");
        tapView(review.findViewById(R.id.enter));
        // Submitting the review shows the surprise box once the reply arrives.
        assertTrue(settle(() -> getLatestDialog() != null && getLatestDialog().findViewById(R.id.btn_open) != null));
        Dialog box = getLatestDialog();
        tapView(box.findViewById(R.id.btn_open));
        TextView coupon = box.findViewById(R.id.text_coupon);
        // Opening the box fills in the coupon, 50-5, and turns the button into 立即使用.
        assertTrue(settle(() -> "50-5".equals(coupon.getText().toString())));
        assertEquals("立即使用", ((TextView) box.findViewById(R.id.btn_open)).getText().toString());
        assertEquals(View.VISIBLE, box.findViewById(R.id.ll_coupon).getVisibility());
        // Exactly one coupon row names this order as its source.
        assertEquals(1, server.rows("coupons", new kotlin.Pair<>("fromOrder", "w3bo")).size());
    }

    @Test
    public void redPacketRainShowsAtStartAndATapOpensTheNextPacket() {
        newUser("w3h", "0.00", "1");
        Map<String, Object> system = server.table("systemInfo").get(0);
        // put returns the previous value. It is kept so the finally block can restore the shared
        // seed row for other tests, removing the key if it was absent.
        Object was = system.put("IsDownRedPacket", true);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Waiting for the sticky system info event means the splash has read the flag before
            // the flag is restored.
            assertTrue(settle(() -> EventBus.getDefault().getStickyEvent(com.lorraro.providence.entity.SystemInfoBean.class) != null));
        } finally {
            if (was == null) system.remove("IsDownRedPacket"); else system.put("IsDownRedPacket", was);
        }
        // Takes and builds the main screen the splash started.
        next(MainActivity.class);   // as the splash opens it
        // The rain dialog is recognised by its cancel view.
        assertTrue(settle(() -> getLatestDialog() != null && getLatestDialog().findViewById(R.id.cancel) != null));
        tapView(getLatestDialog().findViewById(R.id.ivImage));
        // Tapping a packet replaces the rain with a HongbaoDialog1.
        assertTrue(getLatestDialog() instanceof HongbaoDialog1);
        tapView(getLatestDialog().findViewById(R.id.ivImage));
        // Tapping that dialog's image opens the bag screen for the next packet.
        WelfareBagActivity bag = next(WelfareBagActivity.class);   // the next red packet, to join
        assertTrue(shows(bag, "立即参与"));
    }
}

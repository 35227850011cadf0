package com.lorraro.providence;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorraro.providence.ui.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static com.lorraro.providence.StoreTest.*;
import static org.junit.Assert.*;

/** W1-W5: masters' red packets, welfare bags, the red-packet pool, credit tasks and merit points. */
public class WelfareTest extends AppTest {

    private static String balanceOf(String uid) {
        return String.valueOf(server.find("users", "UID", uid).get("Balance"));
    }

    @Test
    public void masterSendsARedPacketPaidFromBalanceAndCancelsIt() throws Exception {
        newUser("w1m", "50.00", "2");
        MyWelfareActivity welfare = Robolectric.buildActivity(MyWelfareActivity.class).setup().get();
        TextView sure = welfare.findViewById(R.id.tvSure);
        assertTrue(settle(() -> "1.00".equals(((TextView) welfare.findViewById(R.id.tv_Peoples)).getText().toString())));
        ((EditText) welfare.findViewById(R.id.etPeoples)).setText("2");
        ((EditText) welfare.findViewById(R.id.etPeopleNum)).setText("5");
        assertEquals("发放福利(10元)", sure.getText().toString());
        tapView(sure);
        assertTrue(settle(() -> server.getSeen().contains("POST Divine/Users/masterBonus")));
        assertTrue(settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        tapDialog("确认余额支付");
        assertTrue(settle(() -> "发送成功".equals(toast())));
        Map<String, Object> bag = server.rows("bonus", new kotlin.Pair<>("MUID", "w1m")).get(0);
        assertEquals("1", bag.get("Status"));
        assertEquals("40.00", balanceOf("w1m"));

        tapView(welfare.findViewById(R.id.commonRightImageLayouts));
        WelfareRecordActivity records = next(WelfareRecordActivity.class);
        android.view.View list = records.findViewById(R.id.recyclerView);
        assertTrue(shows(records, "支付金额：10.00"));
        tapView(list.findViewById(R.id.tvCancel));
        assertTrue(settle(() -> "3".equals(bag.get("Status"))));
    }

    @Test
    public void userJoinsAndClaimsAWelfareBag() {
        newUser("w2u", "0.00", "1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WelfareBagActivity.class).putExtra("ids", "1301").putExtra("oldids", "");
        WelfareBagActivity bag = Robolectric.buildActivity(WelfareBagActivity.class, open).setup().get();
        TextView sure = bag.findViewById(R.id.tvSure);
        assertTrue(settle(() -> "立即参与".equals(sure.getText().toString())));
        assertTrue(sure.isClickable());
        tapView(sure);
        assertTrue(settle(() -> "领取".equals(sure.getText().toString())));
        tapView(sure);
        assertTrue(settle(() -> "2.00".equals(balanceOf("w2u"))));
        assertTrue(settle(() -> "已领取".equals(sure.getText().toString())));
        assertEquals("2.00", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvMoney)).getText().toString());
    }

    @Test
    public void redPoolListsBagsAndWithdraws() {
        newUser("w3u", "12.00", "1");
        RedPoolActivity pool = Robolectric.buildActivity(RedPoolActivity.class).setup().get();
        assertTrue(shows(pool, "可提现金额12.00元"));
        tapView(pool.findViewById(R.id.toTiXian));
        settle(() -> false == true);
        EditText account = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.myEdit);
        account.setText("w3u@alipay.example");
        tapDialog("确定");
        assertTrue(settle(() -> "0.00".equals(balanceOf("w3u"))));
        assertTrue(shows(pool, "可提现金额0.00元"));
        tapView(pool.findViewById(R.id.myTask));
        RedTaskActivity tasks = next(RedTaskActivity.class);
        assertTrue(shows(tasks, "每日签到"));
        tapView(tasks.findViewById(R.id.imgGo));
        assertTrue(settle(() -> "1次".equals(((TextView) tasks.findViewById(R.id.tvTimes)).getText().toString())));
        assertEquals("签到成功", toast());
    }

    @Test
    public void creditTaskIsClaimedAndShowsInTheLedger() {
        newUser("w4u", "0.00", "1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class).putExtra("TEXT", "0.0");
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, open).setup().get();
        assertTrue(shows(task, "完善资料"));
        tap(task, "待领取");
        assertTrue(settle(() -> "20".equals(((TextView) task.findViewById(R.id.tv_text)).getText().toString())));
        assertTrue(shows(task, "已领取"));
        tapView(task.findViewById(R.id.common_list));
        LogActivity log = next(LogActivity.class);
        assertTrue(shows(log, "完善资料"));
    }

    @Test
    public void masterExchangesMeritPoints() {
        newUser("w5m", "0.00", "2");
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
        assertTrue(settle(() -> "10".equals(value.getText().toString())));
        assertEquals("兑换成功", toast());
    }
}

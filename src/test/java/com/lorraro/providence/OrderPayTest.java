package com.lorraro.providence;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorraro.providence.ui.activity.AppreciatedMasterActivity;
import com.lorraro.providence.ui.activity.ReplacementOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** O7-O12: tips, booking a time, top-up, membership, coupons, quick-pay cards. */
public class OrderPayTest extends AppTest {

    /** A fresh user of this test's own, with this balance, logged in. */
    private static String newUser(String balance) {
        String uid = server.newId();
        Map<String, Object> row = new HashMap<>();
        row.put("UID", uid); row.put("NickName", "用户" + uid); row.put("Utype", "1");
        row.put("Balance", balance); row.put("Credit", "0"); row.put("Status", "1");
        server.table("users").add(row);
        signedIn(uid);
        return uid;
    }

    private static Intent nextStarted() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static List<Map<String, Object>> rows(String table, String key, String value) {
        return server.rows(table, new Pair<>(key, value));
    }

    private static Dialog shownDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tipAMasterPaysTheTipFromTheBalance() {
        String uid = newUser("10.00");
        AppreciatedMasterActivity page = open(AppreciatedMasterActivity.class, new Intent().putExtra("MASTER_ID", "1"));
        TextView name = page.findViewById(R.id.name);
        assertTrue(waitUntil(() -> "明心".equals(name.getText().toString())));
        ViewGroup tags = page.findViewById(R.id.tag_layout);
        assertEquals("6元", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();

        ReplacementOrderActivity order = open(ReplacementOrderActivity.class, nextStarted());
        order.findViewById(R.id.enter).performClick();
        Dialog pay = shownDialog();
        assertEquals("6.00", rows("tips", "UID", uid).get(0).get("Amount"));
        assertEquals("确认余额支付", ((TextView) pay.findViewById(R.id.confirm)).getText().toString());
        pay.findViewById(R.id.confirm).performClick();
        assertTrue(waitUntil(() -> "赞赏成功".equals(toast())));
        assertEquals("1", rows("tips", "UID", uid).get(0).get("pay_status"));
        assertEquals("4.00", server.get("users", "UID", uid).get("Balance"));
    }
}

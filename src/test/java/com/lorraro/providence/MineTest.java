package com.lorraro.providence;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

/** M1-M7: the mine tab and the master tools. */
public class MineTest extends AppTest {

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static MainActivity mineTab(String uid) {
        signedIn(uid);
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.button4).performClick();
        return main;
    }

    /** A fresh account like the seed account `like`, so a test can change its rows. */
    @SuppressWarnings("unchecked")
    static String newAccount(String like) {
        String uid = server.newId();
        Map<String, Object> row = new HashMap<>(server.find("users", "UID", like));
        row.put("UID", uid);
        row.put("CellPhone", "139" + uid);
        server.table("users").add(row);
        return uid;
    }

    static Map<String, Object> addRow(String table, Object... kv) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        server.table(table).add(row);
        return row;
    }

    /** The visible view (or its nearest clickable parent) whose text is `text`. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    static View root(Activity a) { return a.getWindow().getDecorView(); }

    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    /** Like waitUntil, but lets the main looper's clock run (delayed posts: loading views, debounces). */
    static boolean await(java.util.function.BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (cond.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        RuntimeEnvironment.setQualifiers("w360dp-h1400dp");
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    static View click(View v) {
        assertNotNull(v);
        v.performClick();
        await(() -> true);
        return v;
    }

    /** Taps the latest dialog's confirm button. */
    static void confirm() {
        click(dialog().findViewById(R.id.enter));
    }

    @Test
    public void mineTabShowsTheAccountAndOpensItsEntries() {
        MainActivity main = mineTab("4");
        assertTrue(await(() -> "小林".equals(((TextView) main.findViewById(R.id.mineNickName)).getText().toString())));
        assertTrue(server.getSeen().contains("GET Divine/Users/userInfo"));
        assertEquals("100.00", ((TextView) main.findViewById(R.id.balance)).getText().toString());
        assertEquals("50", ((TextView) main.findViewById(R.id.zaCoin)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.product_manager).getVisibility());
        click(main.findViewById(R.id.onLineReminder));
        assertEquals(OnLineReminderListActivity.class.getName(), nextStarted().getComponent().getClassName());

        MainActivity master = mineTab(newAccount("3"));
        assertTrue(await(() -> "静远老师".equals(((TextView) master.findViewById(R.id.mineNickName)).getText().toString())));
        assertEquals(View.GONE, master.findViewById(R.id.onLineReminder).getVisibility());
        nextStarted();
        click(master.findViewById(R.id.product_manager));
        assertEquals(ProductManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(master.findViewById(R.id.fansItemView));
        assertEquals(FansListActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(master.findViewById(R.id.shaidan));
        assertEquals(ShareListAllActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void masterOffersAProductAndClosesOnlineOrders() {
        String m = newAccount("3");
        signedIn(m);
        ProductManagerActivity pm = open(ProductManagerActivity.class);
        assertTrue(await(() -> withText(root(pm), "婚姻合婚") != null));
        View row = (View) withText(root(pm), "婚姻合婚").getParent();
        click(row.findViewById(R.id.switch_btn));
        assertTrue(await(() -> "设置成功".equals(toast())));
        assertEquals(1, server.rows("masterProducts", new kotlin.Pair<>("MUID", m), new kotlin.Pair<>("DPID", "12")).size());

        click(pm.findViewById(R.id.switch_online_ask));
        assertEquals("您已关闭线上咨询，用户将不能下单。", toast());
        assertEquals("已关闭", ((TextView) pm.findViewById(R.id.on_line_status_test)).getText().toString());
        assertTrue(await(() -> "0".equals(server.find("users", "UID", m).get("IsOrder"))));
    }

    @Test
    public void masterGrabsAnOrderSeesFansAndUserDropsAReminder() {
        String m = newAccount("3");
        String u = newAccount("4");
        addRow("orders", "DOID", "9901", "order_no", "9901", "UID", u, "MUID", "", "DPID", "11", "DPName", "八字详批", "Status", "1", "pay_status", "1", "CreateTime", "2026-12-14 10:00:00");
        addRow("fans", "id", "9902", "UID", u, "MUID", m);
        signedIn(m);
        RobOrderActivity rob = open(RobOrderActivity.class);
        assertTrue(await(() -> withText(root(rob), "八字详批") != null));
        click(((View) withText(root(rob), "八字详批").getParent()).findViewById(R.id.rob));
        assertTrue(await(() -> dialog() != null && dialog().isShowing()));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("抢单成功"));
        confirm();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(u, chat.getStringExtra("ID"));
        assertEquals(m, server.find("orders", "DOID", "9901").get("MUID"));

        FansListActivity fans = open(FansListActivity.class);
        assertTrue(await(() -> withText(root(fans), "小林") != null));

        signedIn(u);
        addRow("reminders", "ID", "9903", "UID", u, "MUID", "1");
        OnLineReminderListActivity on = open(OnLineReminderListActivity.class);
        assertTrue(await(() -> withText(root(on), "明心") != null));
        click(((View) withText(root(on), "明心").getParent()).findViewById(R.id.delete));
        assertTrue(await(() -> withText(root(on), "明心") == null));
        assertTrue(server.rows("reminders", new kotlin.Pair<>("UID", u)).isEmpty());
    }

    @Test
    public void probeM() throws Exception {
        String m = newAccount("3");
        signedIn(m);
        CollectionAccountSetActivity col = open(CollectionAccountSetActivity.class);
        await(() -> texts(root(col)).contains("收款账户"));
        System.out.println("COL>> " + texts(root(col)));

        AliAuthActivity ali = open(AliAuthActivity.class);
        await(() -> false);
        System.out.println("ALI>> " + texts(root(ali)) + server.getSeen() + toast());
        record(ali);
    }
}

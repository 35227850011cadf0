/*
 * Drives the fortune tab, the store, goods orders and the birth-file screens by their visible
 * text, and checks the results on screen and in the server's rows. Helpers find visible views by
 * text and click the nearest ancestor that has a click listener. Before each tap they wait 1.1 s
 * of virtual time, so that the app's one-second tap debounce does not drop it. Waits go through
 * settle, which moves the main-looper clock forward on every poll. newUser seeds an account and
 * signs it in, and next follows the activity the app last started, using that activity's own
 * Intent.
 */
package com.lorraro.providence;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorraro.providence.ext.SettingsKt;
import com.lorraro.providence.ui.activity.MainActivity;
import com.lorraro.providence.ui.activity.*;
import com.lorraro.providence.ui.fragment.OpenLuckFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** T1-T4: the fortune tab, the store, goods orders and birth files. */
public class StoreTest extends AppTest {

    private static Intent nextStarted() {
        // This does not wait. Callers settle on peekNextStartedActivity first, or else a tap has
        // just idled the looper.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }


    /** A new account of its own (uid; utype "1" user, "2" master), with this balance, birthday and sex, logged in. */
    static java.util.Map<String, Object> newUser(String uid, String balance, String utype) {
        java.util.Map<String, Object> u = new java.util.HashMap<>();
        // The phone, nick name and alias are all built from the uid, so each account stays apart
        // from the others.
        u.put("UID", uid); u.put("CellPhone", "139" + uid); u.put("NickName", "用户" + uid); u.put("ByName", "师" + uid); u.put("PhotoURL", "");
        u.put("Utype", utype); u.put("Balance", balance); u.put("Credit", "0"); u.put("Status", "1"); u.put("Sex", "2"); u.put("Birthday", "1995-03-08");
        server.table("users").add(u);
        signedIn(uid);
        // The app keeps a separate stored balance, and this sets it to the new account's balance.
        SettingsKt.setG_BALANCE(null, balance); // as the login reply sets it
        return u;
    }

    /** Clicks the view showing this text in the dialog shown last, once a dialog shows it. */
    static void tapDialog(String text) {
        // Waits until the latest dialog has a visible view with this exact text, and then waits
        // out the debounce before the click.
        settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        pause();
        View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View v = find(root, text);
        assertNotNull("no " + text + " in dialog\n" + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A second's pause, as between a person's taps (the app drops a tap within 1 s of the last). */
    static void pause() {
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    /** Clicks the view showing this text (or the nearest clickable view holding it). */
    static void tap(android.app.Activity a, String text) {
        pause();
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text + " in\n" + texts(a.getWindow().getDecorView()), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static View find(View v, String text) {
        // Only the view's own visibility is checked, but a hidden parent returns before its
        // children are searched, so nothing under it is ever found.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // The search is depth-first and stops at the first match, so when two views show the same
        // text, the one earlier in the tree is the one found.
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static boolean shows(android.app.Activity a, String text) {
        return settle(() -> find(a.getWindow().getDecorView(), text) != null);
    }

    /** Like waitUntil, and lets the clock run too (the screens hide their loading views 300 ms later). */
    static boolean settle(java.util.function.BooleanSupplier cond) {
        // Before every check the main looper gets 50 ms of virtual time. The overall timeout is
        // the one waitUntil applies.
        return waitUntil(() -> { shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); return cond.getAsBoolean(); });
    }

    /** The screen the app opened last, started as the app started it. */
    static <T extends android.app.Activity> T next(Class<T> cls) {
        // The activity is built from the Intent the app started, so extras such as KEY arrive as
        // they would in the app.
        assertTrue(settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    @Test
    public void fortuneTabShowsTheDaysFortune() throws Exception {
        // Account "4" is already on the server with a birthday, so the tab loads that day's
        // fortune.
        signedIn("4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // button1 switches to the fortune tab, and that has to trigger the userLuck request.
        tapView(main.findViewById(R.id.button1));
        assertTrue(settle(() -> server.getSeen().contains("GET Divine/Users/userLuck")));
        TextView birthday = main.findViewById(R.id.time_birthday_tv);
        assertTrue(settle(() -> birthday.getText().toString().contains("1990-05-20")));
        assertEquals("庚", ((TextView) main.findViewById(R.id.top_1)).getText().toString());
        assertEquals("午", ((TextView) main.findViewById(R.id.bottom_1)).getText().toString());
        assertTrue(shows(main, "紫檀手串"));
        // goMall opens the store list that storeGoodsToCartToPaidOrder starts from.
        tapView(main.findViewById(R.id.goMall));
        assertEquals(GoodsOpenLuckListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void fortuneTabAsksForTheBirthdayFirst() {
        // Removing the birthday from the new account's row leaves the tab with no birthday to use,
        // so it shows its prompt and opens a dialog.
        newUser("t1u", "0.00", "1").remove("Birthday");
        org.robolectric.android.controller.ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        tapView(main.findViewById(R.id.button1));
        assertTrue(settle(() -> main.findViewById(R.id.cant_write_birthday).getVisibility() == View.VISIBLE));
        assertTrue(settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        tapDialog("确定");
        // Confirming the dialog opens the profile screen, with the account's data passed in as
        // KEY.
        Register2 profile = next(Register2.class);
        assertNotNull("the mine data goes to the profile screen", profile.getIntent().getExtras().get("KEY"));
        // The user picks a birthday (today, the picker's first date) and submits; back on the tab, the day's fortune shows.
        tapView(profile.findViewById(R.id.selectBirthday));
        tapDialog("确定");
        tapView(profile.findViewById(R.id.commonRightTv));
        assertTrue(settle(profile::isFinishing));
        // Pausing and resuming MainActivity makes the tab reload. The result shows up in the
        // fortune display, and the prompt is hidden.
        mainCtl.pause().resume();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(settle(() -> ((TextView) main.findViewById(R.id.time_birthday_tv)).getText().toString().contains(today)));
        assertEquals(View.GONE, main.findViewById(R.id.cant_write_birthday).getVisibility());
    }

    @Test
    public void goodsOrdersListAndDetail() {
        newUser("t3u", "0.00", "1");
        java.util.Map<String, Object> line = new java.util.HashMap<>();
        // There is one line: one item at 88.00, the order total. "共1件" in the list row is that
        // one-item count.
        line.put("gid", "1002"); line.put("goods_name", "铜葫芦摆件"); line.put("goods_thumb", ""); line.put("goods_price", "88.00"); line.put("attrStr", ""); line.put("number", "1");
        java.util.Map<String, Object> o = new java.util.HashMap<>();
        // Status 0 with pay_status 0 is shown in the list as pending payment.
        o.put("soid", "t3o"); o.put("order_no", "t3o"); o.put("UID", "t3u"); o.put("Amount", "88.00"); o.put("Status", "0"); o.put("pay_status", "0");
        o.put("CreateTime", "2026-12-14 10:00:00"); o.put("goods", java.util.List.of(line)); o.put("kind", "goods");
        server.table("shopOrders").add(o);
        GoodsOrderListActivity list = Robolectric.buildActivity(GoodsOrderListActivity.class).setup().get();
        assertTrue(shows(list, "2026-12-14 10:00:00  待付款\n共1件  ¥88.00"));
        // A list row joins the creation time, status, item count and total, and tapping that row
        // opens the detail screen for the order.
        tap(list, "2026-12-14 10:00:00  待付款\n共1件  ¥88.00");
        GoodsOrderDetailActivity detail = next(GoodsOrderDetailActivity.class);
        TextView info = detail.findViewById(R.id.order_info);
        assertTrue(settle(() -> info.getText().toString().contains("订单号: t3o")));
        assertTrue(info.getText().toString().contains("铜葫芦摆件"));
    }

    @Test
    public void birthFileIsEditedFromTheList() {
        newUser("t4u", "0.00", "1");
        java.util.Map<String, Object> p = new java.util.HashMap<>();
        // Gender is seeded as the number 2. After the save, the test expects the string "2".
        p.put("id", "t4p"); p.put("uid", "t4u"); p.put("name", "小王"); p.put("gender", 2); p.put("birthday", "1995-03-08");
        p.put("birthday_lunar", "乙亥年二月初八"); p.put("birth_type", "1"); p.put("birth_addr", "浙江、杭州");
        server.table("profiles").add(p);
        org.robolectric.android.controller.ActivityController<BirthInfoListActivity> listCtl = Robolectric.buildActivity(BirthInfoListActivity.class).setup();
        BirthInfoListActivity list = listCtl.get();
        assertTrue(shows(list, "小王"));
        assertNotNull("the edit control shows its icon", ((android.widget.ImageView) list.findViewById(R.id.tvEdit)).getDrawable());
        tapView(list.findViewById(R.id.tvEdit));
        EditBirthInfoActivity edit = next(EditBirthInfoActivity.class);
        TextView name = edit.findViewById(R.id.add2edit_name);
        assertEquals("小王", name.getText().toString());
        // An empty name is refused with a toast, and nothing is sent.
        name.setText("");
        tapView(edit.findViewById(R.id.commonRightTv));
        assertEquals("请填写姓名", toast());
        name.setText("王小明");
        tapView(edit.findViewById(R.id.commonRightTv));
        assertTrue(settle(() -> "编辑成功！".equals(toast())));
        // Both checks read p, the map that was added to the profiles table.
        assertEquals("王小明", p.get("name"));
        assertEquals("2", p.get("gender"));
        // The list picks up the new name after a pause and a resume.
        listCtl.pause().resume();
        assertTrue(shows(list, "王小明"));
    }

    @Test
    public void storeGoodsToCartToPaidOrder() throws Exception {
        // The balance is 500.00. The order comes to 396.00, which leaves 500.00 − 396.00 = 104.00.
        newUser("t21", "500.00", "1");
        GoodsOpenLuckListActivity list = Robolectric.buildActivity(GoodsOpenLuckListActivity.class).setup().get();
        assertTrue(shows(list, "紫檀手串"));
        tap(list, "紫檀手串");
        StoreGoodsDetailActivity detail = next(StoreGoodsDetailActivity.class);
        assertTrue(settle(() -> detail.getStoreGoodsDetailBean$main() != null));
        // The first add-to-cart tap shows the spec choices. After the 18mm spec is picked and the
        // quantity is raised to 2, a second tap adds the item to the cart.
        tapView(detail.findViewById(R.id.shopping_add_cart));
        tap(detail, "18mm");
        tapView(detail.findViewById(R.id.btn_add));
        tapView(detail.findViewById(R.id.shopping_add_cart));
        assertTrue(settle(() -> "加入购物车成功！".equals(toast())));
        tapView(detail.findViewById(R.id.shopping_cart_layout));
        StoreCartActivity cart = next(StoreCartActivity.class);
        assertTrue(shows(cart, "紫檀手串"));
        tapView(cart.findViewById(R.id.recycler_view).findViewById(R.id.select_img));
        // Selecting the cart row counts the 2 units that were added.
        assertEquals("已选（2）", ((TextView) cart.findViewById(R.id.select_tv)).getText().toString());
        tapView(cart.findViewById(R.id.enter_order));
        assertTrue(settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // The confirm screen is built through a controller, and the test then keeps it open while
        // the address screens run.
        org.robolectric.android.controller.ActivityController<StoreEnterOrderActivity> confirmCtl = Robolectric.buildActivity(StoreEnterOrderActivity.class, nextStarted()).setup();
        StoreEnterOrderActivity confirm = confirmCtl.get();
        assertTrue(settle(() -> confirm.getGoodsEnterOrderBean() != null));
        tapView(confirm.findViewById(R.id.enter_order));
        assertTrue(settle(() -> "请添加收货地址".equals(toast())));

        tap(confirm, "添加收货地址");
        assertTrue(settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        org.robolectric.android.controller.ActivityController<StoreAddressListActivity> addressesCtl = Robolectric.buildActivity(StoreAddressListActivity.class, nextStarted()).setup();
        StoreAddressListActivity addresses = addressesCtl.get();
        tapView(addresses.findViewById(R.id.add_address));
        Add2EditAddressActivity add = next(Add2EditAddressActivity.class);
        // A submit with empty fields only toasts.
        tapView(add.findViewById(R.id.enter));
        assertEquals("请填写完整信息", toast());
        ((TextView) add.findViewById(R.id.name)).setText("林一");
        ((TextView) add.findViewById(R.id.phone)).setText("13900000021");
        ((TextView) add.findViewById(R.id.address)).setText("杭州市西湖区文三路1号");
        tapView(add.findViewById(R.id.enter));
        assertTrue(settle(add::isFinishing));
        // The address list reloads on resume and shows the new address.
        addressesCtl.pause().resume();
        assertTrue(shows(addresses, "林一"));
        assertTrue(shows(addresses, "杭州市西湖区文三路1号"));   // the add screen sends no province, city or county
        // Tapping the address on the list picks it, and the confirm screen, still open, then shows
        // it.
        tap(addresses, "林一"); // picked on the list, it is the address the confirm screen shows and orders to
        assertTrue(shows(confirm, "林一"));
        assertTrue(shows(confirm, "杭州市西湖区文三路1号"));
        tapView(confirm.findViewById(R.id.enter_order));
        assertTrue(settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        // The order is paid from the balance, and the shipping name saved on the order comes from
        // the picked address.
        tapDialog("确认余额支付");
        assertTrue(settle(() -> "支付成功".equals(toast())));
        java.util.Map<String, Object> order = server.rows("shopOrders", new kotlin.Pair<>("UID", "t21")).get(0);
        assertEquals("1", order.get("pay_status"));
        assertEquals("396.00", order.get("Amount"));
        assertEquals("林一", ((java.util.Map<?, ?>) order.get("address")).get("name"));
        assertEquals("104.00", server.find("users", "UID", "t21").get("Balance"));
    }

    /** Clicks a view (or the nearest clickable view holding it). */
    static void tapView(View v) {
        // The debounce is waited out first, and then the click goes to the view or to the nearest
        // ancestor that has a click listener.
        pause();
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }
}

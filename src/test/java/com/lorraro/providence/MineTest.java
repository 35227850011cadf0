/*
 * Drives the account tab and the master tools through Robolectric against the scripted server that
 * AppTest holds, checking both what the screens show and what lands in the server's tables. The
 * helpers make fresh accounts and rows, open activities through controllers kept in `opened` so
 * the @After hook can tear them down, and tap views with a click that respects the app's debounce
 * by moving the main looper's clock forward. A test usually signs in, opens a screen, waits with
 * await until a server reply is drawn, clicks, and then checks the next started intent or the
 * server rows. A screen started by a click is only recorded as an intent; a test opens it with
 * that intent when it must drive it.
 */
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

    /**
     * Pops the oldest intent the shadow application recorded, or null if there is none. Each call
     * uses one up, so a bare call drops an intent a screen started while loading, and the next
     * read then sees the click's own intent.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Signs in, opens MainActivity and clicks button4, the tab that holds the account views. The
     * tab's data still arrives later, so callers wait on it with await before reading any text.
     */
    static MainActivity mineTab(String uid) {
        signedIn(uid);
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.button4).performClick();
        return main;
    }

    /** A fresh account like the seed account `like`, so a test can change its rows. */
    @SuppressWarnings("unchecked")
    static String newAccount(String like) {
        // Copies the row the server finds for `like` into a new map, so the puts below change only
        // the new account and leave the seed row untouched. The copy is shallow: nested values are
        // shared with the seed row.
        String uid = server.newId();
        Map<String, Object> row = new HashMap<>(server.find("users", "UID", like));
        row.put("UID", uid);
        // Builds the phone from the new id, so it differs from the seed row's phone and from every
        // other copy.
        row.put("CellPhone", "139" + uid);
        server.table("users").add(row);
        return uid;
    }

    /**
     * kv alternates keys and values: addRow("fans", "id", "9920", "UID", u) gives {id=9920,
     * UID=u}. An odd count throws at kv[i + 1], and a key that is not a String fails the cast.
     */
    static Map<String, Object> addRow(String table, Object... kv) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        server.table(table).add(row);
        return row;
    }

    /** The visible view (or its nearest clickable parent) whose text is `text`. */
    static View withText(View root, String text) {
        // Depth-first search. A view that is not VISIBLE prunes its whole subtree, so text on a
        // hidden page or a GONE row never matches. EditText is skipped so typed input can't match.
        // The first match in child order is returned, and it is the text view itself; callers
        // climb with getParent or tap when they need the row.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && !(root instanceof android.widget.EditText) && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /**
     * The decor view, so a search covers the whole window, toolbar included.
     */
    static View root(Activity a) { return a.getWindow().getDecorView(); }

    /**
     * The most recently created dialog. It may be a loading dialog or one already dismissed, which
     * is why callers also check isShowing.
     */
    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    /** Like waitUntil, but lets the main looper's clock run (delayed posts: loading views, debounces). */
    static boolean await(java.util.function.BooleanSupplier cond) {
        // Polls for up to 10 s of wall time. Each round moves the main looper's clock 100 ms and
        // then tests the condition. Returns false on timeout or interrupt, so callers wrap it in
        // assertTrue. await(() -> true) runs exactly one 100 ms step, which is how a test flushes
        // posts that are due.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (cond.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /**
     * Controllers for every activity opened through open, in opening order; closeAll walks and
     * then empties it.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Set before building, so every screen here lays out 360dp wide and 1400dp tall. A
        // RecyclerView only creates holders for positions it lays out, so a tall screen puts more
        // rows in reach of withText.
        RuntimeEnvironment.setQualifiers("w360dp-h1400dp");
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // its first requests are already sent when this returns.
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Closes the screens a test opened, so none is left listening when the next test starts. */
    static void closeAll() {
        // Each step is tried in turn; an exception from one screen is swallowed so the rest still
        // close. The list is then cleared for the next test.
        for (org.robolectric.android.controller.ActivityController<?> c : opened)
            try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
        opened.clear();
    }

    /**
     * Runs after every test in this class, failed ones too.
     */
    @org.junit.After
    public void close() { closeAll(); }

    static <T extends Activity> T open(Class<T> cls) {
        // An explicit intent for the class, as the app itself would build.
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Wall time of the last tap on each view. Weak keys let views of destroyed screens be
     * collected.
     */
    private static final Map<View, Long> lastClick = new java.util.WeakHashMap<>();

    /** Taps like a user: a second tap on the same view comes after the app's 1 s debounce. */
    static View click(View v) {
        assertNotNull(v);
        Long last = lastClick.get(v);
        // A repeat tap within 1100 ms sleeps the remainder: tapped 300 ms ago, it sleeps 800 ms. A
        // first tap never waits.
        if (last != null && System.currentTimeMillis() - last < 1100) {
            try { Thread.sleep(1100 - (System.currentTimeMillis() - last)); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // The debounce reads the looper's clock, which runs only as far as a test lets it.
        if (last != null) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        // Recorded before performClick, so the next tap measures from the moment this one started.
        lastClick.put(v, System.currentTimeMillis());
        v.performClick();
        // One 100 ms looper step, so posts the click queued at once (a request, a dialog) run
        // before the caller checks.
        await(() -> true);
        return v;
    }

    /** Taps the latest dialog's confirm button. */
    static void confirm() {
        // The latest dialog's enter view. If that dialog has no such view, click's assertNotNull
        // fails; if there is no dialog at all, this throws.
        click(dialog().findViewById(R.id.enter));
    }

    @Test
    public void mineTabShowsTheAccountAndOpensItsEntries() {
        // A fresh copy of seed account 4, made a fan of master 1 by the row below.
        String u = newAccount("4");
        addRow("fans", "id", "9920", "UID", u, "MUID", "1");
        MainActivity main = mineTab(u);
        // The nickname comes from the copied seed row and only shows once the user-info reply is
        // drawn, which the next line checks was requested.
        assertTrue(await(() -> "小林".equals(((TextView) main.findViewById(R.id.mineNickName)).getText().toString())));
        assertTrue(server.getSeen().contains("GET Divine/Users/userInfo"));
        assertEquals("100.00", ((TextView) main.findViewById(R.id.balance)).getText().toString());
        assertEquals("50", ((TextView) main.findViewById(R.id.zaCoin)).getText().toString());
        // This account is not a master, so the product entry stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.product_manager).getVisibility());
        click(main.findViewById(R.id.onLineReminder));
        assertEquals(OnLineReminderListActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main.findViewById(R.id.collectNum));
        // The click only records the intent; opening it here is what loads the collection list.
        UserCollectActivity collect = open(UserCollectActivity.class, nextStarted());
        assertTrue(await(() -> withText(root(collect), "明心") != null));

        // A copy of seed master 3, for which the product entry is shown.
        MainActivity master = mineTab(newAccount("3"));
        assertTrue(await(() -> "静远老师".equals(((TextView) master.findViewById(R.id.mineNickName)).getText().toString())));
        // Drops a pending intent so the reads below see the intents these clicks start.
        nextStarted();
        click(master.findViewById(R.id.product_manager));
        assertEquals(ProductManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(master.findViewById(R.id.fansItemView));
        assertEquals(FansListActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(master.findViewById(R.id.shaidan));
        assertEquals(ShareListAllActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The mine tab's getMineData handling as the first commit has it, with MineFragmentObserver beside it. */
    @Test
    public void masterSeesFansAndTheLiveApplicationFromTheData() {
        // The fan row points a fresh copy of seed 4 at this new master, so the fan count should
        // read 1.
        String m = newAccount("3");
        addRow("fans", "id", "9921", "UID", newAccount("4"), "MUID", m);
        MainActivity main = mineTab(m);
        assertTrue(await(() -> "1".equals(((TextView) main.findViewById(R.id.fansNumText)).getText().toString())));
        assertEquals("佚名", ((TextView) main.findViewById(R.id.mineName)).getText().toString());   // the stand-in sends no userName
        assertEquals(View.VISIBLE, main.findViewById(R.id.apply_for_live).getVisibility());

        // With a fresh account and no fan rows, the count reads 0.
        MainActivity other = mineTab(newAccount("1"));   // a master whose data has no live show
        assertTrue(await(() -> "0".equals(((TextView) other.findViewById(R.id.fansNumText)).getText().toString())));
        assertEquals(View.GONE, other.findViewById(R.id.apply_for_live).getVisibility());
    }

    @Test
    public void masterOffersAProductAndClosesOnlineOrders() {
        String m = newAccount("3");
        signedIn(m);
        ProductManagerActivity pm = open(ProductManagerActivity.class);
        assertTrue(await(() -> withText(root(pm), "婚姻合婚") != null));
        // The switch sits in the same row as the product name, so the search climbs to the name's
        // parent.
        View row = (View) withText(root(pm), "婚姻合婚").getParent();
        click(row.findViewById(R.id.switch_btn));
        assertTrue(await(() -> "设置成功".equals(toast())));
        // Only one row for master and product 12 may exist, so a second tap that added another
        // would fail here.
        assertEquals(1, server.rows("masterProducts", new kotlin.Pair<>("MUID", m), new kotlin.Pair<>("DPID", "12")).size());

        // The switch toggles from what the master settings answer set.
        assertTrue(await(() -> "已开启".equals(((TextView) pm.findViewById(R.id.on_line_status_test)).getText().toString())));
        // Turns online consultation off. The wait below scans every toast shown, not only the
        // latest.
        click(pm.findViewById(R.id.switch_online_ask));
        // The reply's own toast can follow this one at once.
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> t.getView() != null && texts(t.getView()).contains("您已关闭线上咨询，用户将不能下单。"))));
        assertEquals("已关闭", ((TextView) pm.findViewById(R.id.on_line_status_test)).getText().toString());
        // The server keeps the off state in the user's IsOrder field.
        assertTrue(await(() -> "0".equals(server.find("users", "UID", m).get("IsOrder"))));
    }

    @Test
    public void masterDragsAProductUp() {
        String m = newAccount("3");
        // Two products in order 9931 then 9932, so moving the second to the top must reverse them.
        addRow("masterProducts", "PMID", "9931", "MUID", m, "DPID", "11", "DPName", "八字详批", "Price", "99.00");
        addRow("masterProducts", "PMID", "9932", "MUID", m, "DPID", "12", "DPName", "婚姻合婚", "Price", "129.00");
        signedIn(m);
        ProductManagerActivity pm = open(ProductManagerActivity.class);
        assertTrue(await(() -> withText(root(pm), "婚姻合婚") != null));
        // The list's touch helper reports a drag of the second row onto the first.
        androidx.recyclerview.widget.RecyclerView list = pm.findViewById(R.id.recycler_view);
        // Calls the draggable module's start, moving and end hooks by hand, as the touch helper
        // would for a drag of row 1 onto row 0.
        com.chad.library.adapter.base.module.BaseDraggableModule drag = pm.getAdapter().getDraggableModule();
        androidx.recyclerview.widget.RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1), first = list.findViewHolderForAdapterPosition(0);
        drag.onItemDragStart(second);
        drag.onItemDragMoving(second, first);
        drag.onItemDragEnd(second);
        // Passes once the server's first row for this master, in the order it returns them, is
        // 9932, which shows the new order was sent.
        assertTrue(await(() -> "9932".equals(server.rows("masterProducts", new kotlin.Pair<>("MUID", m)).get(0).get("PMID"))));
    }

    @Test
    public void masterGrabsAnOrderSeesFansAndUserDropsAReminder() {
        String m = newAccount("3");
        String u = newAccount("4");
        // An order that is paid (pay_status 1) and has no master (empty MUID), so it is offered on
        // the grab list.
        addRow("orders", "DOID", "9901", "order_no", "9901", "UID", u, "MUID", "", "DPID", "11", "DPName", "八字详批", "Status", "1", "pay_status", "1", "CreateTime", "2026-12-14 10:00:00");
        // Makes the client a fan of this master, for the fans list checked further down.
        addRow("fans", "id", "9902", "UID", u, "MUID", m);
        signedIn(m);
        RobOrderActivity rob = open(RobOrderActivity.class);
        assertTrue(await(() -> withText(root(rob), "八字详批") != null));
        click(((View) withText(root(rob), "八字详批").getParent()).findViewById(R.id.rob));
        // The dialog shown last says so (a loading dialog may come first).
        assertTrue(await(() -> dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains("抢单成功")));
        // Confirms the success dialog, which opens a chat with the order's client, whose id goes
        // in the extra "ID".
        confirm();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(u, chat.getStringExtra("ID"));
        // The grab writes this master into the order.
        assertEquals(m, server.find("orders", "DOID", "9901").get("MUID"));

        FansListActivity fans = open(FansListActivity.class);
        assertTrue(await(() -> withText(root(fans), "小林") != null));
        // The fan's one order is counted next to the name.
        assertNotNull(withText(root(fans), "1单"));   // the fan's order, counted
        assertNotNull(withText(root(fans), "0粉丝"));

        // Switches to the client, who then has one reminder for master 1 to delete.
        signedIn(u);
        addRow("reminders", "ID", "9903", "UID", u, "MUID", "1");
        OnLineReminderListActivity on = open(OnLineReminderListActivity.class);
        assertTrue(await(() -> withText(root(on), "明心") != null));
        click(((View) withText(root(on), "明心").getParent()).findViewById(R.id.delete));
        assertTrue(await(() -> withText(root(on), "明心") == null));
        // The delete must reach the server, not only the list.
        assertTrue(server.rows("reminders", new kotlin.Pair<>("UID", u)).isEmpty());
    }

    /** Taps the view, or the nearest parent that listens for taps (list rows). */
    static void tap(View v) {
        // Climbs while the view has no listener and its parent is a View. At the decor view, whose
        // parent is not a View, it stops and clicks that.
        assertNotNull(v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** What the gallery screen hands back when the user picks one photo. */
    static void pickPhoto() throws Exception {
        // Skips intents that are not from the picture library's package. A null here fails the
        // assert below.
        Intent gallery = nextStarted();   // the gallery screen, after any screen a late reply of an earlier test started
        while (gallery != null && !gallery.getComponent().getClassName().startsWith("com.luck.picture.lib.")) gallery = nextStarted();
        assertNotNull(gallery);
        // A tiny temp file stands for the picked photo. The same path is set as original, cropped
        // and compressed, so whichever one the app reads exists.
        java.io.File f = java.io.File.createTempFile("photo", ".jpg");
        java.nio.file.Files.write(f.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(f.getPath());
        media.setCutPath(f.getPath());
        media.setCompressPath(f.getPath());
        java.util.List<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        picked.add(media);
        // Calls the library's static result listener directly, as its screen would after a pick.
        // This needs the click before to have opened the gallery, which is what sets that
        // listener.
        com.luck.picture.lib.config.PictureSelectionConfig.listener.onResult(picked);
        await(() -> true);
        // Real time for the wall-clock guard, then looper time for the app's own delayed posts, so
        // the next tap can open the gallery again.
        Thread.sleep(900); // the gallery refuses a second opening within 800 ms
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));
    }

    @Test
    public void payoutAccountAndAlipayAuthorisation() {
        // A new master whose copied row is not yet Alipay-authorised, so the tab shows the
        // authorise dialog.
        String m = newAccount("3"); // like seed master 3, still to authorise Alipay
        MainActivity main = mineTab(m);
        assertTrue(await(() -> main.getAlipayAuthDialog() != null && main.getAlipayAuthDialog().isShowing()));
        assertTrue(await(() -> main.findViewById(R.id.collectionAccountSet).getVisibility() == View.VISIBLE));
        // Drops an intent started while the tab loaded, so the next read is the payout-account
        // screen.
        nextStarted();
        click(main.findViewById(R.id.collectionAccountSet));
        Intent i = nextStarted();
        assertEquals(CollectionAccountSetActivity.class.getName(), i.getComponent().getClassName());
        CollectionAccountSetActivity col = open(CollectionAccountSetActivity.class, i);
        assertTrue(await(() -> withText(root(col), "收款账户") != null));

        // Alipay can't be reached here: its SDK opens Alipay's H5 page, or (a repeat within 3 s of
        // its clock) answers at once without a code, which the server refuses.
        click(main.getAlipayAuthDialog().getEnterBtn());
        // The dialog's enter button starts AliAuthActivity, which is opened here to run the SDK
        // call.
        Intent auth = nextStarted();
        assertEquals(AliAuthActivity.class.getName(), auth.getComponent().getClassName());
        open(AliAuthActivity.class, auth);
        // Passes if the server got the authorisation post or the SDK started its H5 screen,
        // because either can happen depending on the SDK's own timing.
        assertTrue(await(() -> server.getSeen().contains("POST Divine/Users/alipayUserInfo")
                || java.util.Optional.ofNullable(nextStarted()).map(h5 -> h5.getComponent().getClassName().equals("com.alipay.sdk.app.H5OpenAuthActivity")).orElse(false)));
        // The server row ends authorised in either case.
        assertEquals("1", server.find("users", "UID", m).get("AlipayAuthorize"));
    }

    @Test
    public void masterWithoutAFaceCheckIsAskedForItAgain() {
        String m = newAccount("3");
        // Marks the copied row as having no face check, which makes the home tab ask for one.
        server.find("users", "UID", m).put("Faceverify", false);
        signedIn(m);
        open(MainActivity.class);
        // The home tab asks a master who has no face check for one; the stand-in never passes it, so it is asked again.
        assertTrue(await(() -> server.getSeen().contains("POST Faceverify/Face/describeFaceVerify") && "未通过".equals(toast())));
        // More than one face-check row for this master shows the request was repeated.
        assertTrue(await(() -> server.rows("faceChecks", new kotlin.Pair<>("UID", m)).size() > 1));
    }

    @Test
    public void masterPassesAWaitingShowcase() {
        String m = newAccount("3");
        // A showcase waiting for review (Status 0) on this master, with no images.
        addRow("shares", "DOID", "9911", "UID", "4", "MUID", m, "DPID", "11", "DPName", "八字详批", "ShareContent", "说得很准", "BigImg", new java.util.ArrayList<>(), "Status", "0", "IsChoice", 0, "CreateTime", "2026-12-10 10:00:00");
        signedIn(m);
        ShareListAllActivity sh = open(ShareListAllActivity.class);
        assertTrue(await(() -> withText(root(sh), "说得很准") != null));
        // The button's text view has no listener, so tap climbs to whatever listens.
        tap(withText(root(sh), "通 过"));
        // The confirm dialog is up at once, with no wait needed after the tap.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定通过这条晒单？"));
        confirm();
        assertTrue(await(() -> "操作成功".equals(toast())));
        // Passing sets Status to 1 on the server, and the row then leaves the waiting list.
        assertEquals("1", server.find("shares", "DOID", "9911").get("Status"));
        assertTrue(await(() -> withText(root(sh), "说得很准") == null));
    }

    @Test
    public void masterPicksAReview() {
        String m = newAccount("3");
        // A review that is not yet picked (IsChoice 0) on this master.
        addRow("reviews", "DRID", "9913", "DOID", "9913", "UID", "4", "MUID", m, "DPName", "八字详批", "Content", "分析透彻", "Level", "5", "IsChoice", 0, "CreateTime", "2026-12-10 10:00:00");
        signedIn(m);
        ShareListAllActivity sh = open(ShareListAllActivity.class);
        // button2 switches the screen to its review list.
        click(sh.findViewById(R.id.button2));
        assertTrue(await(() -> withText(root(sh), "分析透彻") != null));
        tap(withText(root(sh), "隐藏"));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定设为精选？"));
        confirm();
        assertTrue(await(() -> "操作成功".equals(toast())));
        // Compared with the integer 1, so the server must store a number here, not the string "1".
        assertEquals(1, server.find("reviews", "DRID", "9913").get("IsChoice"));
    }

    @Test
    public void becomeAMasterStepsTwoToFour() throws Exception {
        String u = newAccount("4");
        signedIn(u);
        java.util.ArrayList<String> tags = new java.util.ArrayList<>(java.util.Arrays.asList("八字详批", "婚姻合婚"));
        // Step 2 starts with the two skill tags in the bean, so they appear as choices.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MasterComeIn2Activity.class)
                .putExtra("BEAN", new com.lorraro.providence.entity.MasterComeInBean("0", tags, null, null, null, null));
        MasterComeIn2Activity two = open(MasterComeIn2Activity.class, i);
        // Each enter press checks one field in order: first the strong point, then the chosen
        // skill, each with its own toast.
        click(two.findViewById(R.id.enter));
        assertEquals("请填写您的特长", toast());
        ((TextView) two.findViewById(R.id.strong_point)).setText("八字");
        ((TextView) two.findViewById(R.id.introduce_oneself)).setText("从业十年");
        click(two.findViewById(R.id.enter));
        assertEquals("请至少选择一个擅长技能", toast());
        // Picking a tag satisfies the last check, so this press starts step 3.
        click(withText(root(two), "八字详批"));
        click(two.findViewById(R.id.enter));
        Intent step3 = nextStarted();
        assertEquals(MasterComeIn3Activity.class.getName(), step3.getComponent().getClassName());

        MasterComeIn3Activity three = open(MasterComeIn3Activity.class, step3);
        ((TextView) three.findViewById(R.id.ali_name)).setText("张三");
        ((TextView) three.findViewById(R.id.ali_id)).setText("zs@example.com");
        // Without the ID front photo, step 3 refuses with a toast.
        click(three.findViewById(R.id.enter));
        assertEquals("请选择身份证正面照", toast());
        // Each photo view opens the gallery, and pickPhoto answers it.
        click(three.findViewById(R.id.id_z_photo));
        pickPhoto();
        click(three.findViewById(R.id.id_f_photo));
        pickPhoto();
        click(three.findViewById(R.id.enter));
        await(() -> server.find("applications", "UID", u) != null);
        assertTrue(await(() -> server.find("applications", "UID", u) != null));
        Map<String, Object> app = server.find("applications", "UID", u);
        assertEquals("八字", app.get("resume"));
        assertEquals("八字详批", app.get("title"));
        assertEquals("zs@example.com", app.get("payaccount"));
        // The two uploaded ID photos come back joined by "|" in the card field.
        assertEquals(2, app.get("card").toString().split("\\|").length);
        // Waits for the screen step 3 starts after its reply, which must be step 4.
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(MasterComeIn4Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void systemNotificationsAreKeptReadAndOpened() {
        signedIn("4");
        // Saved straight to Realm, as a received system notice would be, so the list reads it
        // without the server.
        com.lorraro.providence.db.dbentity.SysNotificationEntity n = new com.lorraro.providence.db.dbentity.SysNotificationEntity();
        n.setSysId("sys1");
        n.setTitle("订单已完成");
        n.setContent("您的订单已完成，请评价");
        n.setTime(System.currentTimeMillis());
        // The extra's pagetype and id decide where a tap goes; here it must open the order detail
        // screen.
        n.setExtraStr("{\"pagetype\":\"2\",\"idSTR\":\"501\"}");
        com.lorraro.providence.db.db.RealmExtKt.save(n);
        SysNotificationActivity sys = open(SysNotificationActivity.class);
        assertTrue(await(() -> withText(root(sys), "订单已完成") != null));
        tap(withText(root(sys), "订单已完成"));
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening the notice marks its stored row as read ("1").
        assertEquals("1", io.realm.Realm.getDefaultInstance().where(com.lorraro.providence.db.dbentity.SysNotificationEntity.class).equalTo("sysId", "sys1").findFirst().getRead());
    }
}

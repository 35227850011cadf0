package com.lorraro.providence;

import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lorraro.providence.easeui.ui.EaseChatFragment;
import com.lorraro.providence.easeui.widget.EaseChatInputMenu;
import com.lorraro.providence.ui.activity.ChatActivity;
import com.lorraro.providence.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** C1-C8: the chat screens on the in-process IM stand-in (a tall phone: the chat page stacks many bars). */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
public class ChatTest extends AppTest {

    /** Signed in to the app and to the IM as uid. */
    static void imAs(String uid) {
        signedIn(uid);
        EMClient.getInstance().logout(false, null);
        EMClient.getInstance().login(uid, "pw", new com.hyphenate.EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
        });
    }

    /** A paid consultation in progress between user 4 and master 1. */
    static String openOrder() {
        Map<String, Object> o = new HashMap<>();
        o.put("UID", "4"); o.put("MUID", "1"); o.put("DPID", "11"); o.put("DPName", "八字详批"); o.put("DOName", "小林");
        o.put("Status", "2"); o.put("pay_status", "1"); o.put("Amount", "99.00"); o.put("kind", "service");
        Map<String, Object> row = server.add("orders", "DOID", o);
        row.put("order_no", row.get("DOID"));
        return (String) row.get("DOID");
    }

    static ChatActivity openChat(String peer, String doid) {
        return openChat(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("ID", peer).putExtra("DOID", doid));
    }

    static ChatActivity openChat(Intent i) {
        int before = server.getSeen().size();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
        // The order's check is read when the title asks for the peer's head (refreshTitleStatus).
        assertTrue(waitUntil(() -> server.getSeen().lastIndexOf("POST Divine/Users/userHeadInfo") >= before));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return chat;
    }

    static EaseChatFragment fragment(ChatActivity chat) {
        return (EaseChatFragment) chat.getSupportFragmentManager().findFragmentByTag("0");
    }

    static EMMessage last(String owner, String peer) {
        String me = EMClient.getInstance().getCurrentUser();
        EMClient.getInstance().logout(false, null);
        EMClient.getInstance().login(owner, "pw", new com.hyphenate.EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
        });
        EMConversation c = EMClient.getInstance().chatManager().getConversation(peer);
        EMMessage m = c == null ? null : c.getLastMessage();
        EMClient.getInstance().logout(false, null);
        EMClient.getInstance().login(me, "pw", new com.hyphenate.EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
        });
        return m;
    }

    /** Runs the main looper, its clock moving on (the chat list refreshes after 100 ms), until the screen shows the text. */
    static boolean shows(android.app.Activity a, String text) {
        boolean shown = waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return texts(a.getWindow().getDecorView()).contains(text);
        });
        if (!shown) System.out.println("NOT SHOWN " + text + " in " + a.getClass().getSimpleName() + ":\n" + texts(a.getWindow().getDecorView()));
        return shown;
    }

    /** Taps the view that handles taps around the first text starting with the prefix (long: long-presses). */
    static void tap(android.view.View root, String prefix, boolean longPress) {
        android.view.View v = find(root, prefix);
        while (v != null && !(longPress ? v.isLongClickable() : v.hasOnClickListeners())) v = (android.view.View) v.getParent();
        assertNotNull(prefix, v);
        if (longPress) v.performLongClick(); else v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the first shown view whose text is the given one. */
    static boolean click(android.view.View v, String text) {
        if (v.getVisibility() != android.view.View.VISIBLE) return false;
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            v.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return true;
        }
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (click(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** C2: the user types a message to the master of his open order; it shows on the master's chat screen. */
    @Test
    public void orderChatTextReachesTheMaster() throws Exception {
        imAs("4");
        String doid = openOrder();
        ChatActivity chat = openChat("1", doid);
        EaseChatInputMenu menu = chat.findViewById(R.id.input_menu);
        menu.getEditText().setText("老师好，请看看我的事业");
        assertTrue(click(menu, "发送"));
        assertTrue(shows(chat, "请看看我的事业"));
        record(chat);
        EMMessage sent = last("1", "4");
        assertEquals("老师好，请看看我的事业", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(doid, sent.getStringAttribute("orderID", ""));
        chat.finish();
        imAs("1");
        ChatActivity master = openChat("4", doid);
        assertTrue(shows(master, "请看看我的事业"));
    }

    /** C5: the chat history of an order, opened from the order with its DOID, shows both sides' messages. */
    @Test
    public void chatHistoryOfAnOrder() {
        signedIn("4");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.lorraro.providence.ui.activity.ChatHistoryActivity.class).putExtra("DOID", "501");
        android.app.Activity history = Robolectric.buildActivity(com.lorraro.providence.ui.activity.ChatHistoryActivity.class, i).setup().get();
        assertTrue(shows(history, "好的，明年下半年有转机。"));
        assertTrue(texts(history.getWindow().getDecorView()).contains("老师好，请帮我看看事业。"));
    }

    /** C8: the master looks at the client of an order and writes a remark on it (an empty one is refused). */
    @Test
    public void masterLooksAtTheClientAndRemarks() {
        signedIn("1");
        String doid = openOrder();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.lorraro.providence.ui.activity.EaseMasterLookUserInfoActivity.class).putExtra("DOID", doid);
        android.app.Activity look = Robolectric.buildActivity(com.lorraro.providence.ui.activity.EaseMasterLookUserInfoActivity.class, i).setup().get();
        assertTrue(shows(look, "小林"));
        assertFalse(texts(look.getWindow().getDecorView()).contains("null"));
        look.findViewById(R.id.btnChangeRemark).performClick();
        look.findViewById(R.id.confirmRemark).performClick();
        assertEquals("请输入您想备注的内容", toast());
        ((android.widget.EditText) look.findViewById(R.id.edRemarkContent)).setText("喜欢简短的回答");
        look.findViewById(R.id.confirmRemark).performClick();
        assertTrue(waitUntil(() -> "喜欢简短的回答".equals(server.find("orders", "DOID", doid).get("report"))));
    }

    /** Taps an entry of the input menu's "more" panel (the + button opens it). */
    static void more(ChatActivity chat, String name) {
        EaseChatInputMenu menu = chat.findViewById(R.id.input_menu);
        android.widget.ListAdapter items = menu.getExtendMenu().getAdapter();
        for (int k = 0; k < items.getCount(); k++) {
            android.view.View item = items.getView(k, null, menu.getExtendMenu());
            if (name.equals(((android.widget.TextView) item).getText().toString())) { item.performClick(); shadowOf(android.os.Looper.getMainLooper()).idle(); return; }
        }
        fail("no " + name);
    }

    static android.content.Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** C3: in his chat the master opens the quick replies, manages them and adds one (an empty one is refused). */
    @Test
    public void masterAddsAQuickReply() {
        imAs("1");
        ChatActivity chat = openChat("4", openOrder());
        assertTrue(click(chat.getWindow().getDecorView(), "快捷回复"));
        assertTrue(click(chat.findViewById(R.id.input_menu), "管理常用语"));
        Intent manageIntent = next();
        android.app.Activity manage = Robolectric.buildActivity(com.lorraro.providence.ui.activity.ManageReplyActivity.class, manageIntent).setup().get();
        manage.findViewById(R.id.enter).performClick();
        Intent addIntent = next();
        assertEquals(com.lorraro.providence.ui.activity.AddReplyActivity.class.getName(), addIntent.getComponent().getClassName());
        android.app.Activity add = Robolectric.buildActivity(com.lorraro.providence.ui.activity.AddReplyActivity.class, addIntent).setup().get();
        add.findViewById(R.id.commonRightTv).performClick();
        assertEquals("未添加快捷回复内容", toast());
        ((android.widget.EditText) add.findViewById(R.id.edit_text)).setText("您好，我看完后回复您");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        add.findViewById(R.id.commonRightTv).performClick();
        assertTrue(waitUntil(() -> "添加快捷回复成功！".equals(toast())));
        assertFalse(server.rows("replies", new kotlin.Pair<>("UID", "1"), new kotlin.Pair<>("Content", "您好，我看完后回复您")).isEmpty());
    }

    /** C4: the master picks a goods item from the store list; a goods card reaches the user. */
    @Test
    public void masterSendsAGoodsCard() {
        imAs("1");
        ChatActivity chat = openChat("4", openOrder());
        more(chat, "商城");
        Intent pick = next();
        android.app.Activity goods = Robolectric.buildActivity(com.lorraro.providence.ui.activity.OpenLuckGoodsListActivity.class, pick).setup().get();
        assertTrue(shows(goods, "紫檀手串"));
        android.view.View item = row(goods.getWindow().getDecorView(), "紫檀手串");
        item.findViewById(R.id.sendBtn).performClick();
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EMMessage card = last("4", "1");
        assertEquals("0", card.getStringAttribute("messageType", ""));
        assertEquals("紫檀手串", card.getStringAttribute("goodsName", ""));
        assertTrue(shows(chat, "紫檀手串"));
    }

    /** C4: the master picks one of his activities from the chat's menu; its card reaches the user. */
    @Test
    public void masterSendsAnActivityCard() {
        imAs("1");
        ChatActivity chat = openChat("4", openOrder());
        more(chat, "活动");
        Intent pick = next();
        android.app.Activity list = Robolectric.buildActivity(com.lorraro.providence.ui.activity.SendActionActivity.class, pick).setup().get();
        assertTrue(shows(list, "冬至特惠"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("八字详批八折"));
        row(list.getWindow().getDecorView(), "冬至特惠").performClick();
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(list).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EMMessage card = last("4", "1");
        assertEquals("2", card.getStringAttribute("messageType", ""));
        assertEquals("冬至特惠", card.getStringAttribute("Title", ""));
        assertEquals("八字详批八折", card.getStringAttribute("Summary", ""));
        assertTrue(((EMTextMessageBody) card.getBody()).getMessage().endsWith("activity/811")); // the activity's page
    }

    /** C4: the master gives the client of his order chat a coupon (发福利): the bag goes to that client. */
    @Test
    public void masterGivesTheClientACoupon() {
        imAs("1");
        ChatActivity chat = openChat("4", openOrder());
        more(chat, "发福利");
        Intent give = next();
        assertEquals(com.lorraro.providence.ui.activity.CouponOneActivity.class.getName(), give.getComponent().getClassName());
        assertEquals("4", give.getStringExtra("uid"));
        assertEquals("小林", give.getStringExtra("nickName"));
        android.app.Activity coupon = Robolectric.buildActivity(com.lorraro.providence.ui.activity.CouponOneActivity.class, give).setup().get();
        assertTrue(waitUntil(() -> texts(coupon.getWindow().getDecorView()).contains("发放福利(50元)")));
    }

    /** The row of a list that shows the text (the clickable item holding it). */
    static android.view.View row(android.view.View root, String text) {
        android.view.View v = find(root, text);
        while (v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (android.view.View) v.getParent();
        return v;
    }

    static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** C6: the master forwards the user's text to another chat (the service desk) through the sender picker. */
    @Test
    public void masterForwardsAMessage() {
        imAs("2");
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("客服提醒", "1"));
        imAs("4");
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("我的八字是庚午年", "1"));
        imAs("1");
        ChatActivity chat = openChat("4", openOrder());
        assertTrue(shows(chat, "我的八字是庚午年"));
        tap(chat.getWindow().getDecorView(), "我的八字是庚午年", true);
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(4));
        Intent pick = next();
        android.app.Activity sender = Robolectric.buildActivity(com.lorraro.providence.ui.activity.SelectSenderActivity.class, pick).setup().get();
        assertTrue(shows(sender, "客服提醒"));
        row(sender.getWindow().getDecorView(), "客服提醒").performClick();
        sender.findViewById(R.id.commonRightTv).performClick();
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(sender).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("转发成功", toast());
        assertEquals("我的八字是庚午年", ((EMTextMessageBody) last("2", "1").getBody()).getMessage());
    }

    /** C7: the user's voice time is used up: calling offers a renewal, which makes an unpaid renewal order and the pay dialog. */
    @Test
    public void usedUpVoiceCallOffersARenewal() {
        imAs("4");
        String doid = openOrder();
        Map<String, Object> offer = new HashMap<>();
        offer.put("Duration", "10"); offer.put("Price", "30"); offer.put("Title", "10分钟");
        Map<String, Object> order = server.find("orders", "DOID", doid);
        order.put("IsVoicecall", "1"); order.put("VoiceDuration", "0"); order.put("VoicecallPriceList", java.util.Collections.singletonList(offer));
        ChatActivity chat = openChat("1", doid);
        chat.findViewById(R.id.ll_voice_chat).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定拨打语音吗？"));
        ask.findViewById(R.id.enter).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("语音沟通时长已用完", toast());
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "10分钟", false);
        Intent renewIntent = next();
        android.app.Activity renew = Robolectric.buildActivity(com.lorraro.providence.ui.activity.VoiceChatRenewActivity.class, renewIntent).setup().get();
        assertTrue(texts(renew.getWindow().getDecorView()).contains("明心大师"));
        renew.findViewById(R.id.enter).performClick();
        assertTrue(waitUntil(() -> !server.rows("voiceRenewals", new kotlin.Pair<>("DOID", doid)).isEmpty()));
        Map<String, Object> renewal = server.rows("voiceRenewals", new kotlin.Pair<>("DOID", doid)).get(0);
        assertEquals("30.00", renewal.get("Amount"));
        assertEquals("0", renewal.get("pay_status"));
    }

    /** C2: quoting a message masks the phone number in it; recalling a message takes it from the master's side too. */
    @Test
    public void quoteMasksContactDetailsAndRecallTakesBack() {
        imAs("4");
        ChatActivity chat = openChat("1", openOrder());
        EaseChatInputMenu menu = chat.findViewById(R.id.input_menu);
        menu.getEditText().setText("我的电话13912345678");
        click(menu, "发送");
        assertTrue(shows(chat, "我的电话13912345678"));
        assertTrue(waitUntil(() -> server.getSeen().contains("POST Divine/Orders/checkOrderChat")));
        tap(chat.getWindow().getDecorView(), "我的电话13912345678", true);
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(2));
        menu.getEditText().setText("请回电");
        click(menu, "发送");
        String refer = last("1", "4").getStringAttribute("referObj", "");
        assertTrue(refer, refer.endsWith("我的电话******"));

        assertTrue(shows(chat, "请回电"));
        tap(chat.getWindow().getDecorView(), "请回电", true);
        popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(3));
        assertTrue(shows(chat, "撤回了一条消息"));
        assertEquals("我的电话13912345678", ((EMTextMessageBody) last("1", "4").getBody()).getMessage());
    }

    /** C2: a short number before a phone number doesn't undo the phone's masking. */
    @Test
    public void maskingKeepsThePhoneMaskedAfterAShortNumber() {
        assertEquals("订单12345，电话******", com.lorraro.providence.util.RegularUtils.replaceSensitiveStr("订单12345，电话13912345678"));
    }

    /** C1: peer's message to uid, then uid's app opened on the message tab (button3 takes its taps as touches). */
    static MainActivity messageTab(String peer, String uid, String text) {
        imAs(peer);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, uid));
        imAs(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.view.View tab = main.findViewById(R.id.button3);
        tab.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        tab.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(shows(main, text));
        return main;
    }

    /** C1: the user's message tab lists the master's chat and recommended masters; tapping the chat opens it. */
    @Test
    public void conversationListOpensTheChat() {
        MainActivity main = messageTab("1", "4", "明天下午有空");
        assertTrue(shows(main, "推荐大师"));
        assertTrue(server.getSeen().contains("GET Divine/Users/chatRecommendMaster"));
        row(main.getWindow().getDecorView(), "明天下午有空").performClick();
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("ID"));
    }

    /** C1: the master long-presses a user's chat: 拉黑, then 确定 in the dialog makes the 100-yuan block order and the pay dialog. */
    @Test
    public void masterBlocksAUserFromTheList() {
        MainActivity main = messageTab("4", "1", "能便宜点吗");
        assertTrue(waitUntil(() -> com.lorraro.providence.util.HXUserKt.findHxUserFirstDataOf("", "4") != null));
        row(main.getWindow().getDecorView(), "能便宜点吗").performLongClick();
        android.app.AlertDialog menu = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拉黑", shadowOf(menu).getItems()[2].toString());
        shadowOf(menu).clickOnItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("即将拉黑该用户，需花费100元"));
        ask.findViewById(R.id.enter).performClick();
        assertTrue(waitUntil(() -> !server.rows("bmorders", new kotlin.Pair<>("UID", "1"), new kotlin.Pair<>("PayType", "25"), new kotlin.Pair<>("extra", "4")).isEmpty()));
        assertEquals("100.00", server.rows("bmorders", new kotlin.Pair<>("UID", "1"), new kotlin.Pair<>("PayType", "25")).get(0).get("Amount"));
        assertTrue(waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.lorraro.providence.dialog.PayDialog
                && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("100.00")));
    }

    /** C1: the master picks 删除 on a chat, ticks it and confirms: the chat leaves the list and the IM store. */
    @Test
    public void masterBatchDeletesAChat() {
        MainActivity main = messageTab("3", "1", "同行切磋一下");
        row(main.getWindow().getDecorView(), "同行切磋一下").performLongClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return ((android.widget.CheckBox) row(main.getWindow().getDecorView(), "同行切磋一下").findViewById(R.id.checkbox)).isShown();
        }));
        row(main.getWindow().getDecorView(), "同行切磋一下").performClick();
        main.findViewById(R.id.confirmBatchDeletion).performClick();
        assertNull(EMClient.getInstance().chatManager().getConversation("3"));
        assertTrue(waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return !texts(main.getWindow().getDecorView()).contains("同行切磋一下");
        }));
    }

    /** C1: from the message tab a user opens the system messages, the special offers and the customer service chat, where his message reaches the admin. */
    @Test
    public void userOpensNoticesOffersAndServiceFromTheMessageTab() {
        MainActivity main = messageTab("1", "4", "课程下周开始");
        main.findViewById(R.id.sysNotification).performClick();
        assertEquals(com.lorraro.providence.ui.activity.SysNotificationActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("优惠活动", ((android.widget.TextView) main.findViewById(R.id.specialOffer)).getText().toString());
        main.findViewById(R.id.specialOffer).performClick();
        assertEquals(com.lorraro.providence.ui.activity.SpecialOfferActivity.class.getName(), next().getComponent().getClassName());
        // The customer-service account comes with the system info, which a user has by the time he looks.
        assertTrue(waitUntil(() -> "2".equals(com.lorraro.providence.MyConstants.INSTANCE.getADMIN())));
        main.findViewById(R.id.customerService).performClick();
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("ID"));   // the customer-service account
        EaseChatInputMenu menu = openChat(chat).findViewById(R.id.input_menu);
        menu.getEditText().setText("请问怎么退款");
        assertTrue(click(menu, "发送"));
        assertEquals("请问怎么退款", ((EMTextMessageBody) last("2", "4").getBody()).getMessage());
    }

    /** C1: an admin's message tab opens the user search and, in place of the offers, the to-do (remark) list. */
    @Test
    public void adminOpensUserSearchAndRemarkListFromTheMessageTab() {
        MainActivity main = messageTab("4", "2", "想咨询退款");
        assertEquals("搜索", ((android.widget.TextView) main.findViewById(R.id.searchChatBtn)).getText().toString());
        main.findViewById(R.id.searchChatBtn).performClick();
        assertEquals(com.lorraro.providence.ui.activity.AdminSearchUserActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("待办事项", ((android.widget.TextView) main.findViewById(R.id.specialOffer)).getText().toString());
        main.findViewById(R.id.specialOffer).performClick();
        assertEquals(com.lorraro.providence.ui.activity.AdminRemarkListActivity.class.getName(), next().getComponent().getClassName());
    }

    /** C2: the user picks 照片, allows storage and picks a photo: an image message reaches the master. */
    @Test
    public void userSendsAPhotoTheMasterReceives() throws Exception {
        imAs("4");
        ChatActivity chat = openChat("1", openOrder());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        more(chat, "照片");
        MineTest.pickPhoto();
        EMMessage photo = last("1", "4");
        assertEquals(EMMessage.Type.IMAGE, photo.getType());
        assertEquals("4", photo.getFrom());
    }

    /** C3/C8: the master taps the client's avatar (client page), then from the menu invites a review, books a time and blocks the client (a paid block order). */
    @Test
    public void masterOpensTheClientAndUsesTheChatMenu() {
        imAs("4");
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("请帮我看看婚姻", "1"));
        imAs("1");
        String doid = openOrder();
        ChatActivity chat = openChat("4", doid);
        assertTrue(shows(chat, "请帮我看看婚姻"));
        ((android.view.View) find(chat.getWindow().getDecorView(), "请帮我看看婚姻").getParent()).findViewById(R.id.iv_userhead).performClick();
        Intent look = next();
        assertEquals(com.lorraro.providence.ui.activity.EaseMasterLookUserInfoActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(doid, look.getStringExtra("DOID"));
        chat.findViewById(R.id.more_btn).performClick();
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邀请评价", false);
        assertEquals("8", last("4", "1").getStringAttribute("messageType", ""));
        CollegeTest.pass(1100);
        chat.findViewById(R.id.more_btn).performClick();
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "预约咨询时间", false);
        Intent book = next();
        assertEquals(com.lorraro.providence.ui.activity.SubscribeAskActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(doid, book.getStringExtra("DOID"));
        CollegeTest.pass(1100);
        chat.findViewById(R.id.more_btn).performClick();
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑", false);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.enter).performClick();
        assertTrue(waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.lorraro.providence.dialog.PayDialog));
        android.app.Dialog pay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("确认支付100.0元", ((android.widget.TextView) pay.findViewById(R.id.confirm)).getText().toString());
        // Alipay can't complete here: the billing side has the block order paid, and the app asks it once the SDK answers.
        server.markPaid(server.rows("bmorders", new kotlin.Pair<>("UID", "1"), new kotlin.Pair<>("PayType", "25"), new kotlin.Pair<>("extra", "4")).get(0).get("order_no").toString());
        int before = server.getSeen().size();
        pay.findViewById(R.id.confirm).performClick();
        assertTrue(waitUntil(() -> "拉黑成功".equals(toast())));
        assertTrue(server.getSeen().lastIndexOf("GET Pay/Adapayclient/queryPayment") >= before);
        assertFalse(pay.isShowing());
    }
}

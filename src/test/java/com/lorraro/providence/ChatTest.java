package com.lorraro.providence;

import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lorraro.providence.easeui.ui.EaseChatFragment;
import com.lorraro.providence.easeui.widget.EaseChatInputMenu;
import com.lorraro.providence.ui.activity.ChatActivity;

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
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("ID", peer).putExtra("DOID", doid);
        int before = server.getSeen().size();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
        // The order's check is read when the title asks for the peer's head (refreshTitleStatus).
        assertTrue(waitUntil(() -> server.getSeen().subList(before, server.getSeen().size()).contains("POST Divine/Users/userHeadInfo")));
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
        return waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return texts(a.getWindow().getDecorView()).contains(text);
        });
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
        System.out.println("SCREEN\n" + texts(chat.getWindow().getDecorView()));
        EMMessage sent = last("1", "4");
        assertEquals("老师好，请看看我的事业", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(doid, sent.getStringAttribute("orderID", ""));
        chat.finish();
        imAs("1");
        ChatActivity master = openChat("4", doid);
        assertTrue(shows(master, "请看看我的事业"));
        System.out.println("MASTER\n" + texts(master.getWindow().getDecorView()));
        System.out.println("SEEN " + server.getSeen());
    }
}

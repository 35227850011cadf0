/*
 * Robolectric tests that drive the admin screens signed in as account "2": user search and paging,
 * the master list with its city picker, stored-message search, recommending a master in a chat,
 * submitting a sales result, and goods orders with their remarks and to-do notes. Each test opens
 * a screen with helpers from AppTest and MineTest, acts on its views, then checks the recorded
 * server requests or rows, the next started intent, a toast, or the IM client's conversations. The
 * server and the EMClient singleton are shared state that the tests seed and read back.
 */
package com.lorraro.providence;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lorraro.providence.ui.activity.*;
import com.lorraro.providence.util.AdminRemarkRealm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import static com.lorraro.providence.MineTest.*;
import static org.junit.Assert.*;

/** A1-A4: the admin tools (seed account "2", the service desk). */
public class AdminTest extends AppTest {
    /**
     * JUnit runs closeAll after every test, whether the test passed or failed.
     */
    @org.junit.After
    public void close() { closeAll(); }

    @Test
    public void adminFindsAUserAndOpensTheChat() {
        signedIn("2");
        AdminSearchUserActivity s = open(AdminSearchUserActivity.class);
        EditText box = s.findViewById(R.id.search_et);
        // A search with an empty box must not reach the server, so no searchUser request may be
        // recorded yet.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(server.getSeen().contains("GET Divine/Users/searchUser"));
        box.setText("小林");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results come back asynchronously, so await polls until the row for 小林 is on screen.
        assertTrue(await(() -> withText(root(s), "小林") != null));
        tap(withText(root(s), "小林"));
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The matched 小林 is account "4", and the started chat carries that id under "ID".
        assertEquals("4", chat.getStringExtra("ID"));
    }

    @Test
    public void loadingMoreSearchResultsBringsTheNextPage() {
        signedIn("2");
        // Eleven extra users share the prefix 翻页, so one search matches all of them and needs a
        // second page.
        for (int i = 1; i <= 11; i++) server.add("users", "UID", Map.of("NickName", "翻页" + i, "CellPhone", "1390000000" + i));
        AdminSearchUserActivity s = open(AdminSearchUserActivity.class);
        EditText box = s.findViewById(R.id.search_et);
        box.setText("翻页");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        androidx.recyclerview.widget.RecyclerView list = s.findViewById(R.id.recycler_view);
        // The first page has to be on screen before load() asks for the next one.
        assertTrue(await(() -> list.getAdapter().getItemCount() >= 10));
        s.load();
        assertTrue(await(() -> list.getAdapter().getItemCount() > 10));
        // Eleven users plus one no-more footer row gives 11 + 1 = 12 adapter items.
        assertEquals("the eleven users and the no-more row", 12, list.getAdapter().getItemCount());
    }

    @Test
    public void theMasterListsCityPickerOffersTheProvinces() {
        signedIn("2");
        AdminOnlyMasterListActivity list = open(AdminOnlyMasterListActivity.class);
        tap(list.findViewById(R.id.select_address_layout));
        // The first NumberPicker in the picker dialog is read as the province column.
        android.widget.NumberPicker wheel = wheel(dialog().getWindow().getDecorView());
        assertTrue(Arrays.asList(wheel.getDisplayedValues()).contains("北京市"));
    }

    /**
     * Searches depth-first, children in index order, and returns the first NumberPicker met, or
     * null when the subtree has none.
     */
    private static android.widget.NumberPicker wheel(View v) {
        if (v instanceof android.widget.NumberPicker) return (android.widget.NumberPicker) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.NumberPicker w = wheel(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    @Test
    public void adminSearchesStoredMessagesAndJumpsToOne() {
        signedIn("2");
        // The IM client is logged in as "2", so the message sent next is stored in account 2's
        // conversation with "4".
        LiveTest.imLogin("2");
        EMMessage msg = EMMessage.createTxtSendMessage("您的八字报告已出", "4");
        EMClient.getInstance().chatManager().sendMessage(msg);
        AdminOnlySearchChat search = open(AdminOnlySearchChat.class);
        ((EditText) search.findViewById(R.id.admin_only_ss_et)).setText("八字报告");
        // Only the text was set and no editor action fired, so the stored-message search has to
        // run on the text change alone.
        assertTrue(await(() -> withText(root(search), "您的八字报告已出") != null));
        tap(withText(root(search), "您的八字报告已出"));
        Intent detailIntent = nextStarted();
        assertEquals(AdminOnlySearchChatDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The detail screen is built from the captured intent, so it gets the extras the search
        // screen put in it.
        AdminOnlySearchChatDetailActivity detail = open(AdminOnlySearchChatDetailActivity.class, detailIntent);
        assertNotNull(withText(root(detail), "1条相关聊天记录"));
        tap(withText(root(detail), "您的八字报告已出"));
        Intent chat = nextStarted();
        assertEquals("4", chat.getStringExtra("ID"));
        // The jump carries both the peer id and the message id.
        assertEquals(msg.getMsgId(), chat.getStringExtra("msgId"));
    }

    @Test
    public void adminRecommendsAMasterInTheChat() {
        signedIn("2");
        LiveTest.imLogin("2");
        ChatActivity chat = open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("ID", "4"));
        await(() -> true);
        AdminOnlyMasterListActivity list = open(AdminOnlyMasterListActivity.class);
        assertTrue(await(() -> withText(root(list), "明心") != null));
        tap(withText(root(list), "明心"));
        // The recommendation card is the last message in the conversation with "4" whose
        // messageType attribute is "12"; each getConversation call may still return null while the
        // send is pending.
        assertTrue(await(() -> EMClient.getInstance().chatManager().getConversation("4") != null
                && EMClient.getInstance().chatManager().getConversation("4").getLastMessage() != null
                && "12".equals(EMClient.getInstance().chatManager().getConversation("4").getLastMessage().getStringAttribute("messageType", ""))));
        EMMessage card = EMClient.getInstance().chatManager().getConversation("4").getLastMessage();
        // The card's mid attribute holds master 明心's id, "1".
        assertEquals("1", card.getStringAttribute("mid", ""));
        assertEquals("向您推荐了明心大师", ((com.hyphenate.chat.EMTextMessageBody) card.getBody()).getMessage());
    }

    @Test
    public void adminSubmitsASalesResultWithAPhoto() throws Exception {
        signedIn("2");
        AdminOnlySubmitResults form = open(AdminOnlySubmitResults.class, new Intent(RuntimeEnvironment.getApplication(), AdminOnlySubmitResults.class).putExtra("ID", "4"));
        View submit = form.findViewById(R.id.commonRightTv);
        // Submitting checks the amount first, so an empty amount stops with the 请输入金额 toast.
        click(submit);
        assertEquals("请输入金额", toast());
        ((TextView) form.findViewById(R.id.inputMoney)).setText("199");
        click(submit);
        // With an amount set, submit opens a pay-type dialog; choosing 支付宝 is stored below as
        // payType "2".
        tap(withText(dialog().getWindow().getDecorView(), "支付宝"));
        click(submit);
        // The next submit asks for confirmation, and 确定 lets the form go on to the photo and
        // description steps.
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        ViewGroup images = form.findViewById(R.id.image_flex);
        // The last child of the image strip is the tile that starts picking a photo.
        click(images.getChildAt(images.getChildCount() - 1));
        pickPhoto();
        ((TextView) form.findViewById(R.id.content)).setText("客户购买八字详批");
        click(submit);
        assertTrue(await(() -> "操作成功！".equals(toast())));
        Map<String, Object> log = server.find("salesLog", "uid", "4");
        assertEquals("199", log.get("amount"));
        assertEquals("2", log.get("payType"));
        // The picked photo is uploaded first, and its path under uploads/ ends up in imagesurl.
        assertTrue(log.get("imagesurl").toString().contains("uploads/"));
    }

    @Test
    public void adminSeesAUsersGoodsOrders() {
        // The order belongs to a newly made account u, and the screen is opened for that same u.
        String u = newAccount("4");
        Map<String, Object> line = new java.util.HashMap<>();
        line.put("goods_name", "紫檀手串"); line.put("goods_thumb", ""); line.put("attrStr", "18mm"); line.put("number", "1");
        addRow("shopOrders", "soid", "9922", "order_no", "9922", "UID", u, "Amount", "198.00", "Status", "1", "CreateTime", "2026-12-12 10:00:00", "goods", java.util.List.of(line));
        signedIn("2");
        // The admin's chat menu opens it with the user (ID) and where it came from (FROM).
        AdminOnlyGoodsOrderActivity orders = open(AdminOnlyGoodsOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdminOnlyGoodsOrderActivity.class).putExtra("ID", u).putExtra("FROM", "adminReturn"));
        // Amount "198.00" is shown with a currency sign as ¥198.00.
        assertTrue(await(() -> texts(root(orders)).contains("¥198.00")));
    }

    @Test
    public void adminRemarksAGoodsOrderAndReadsTheToDoNotes() {
        signedIn("2");
        // An empty remark is shown as 买家备注：暂无.
        addRow("shopOrders", "soid", "9921", "UID", "4", "Status", "1", "remark", "", "Amount", "88.00", "goods", java.util.List.of());
        // as the admin's chat menu opens it for user 4
        AdminOnlyGoodsOrderActivity orders = open(AdminOnlyGoodsOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdminOnlyGoodsOrderActivity.class).putExtra("ID", "4").putExtra("FROM", "adminReturn"));
        assertTrue(await(() -> withText(root(orders), "买家备注：暂无") != null));
        tap(withText(root(orders), "编辑备注"));
        // The remark editor is built from the intent started by the 编辑备注 tap.
        AdminOnlyGoodsOrderRemarksActivity remarks = open(AdminOnlyGoodsOrderRemarksActivity.class, nextStarted());
        ((TextView) remarks.findViewById(R.id.content)).setText("周五前发货");
        click(remarks.findViewById(R.id.enter));
        assertTrue(await(() -> "修改成功！".equals(toast())));
        // Confirming writes the new remark to the order row on the server.
        assertEquals("周五前发货", server.find("shopOrders", "soid", "9921").get("remark"));

        // The to-do note is saved directly into the local Realm store with save, not sent to the
        // server, and the remark list shows it from there.
        AdminRemarkRealm note = new AdminRemarkRealm();
        note.setUid("4");
        note.setName("小林");
        note.setContent("明天回访");
        note.setCreatetime(System.currentTimeMillis());
        com.lorraro.providence.db.db.RealmExtKt.save(note);
        AdminRemarkListActivity notes = open(AdminRemarkListActivity.class);
        assertTrue(await(() -> withText(root(notes), "明天回访") != null));
        tap(withText(root(notes), "明天回访"));
        // Tapping a note opens the chat with the note's uid passed as ID.
        assertEquals("4", nextStarted().getStringExtra("ID"));
    }
}

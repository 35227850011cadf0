/*
 * Drives the Q&A screens in Robolectric. Each test signs a user in and opens an activity with the
 * extras it reads. It then clicks or types into its views and checks both the text on screen and
 * the rows the server holds. Conditions that appear once requests finish go through settle. Checks
 * that need a fixed time to pass, such as absent text or dialog steps, follow pass. Some tests
 * read rows with fixed ids such as 201 and 401; others create their own users and rows so earlier
 * changes cannot affect them.
 */
package com.lorraro.providence;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowVoicePlayer;
import com.lorraro.providence.ui.activity.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static com.lorraro.providence.CollegeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Q1-Q4: the Q&A home and lists, a question's detail and replies, asking, and master posts. */
public class QaTest extends AppTest {

    /**
     * The question is filed under category id 11, so the list opened with MASTER_DPID 11 shows it
     * and the one with 12 does not. The id -999 lists the signed-in user's own questions, and user
     * 4's question appears there.
     */
    @Test
    public void qaHomeShowsCategoriesAndQuestionsAndACategoryListsItsOwn() {
        signedIn("4");
        InteractionQAActivity home = open(InteractionQAActivity.class, new Intent());
        assertTrue(settle(() -> screen(home).contains("明年换工作合适吗？")));
        assertTrue(screen(home).contains("事业"));
        ProblemListActivity list = open(ProblemListActivity.class, new Intent().putExtra("MASTER_DPID", "11").putExtra("MASTER_DPNAME", "事业"));
        assertTrue(settle(() -> screen(list).contains("明年换工作合适吗？")));
        ProblemListActivity other = open(ProblemListActivity.class, new Intent().putExtra("MASTER_DPID", "12").putExtra("MASTER_DPNAME", "婚姻"));
        // Text that is missing cannot be waited for, so a fixed second passes before the empty
        // list is checked.
        pass(1000);
        assertFalse(screen(other).contains("明年换工作合适吗？"));
        ProblemListActivity mine = open(ProblemListActivity.class, new Intent().putExtra("MASTER_DPID", "-999").putExtra("MASTER_DPNAME", "我的问答"));
        assertTrue(settle(() -> screen(mine).contains("明年换工作合适吗？")));
    }

    /**
     * An empty send must only raise the prompt toast; the typed reply must create a tieReplies row
     * and raise user 3's ReplyTimes to 2.
     */
    @Test
    public void masterRepliesToAQuestion() throws Exception {
        signedIn("3");
        QaProblemDetailActivity detail = open(QaProblemDetailActivity.class, new Intent().putExtra("KEY", "201"));
        assertTrue(settle(() -> screen(detail).contains("明年换工作合适吗？")));
        detail.findViewById(R.id.send).performClick();
        assertEquals("请输入回复内容", toast());
        pass(1100);
        ((TextView) detail.findViewById(R.id.edit_text)).setText("明年下半年更合适");
        detail.findViewById(R.id.send).performClick();
        assertTrue(settle(() -> server.find("tieReplies", "Content", "明年下半年更合适") != null));
        assertEquals("2", server.find("users", "UID", "3").get("ReplyTimes"));
        settle(() -> screen(detail).contains("1回答"));
        assertTrue(screen(detail).contains("1回答"));
    }

    /** Q2: a master answers by voice (recorded, uploaded, sent); the asker plays it and adopts it, then may open the master. */
    @Test
    public void masterAnswersByVoiceAndTheAskerPlaysAndAdoptsIt() throws Exception {
        String asker = newUser();
        String bid = server.newId();
        MineTest.addRow("ties", "BID", bid, "UID", asker, "Industry", "11", "Content", "何时结婚？", "Credit", "10", "Status", "1", "ReadCount", "0", "SurplusReplyNumber", "3", "CreateTime", "2026-12-03 08:00:00");
        String master = MineTest.newAccount("3");
        signedIn(master);
        // Recording and writing the voice file need these permissions granted up front, or the
        // voice button would stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QaProblemDetailActivity detail = open(QaProblemDetailActivity.class, new Intent().putExtra("KEY", bid));
        assertTrue(settle(() -> screen(detail).contains("何时结婚？")));
        detail.findViewById(R.id.voice_btn).performClick();
        assertTrue(settle(() -> detail.findViewById(R.id.voice_layout).getVisibility() == View.VISIBLE));
        View speak = detail.findViewById(R.id.voice_png);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(1100);
        pass(1000);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("1s", ((TextView) detail.findViewById(R.id.s_second)).getText().toString());
        // Robolectric's recorder writes no sound: the test puts what it would have recorded there.
        java.nio.file.Files.write(new java.io.File(detail.getVoicePath()).toPath(), new byte[] {35, 33, 65, 77, 82, 10});
        detail.findViewById(R.id.voice_right_btn).performClick();
        assertTrue(settle(() -> server.find("tieReplies", "BID", bid) != null));
        java.util.Map<String, Object> reply = server.find("tieReplies", "BID", bid);
        String url = String.valueOf(reply.get("ImagesURL"));
        assertTrue(url.endsWith(".amr"));
        // Content holds the recorded length in seconds, here 1 as shown on the label, while
        // ImagesURL holds the uploaded .amr file.
        assertEquals("1", reply.get("Content"));

        signedIn(asker);
        QaProblemDetailActivity mine = open(QaProblemDetailActivity.class, new Intent().putExtra("KEY", bid));
        androidx.recyclerview.widget.RecyclerView answers = mine.findViewById(R.id.recycler_view);
        // Row 0 is the question, so the list is scrolled to row 1 on every try until the answer's
        // voice view is laid out and shown.
        assertTrue(settle(() -> { answers.scrollToPosition(1); View v = mine.findViewById(R.id.voice); return v != null && v.isShown(); }));
        // Giving ShadowMediaPlayer a 5000 ms duration for this URL lets the player prepare and
        // start on it; without it the click could not start playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        mine.findViewById(R.id.voice).performClick();
        EaseChatRowVoicePlayer player = EaseChatRowVoicePlayer.getInstance(mine);
        assertTrue(player.isPlaying());
        assertEquals(url, player.getLocalUrl());
        assertTrue(settle(() -> mine.findViewById(R.id.voice).isSelected()));

        mine.findViewById(R.id.accept).performClick();
        clickInDialog("确认采纳");
        // reply is the same map the server keeps, so it shows IsSelected once the adoption request
        // has been handled.
        assertTrue(settle(() -> "1".equals(reply.get("IsSelected"))));
        // Adopting an answer moves the question from Status 1 to Status 3.
        assertEquals("3", server.find("ties", "BID", bid).get("Status"));
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("采纳成功")));
        clickInDialog("确定");
        Intent opened = nextStarted();
        assertEquals(MasterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(master, opened.getStringExtra("MASTER_ID"));
    }

    /** Q3: the question, its project and birth info, a reward, then a chosen master (who takes the last, largest reward). */
    @Test
    public void askingAQuestionPublishesItWithItsProjectInfoAndReward() {
        java.util.Map<String, Object> master = StoreTest.newUser("q3m", "0.00", "2");
        master.put("PhotoURL", "q3m.png"); master.put("Resume", "擅长学业前程。");
        String uid = newUser();
        QaPublishActivity ask = open(QaPublishActivity.class, new Intent());
        assertTrue(settle(() -> texts(ask.findViewById(R.id.credit_flex)).contains("20太极铢")));
        ask.findViewById(R.id.publish).performClick();
        assertEquals("请描述问题", toast());
        ((TextView) ask.findViewById(R.id.content)).setText("今年适合创业吗？");
        ask.findViewById(R.id.select_project).performClick();
        pass(200);
        assertTrue(click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "事业"));
        ask.findViewById(R.id.select_man_layout).performClick();
        // Birthday and address each open a picker dialog that is confirmed, with time passing
        // before and after so each dialog can appear and close before the next click.
        for (int id : new int[] {R.id.birthday, R.id.address}) {
            ask.findViewById(id).performClick();
            pass(300);
            clickInDialog("确定");
            pass(1100);
        }
        assertTrue(click(ask.findViewById(R.id.credit_flex), "20太极铢"));
        ask.findViewById(R.id.select_master_project).performClick();
        Intent search = nextStarted();
        SearchMasterActivity pick = open(SearchMasterActivity.class, search);
        assertTrue(settle(() -> screen(pick).contains("擅长学业前程。")));
        assertTrue(screen(pick).contains("师q3m"));   // each master listed by name
        assertTrue(click(pick.getWindow().getDecorView(), "擅长学业前程。"));
        // Robolectric does not pass the search screen's result back on its own, so its result code
        // and intent are handed to the asking screen here.
        shadowOf(ask).receiveResult(search, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The selected master area shows the name line and the resume line, each ended by a
        // newline.
        assertEquals("师q3m\n擅长学业前程。\n", texts(ask.findViewById(R.id.selected_master_layout)));
        android.view.ViewGroup credits = ask.findViewById(R.id.credit_flex);
        assertTrue(credits.getChildAt(credits.getChildCount() - 1).isSelected());
        ask.findViewById(R.id.publish).performClick();
        pass(300);
        clickInDialog("确定");
        assertTrue(settle(() -> server.find("ties", "Content", "今年适合创业吗？") != null));
        java.util.Map<String, Object> tie = server.find("ties", "Content", "今年适合创业吗？");
        assertEquals(uid, tie.get("UID"));
        assertEquals("11", tie.get("Industry"));
        assertEquals("1", tie.get("Sex"));
        assertEquals("50", tie.get("Credit"));
        assertEquals("q3m", tie.get("DesignatedTeacher"));
        // Publishing takes the reward from the asker, whose balance is left at 0.
        assertEquals("0", server.find("users", "UID", uid).get("Credit"));
        assertTrue(settle(() -> "帖子发布成功".equals(toast())));
    }

    /**
     * User 4 likes post 401, which must add exactly one likes row for that pair. A typed reply
     * must then show as the last item, and the liked list must include the post.
     */
    @Test
    public void masterPostsListDetailLikeAndReply() {
        signedIn("4");
        MasterSayListActivity list = open(MasterSayListActivity.class, new Intent());
        assertTrue(settle(() -> screen(list).contains("谈谈今年的流年")));
        // The cast makes putExtra take the String overload, which a bare null would leave
        // ambiguous.
        MasterSayDetailActivity post = open(MasterSayDetailActivity.class, new Intent().putExtra("ID", "401").putExtra("INDEX", 0).putExtra("FROM", (String) null));
        assertTrue(settle(() -> screen(post).contains("受教了")));
        post.findViewById(R.id.zan_layout).performClick();
        // Exactly one row is required, so a like stored twice would fail.
        assertTrue(settle(() -> server.rows("likes", new kotlin.Pair<>("UID", "4"), new kotlin.Pair<>("id", "401")).size() == 1));
        post.findViewById(R.id.send).performClick();
        assertEquals("请输入回复内容", toast());
        pass(1100);
        ((TextView) post.findViewById(R.id.edit_text)).setText("说得好");
        post.findViewById(R.id.send).performClick();
        // The new reply comes last, below the fold of Robolectric's small screen once the images have loaded.
        androidx.recyclerview.widget.RecyclerView replies = post.findViewById(R.id.recycler_view);
        assertTrue(settle(() -> { replies.scrollToPosition(replies.getAdapter().getItemCount() - 1); return screen(post).contains("说得好"); }));
        LikeMasterSayListActivity liked = open(LikeMasterSayListActivity.class, new Intent());
        assertTrue(settle(() -> screen(liked).contains("谈谈今年的流年")));
    }

    /**
     * Publishing with no title raises one prompt; with a title and content but no topic, another.
     * Once a topic is chosen, the post is stored as pending review and appears in the author's own
     * list.
     */
    @Test
    public void masterPublishesAPostAndFindsItInHisPosts() {
        signedIn("1");
        PublishMasterSayActivity publish = open(PublishMasterSayActivity.class, new Intent());
        publish.findViewById(R.id.publish).performClick();
        assertEquals("请填写标题", toast());
        pass(1100);
        ((TextView) publish.findViewById(R.id.m_title)).setText("冬至养生");
        ((TextView) publish.findViewById(R.id.content)).setText("冬至宜早睡");
        publish.findViewById(R.id.publish).performClick();
        assertEquals("请选择话题", toast());
        publish.findViewById(R.id.select_project).performClick();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(click(popup.getContentView(), "四柱八字"));
        pass(1100);
        publish.findViewById(R.id.publish).performClick();
        assertTrue(settle(() -> "发布成功，审核通过后展示".equals(toast())));
        // Choosing that topic in the popup stores NTID 2 on the new talks row.
        assertEquals("2", server.find("talks", "Title", "冬至养生").get("NTID"));
        MyMasterSayActivity mine = open(MyMasterSayActivity.class, new Intent());
        assertTrue(settle(() -> screen(mine).contains("冬至养生")));
    }
}

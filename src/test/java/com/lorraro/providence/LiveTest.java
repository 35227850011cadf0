/*
 * Drives the live-room screens under Robolectric against the test backend `server`, checking both
 * what the screens show and the rows the backend holds. Helpers from AppTest and MineTest
 * (signedIn, open, await, tap, click, dialog, addRow, server.rows and server.find) set the
 * signed-in user, build activities and poll until asynchronous requests settle. Every room visit
 * goes through enterRoom, which signs the user into both the app and the IM client and then plays
 * the system's part for LiveRoomChatService. The room counts as ready only once its name shows.
 * Tests add the rows they need, and close() tears the opened activities down after each test.
 */
package com.lorraro.providence;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.lorraro.providence.entity.OpenLuckBean;
import com.lorraro.providence.service.LiveRoomChatService;
import com.lorraro.providence.ui.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.lorraro.providence.MineTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** V1-V4: live rooms. */
public class LiveTest extends AppTest {
    /**
     * Runs after every test so that activities opened in one test are not still live in the next.
     */
    @org.junit.After
    public void close() { closeAll(); }

    /**
     * Logs out any IM user first, then logs uid in with a fixed password. Both callbacks are
     * empty, so the outcome is seen only through later IM checks such as the conversation lookups
     * in the tests.
     */
    static void imLogin(String uid) {
        EMClient.getInstance().logout(true, null);
        EMClient.getInstance().login(uid, "x", new com.hyphenate.EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String error) {}
        });
    }

    /** How many bid status changes the stand-in has taken (its request log grows while it serves). */
    static int statusPosts() {
        // Counts over a copy of the seen-request log because the server keeps appending to it
        // while it serves. Tests read this count before a tap and then wait for it to rise, for
        // example from 3 to 4 after the host's start button.
        return java.util.Collections.frequency(new java.util.ArrayList<>(server.getSeen()), "POST Divine/Live/liveOrderStatus");
    }

    @Test
    public void roomListOpensTheRoom() {
        // User "4" browses the list. The room title must appear, and the list must have been
        // fetched through liveList.
        signedIn("4");
        AllLiveRoomActivity all = open(AllLiveRoomActivity.class);
        assertTrue(await(() -> withText(root(all), "冬季运势漫谈") != null));
        assertTrue(server.getSeen().contains("GET Divine/Live/liveList"));
        // Tapping the row starts LiveRoomActivity with the room bean under "KEY". Its LID must be
        // 1601, the room that enterRoom uses by default.
        tap(withText(root(all), "冬季运势漫谈"));
        Intent next = nextStarted();
        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1601", ((OpenLuckBean.LiveListBean) next.getSerializableExtra("KEY")).LID);
    }

    /** u enters room 1601 as from the room list; the test plays the system that runs the room's service. */
    static LiveRoomActivity enterRoom(String u) {
        // Room 1601, with the name prefix its roomName view must start with once loaded.
        return enterRoom(u, "1601", "明心直播间");
    }

    /**
     * name is matched as a prefix of roomName, so a caller can pass only the title or the title
     * plus the following line.
     */
    static LiveRoomActivity enterRoom(String u, String lid, String name) {
        signedIn(u);
        // IM login happens before the room opens, so the room's chat calls run as u.
        imLogin(u);
        // The system runs the room's service: Robolectric hands the bind its binder, the test delivers the start.
        Application app = RuntimeEnvironment.getApplication();
        // The service is built by hand rather than by the framework. Registering its binder with
        // the shadow application makes the activity's bindService to this component receive svc's
        // binder.
        LiveRoomChatService svc = Robolectric.buildService(LiveRoomChatService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LiveRoomChatService.class), svc.onBind(null));
        // Only LID is set on the bean. The room's name and details appear only after the room
        // loads them, which the final wait checks.
        OpenLuckBean.LiveListBean live = new OpenLuckBean.LiveListBean();
        live.LID = lid;
        LiveRoomActivity room = open(LiveRoomActivity.class, new Intent(app, LiveRoomActivity.class).putExtra("KEY", live));
        // Waits until the activity has asked to start the service, then hands that same intent to
        // onStartCommand with flags 0 and startId 1. The service is started only here, by hand.
        assertTrue(await(() -> shadowOf(app).peekNextStartedService() != null));
        svc.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        // The room name showing is the readiness signal that every test relies on.
        assertTrue(await(() -> ((TextView) room.findViewById(R.id.roomName)).getText().toString().startsWith(name)));
        return room;
    }

    @Test
    public void inTheRoomAUserFollowsChatsAndQueuesForTheMic() throws Exception {
        // A new account, so the fans and liveOrders rows counted below can only come from this
        // test.
        String u = newAccount("4");
        LiveRoomActivity room = enterRoom(u);
        assertEquals("直播间ID：room1", ((TextView) room.findViewById(R.id.current_people_info)).getText().toString());
        assertEquals("欢迎提问", ((TextView) room.findViewById(R.id.notice)).getText().toString());
        // The message is the full list of texts, so a failure shows what the room rendered. No
        // field may show the literal "null".
        assertFalse(texts(root(room)), texts(root(room)).contains("null"));
        click(room.findViewById(R.id.follow));
        assertTrue(await(() -> room.findViewById(R.id.follow).getVisibility() == View.GONE));
        // Following writes exactly one fans row from u to host "1".
        assertTrue(await(() -> server.rows("fans", new kotlin.Pair<>("UID", u), new kotlin.Pair<>("MUID", "1")).size() == 1));

        // An empty message is refused with a toast and is not sent.
        click(room.findViewById(R.id.sendContent));
        assertEquals("请输入聊天信息", toast());
        ((TextView) room.findViewById(R.id.content)).setText("老师好");
        click(room.findViewById(R.id.sendContent));
        assertTrue(await(() -> withText(root(room), u + "：老师好") != null));
        // The text reached IM conversation "room1", the same chat room id shown in
        // current_people_info.
        assertEquals("老师好", ((com.hyphenate.chat.EMTextMessageBody) EMClient.getInstance().chatManager().getConversation("room1").getLastMessage().getBody()).getMessage());

        click(room.findViewById(R.id.upMic));
        // Queuing for the mic first shows the form for the user's details.
        assertTrue(await(() -> room.findViewById(R.id.userWriteInfoRootView).getVisibility() == View.VISIBLE));
        click(room.findViewById(R.id.userWriteInfoEnterBtn));
        // Submitting the form without a birthday is refused.
        assertEquals("请选择生日", toast());
        click(room.findViewById(R.id.selectBirthday));
        // Confirms the date picker with its default date.
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        android.view.ViewGroup photos = room.findViewById(R.id.image_flex);
        // The last child of the photo flex is tapped to add a photo. pickPhoto supplies one
        // picture, so the flex holds two children while the saved order lists one photo.
        click(photos.getChildAt(photos.getChildCount() - 1));
        pickPhoto();
        assertEquals(2, photos.getChildCount());
        click(room.findViewById(R.id.userWriteInfoEnterBtn));
        assertTrue(await(() -> !server.rows("liveOrders", new kotlin.Pair<>("UID", u)).isEmpty()));
        // The saved Birthday must equal the date the form displays.
        assertEquals(((TextView) room.findViewById(R.id.selectBirthday)).getText().toString(), server.find("liveOrders", "UID", u).get("Birthday"));
        assertEquals(1, ((java.util.List<?>) server.find("liveOrders", "UID", u).get("photos")).size());
        // The bid is charged: the user's Balance must read 90.00 afterwards.
        assertEquals("90.00", server.find("users", "UID", u).get("Balance"));
        assertTrue(await(() -> withText(dialog().getWindow().getDecorView(), "我知道了") != null));
        // u is the only bidder, so the dialog reports queue position 1.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("上麦成功，排序第1位"));
        TextView upMic = room.findViewById(R.id.upMic);
        assertTrue(await(() -> "下麦".equals(upMic.getText().toString())));
        // Leaving the mic flips the button back and sets the order's Status to "0".
        click(upMic);
        assertTrue(await(() -> "上麦".equals(upMic.getText().toString())));
        assertEquals("0", server.find("liveOrders", "UID", u).get("Status"));

        // Minimised (the system reports the room's service running), the room's floating view on the next screen re-enters it.
        android.app.ActivityManager.RunningServiceInfo running = new android.app.ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), LiveRoomChatService.class);
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(java.util.Collections.singletonList(running));
        click(room.findViewById(R.id.close_room));
        click(dialog().findViewById(R.id.minimize));
        // Minimising finishes the activity while the service keeps running.
        assertTrue(room.isFinishing());
        AllLiveRoomActivity list = open(AllLiveRoomActivity.class);
        click(list.findViewById(R.id.live_voice_chat_root));
        // The floating view's intent is opened as a fresh room activity.
        LiveRoomActivity again = open(LiveRoomActivity.class, nextStarted());
        assertTrue(await(() -> ((TextView) again.findViewById(R.id.roomName)).getText().toString().startsWith("明心直播间")));
        assertTrue(await(() -> withText(root(again), u + "：老师好") != null)); // the room's last messages again
        // Once the room is re-entered, the floating view is gone from the list screen.
        assertNull(list.findViewById(R.id.live_voice_chat_root));
    }

    @Test
    public void theHostLooksAtABidAndTakesItOffTheQueue() {
        String u = newAccount("4");
        // A waiting bid (Status "1") in room 1601. The returned map is the backend's own row, so
        // assertions read the status changes the app causes.
        java.util.Map<String, Object> bid = addRow("liveOrders", "LOID", server.newId(), "LID", "1601", "UID", u, "NickName", "小周", "Status", "1", "Birthday", "1991-03-08", "Sex", "2", "photos", new java.util.ArrayList<>());
        // Enters as "1", the host the earlier follow was recorded against.
        LiveRoomActivity room = enterRoom("1");
        click(room.findViewById(R.id.show_even_wheat_list));
        assertTrue(await(() -> withText(root(room), "小周") != null));
        // Opens the bid's dialog on demand, waiting until its remove button exists. The test calls
        // it twice, the second time to open the dialog again before removing.
        java.util.function.Supplier<View> look = () -> {
            tap(withText(root(room), "小周"));
            assertTrue(await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.remove) != null));
            return dialog().getWindow().getDecorView();
        };
        View d = look.get();
        // Birthday and sex are shown as stored, including the raw sex value "2".
        assertTrue(texts(d).contains("生日：1991-03-08    性别：2"));
        // For a waiting bid, end is hidden and start is offered.
        assertEquals(View.GONE, d.findViewById(R.id.end).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.start).getVisibility());
        // The invitation (act 2): the bid stays waiting; the user hears of it from the backend's IM command.
        int posts = statusPosts();
        click(d.findViewById(R.id.start));
        // Start posts a status change, yet the row stays "1" until the user takes the mic.
        assertTrue(await(() -> statusPosts() > posts));
        assertEquals("1", bid.get("Status"));
        // Removing sets the row's Status to "0", drops the bidder from the list and leaves the
        // first avatar slot untagged.
        click(look.get().findViewById(R.id.remove));
        assertTrue(await(() -> "0".equals(bid.get("Status"))));
        assertTrue(await(() -> withText(root(room), "小周") == null));
        assertNull(room.findViewById(R.id.oneAvatar).getTag());
    }

    @Test
    public void theHostEndsTheMicAndAnInvitationNobodyTakesUpLapses() {
        // One user already on the mic (Status "2") and one waiting bid (Status "1") in the same
        // room.
        java.util.Map<String, Object> onMic = addRow("liveOrders", "LOID", server.newId(), "LID", "1601", "UID", newAccount("4"), "NickName", "小李", "Status", "2", "photos", new java.util.ArrayList<>());
        java.util.Map<String, Object> bid = addRow("liveOrders", "LOID", server.newId(), "LID", "1601", "UID", newAccount("4"), "NickName", "小王", "Status", "1", "photos", new java.util.ArrayList<>());
        LiveRoomActivity room = enterRoom("1");
        // The online panel shows because someone is on the mic.
        assertTrue(await(() -> room.findViewById(R.id.live_room_online_layout).getVisibility() == View.VISIBLE));
        click(room.findViewById(R.id.lianmai_close_btn));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("是否将该用户下麦？"));
        // Confirming ends that user's mic, setting Status "3" and hiding the panel.
        confirm();
        assertTrue(await(() -> "3".equals(onMic.get("Status"))));
        assertTrue(await(() -> room.findViewById(R.id.live_room_online_layout).getVisibility() == View.GONE));

        // Invited (act 2), nobody on the mic 10 s later: the bid leaves the queue.
        click(room.findViewById(R.id.show_even_wheat_list));
        tap(withText(root(room), "小王"));
        assertTrue(await(() -> dialog().findViewById(R.id.start) != null));
        int posts = statusPosts();
        click(dialog().findViewById(R.id.start));
        assertTrue(await(() -> statusPosts() > posts));
        assertEquals("1", bid.get("Status"));
        // Advances the main looper clock by 10 s so the app's delayed check runs. With nobody on
        // the mic, the invited bid returns to "0".
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertTrue(await(() -> "0".equals(bid.get("Status"))));
    }

    @Test
    public void theHostEndsTheBroadcastFromTheCloseMenu() {
        String m = newAccount("1");
        // A fresh running room (Status "1") owned by m, with chat room "room" + m.
        java.util.Map<String, Object> live = addRow("lives", "LID", server.newId(), "MUID", m, "Name", "试播直播间", "Status", "1", "chatRoomID", "room" + m, "price", "10.00");
        LiveRoomActivity room = enterRoom(m, live.get("LID").toString(), "试播直播间");
        click(room.findViewById(R.id.close_room));
        click(dialog().findViewById(R.id.exit));
        // Ending asks for confirmation. After it, the room row reads Status "2" and the activity
        // finishes.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定结束直播吗？"));
        confirm();
        assertTrue(await(() -> "2".equals(live.get("Status"))));
        assertTrue(room.isFinishing());
    }

    @Test
    public void aBidShortOfBalanceGetsTheTopUpPrompt() {
        String u = newAccount("4");
        // A balance of 5.00, below the 10.00 the first bid test was charged.
        server.find("users", "UID", u).put("Balance", "5.00");
        LiveRoomActivity room = enterRoom(u);
        click(room.findViewById(R.id.upMic));
        click(room.findViewById(R.id.selectBirthday));
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        click(room.findViewById(R.id.userWriteInfoEnterBtn));
        // The top-up prompt's tv_sign opens TopUpActivity.
        assertTrue(await(() -> dialog().findViewById(R.id.tv_sign) != null));
        click(dialog().findViewById(R.id.tv_sign));
        assertEquals(TopUpActivity.class.getName(), nextStarted().getComponent().getClassName());
        // No order is created and the button still offers the mic.
        assertTrue(server.rows("liveOrders", new kotlin.Pair<>("UID", u)).isEmpty());
        assertEquals("上麦", ((TextView) room.findViewById(R.id.upMic)).getText().toString());
    }

    @Test
    public void aRoomNotStartedOpensItsAlertPage() {
        // A room that has not started (Status "0"), with a start time and theme of its own.
        addRow("lives", "LID", "1602", "MUID", "3", "Name", "静远直播间", "theme", "家居风水答疑", "Status", "0", "StartDate", "2026-12-20 20:00:00", "chatRoomID", "room3", "price", "10.00");
        String u = newAccount("4");
        signedIn(u);
        AllLiveRoomActivity all = open(AllLiveRoomActivity.class);
        assertTrue(await(() -> withText(root(all), "家居风水答疑") != null));
        tap(withText(root(all), "家居风水答疑"));
        Intent next = nextStarted();
        // A room that has not started opens LiveRoomAlertActivity instead of the room.
        assertEquals(LiveRoomAlertActivity.class.getName(), next.getComponent().getClassName());
        LiveRoomAlertActivity alert = open(LiveRoomAlertActivity.class, next);
        assertTrue(await(() -> withText(root(alert), "静远老师正在赶来...") != null));
        // The start time is shown as stored.
        assertNotNull(withText(root(alert), "开播时间：2026-12-20 20:00:00"));
        click(alert.findViewById(R.id.follow));
        assertTrue(await(() -> alert.findViewById(R.id.follow).getVisibility() == View.GONE));
        // Following from the alert page writes one fans row for host "3".
        assertEquals(1, server.rows("fans", new kotlin.Pair<>("UID", u), new kotlin.Pair<>("MUID", "3")).size());
    }

    @Test
    public void masterAppliesToGoLiveThenStarts() {
        String m = newAccount("3");
        MainActivity main = mineTab(m);
        assertTrue(await(() -> main.findViewById(R.id.apply_for_live).getVisibility() == View.VISIBLE));
        // Drains any activity that opening the tab started, so the next check sees only the one
        // the button starts.
        nextStarted();
        click(main.findViewById(R.id.apply_for_live));
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        LiveApplyForActivity apply = open(LiveApplyForActivity.class, nextStarted());
        click(apply.findViewById(R.id.commit));
        // Submitting with no title is refused.
        assertEquals("请填写直播标题", toast());
        ((TextView) apply.findViewById(R.id.live_title)).setText("风水入门");
        click(apply.findViewById(R.id.live_type));
        // Choosing this category is stored as Category "1".
        click(withText(root(apply), "风水堪舆"));
        click(apply.findViewById(R.id.enter_type));
        click(apply.findViewById(R.id.liveTime));
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        ((TextView) apply.findViewById(R.id.notice_et)).setText("欢迎来听");
        ((TextView) apply.findViewById(R.id.finish_et)).setText("下次再见");
        click(apply.findViewById(R.id.commit));
        assertTrue(await(() -> "直播申请已提交".equals(toast())));
        // find returns the backend's row, so its later Status change is visible through live.
        java.util.Map<String, Object> live = server.find("lives", "MUID", m);
        assertEquals("风水入门", live.get("theme"));
        assertEquals("1", live.get("Category"));

        // A second visit, made once an application exists, opens its detail page instead of the
        // form.
        MainActivity again = mineTab(m);
        assertTrue(await(() -> again.findViewById(R.id.apply_for_live).getVisibility() == View.VISIBLE));
        nextStarted();
        click(again.findViewById(R.id.apply_for_live));
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent detailIntent = nextStarted();
        assertEquals(LiveApplyForDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        LiveApplyForDetailActivity detail = open(LiveApplyForDetailActivity.class, detailIntent);
        assertEquals("开始直播", ((TextView) detail.findViewById(R.id.bottom_btn)).getText().toString());
        assertFalse(texts(root(detail)).contains("null"));
        click(detail.findViewById(R.id.bottom_btn));
        // Starting the broadcast sets the room's Status to "1" and opens LiveRoomActivity.
        assertTrue(await(() -> "1".equals(live.get("Status"))));
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(LiveRoomActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The expected prefix spans two lines: the room name, then a second line.
        LiveRoomActivity host = enterRoom(m, (String) live.get("LID"), "静远直播间\n静远");
        assertFalse(texts(root(host)), texts(root(host)).contains("null"));
    }
}

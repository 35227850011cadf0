package com.lorraro.providence;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.lorraro.providence.entity.OpenLuckBean;
import com.lorraro.providence.ui.activity.*;

import org.junit.Test;

import static com.lorraro.providence.MineTest.*;
import static org.junit.Assert.*;

/** V1-V4: live rooms. */
public class LiveTest extends AppTest {

    static void imLogin(String uid) {
        EMClient.getInstance().logout(true, null);
        EMClient.getInstance().login(uid, "x", new com.hyphenate.EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String error) {}
        });
    }

    static OpenLuckBean.LiveListBean room(String lid) {
        OpenLuckBean.LiveListBean b = new OpenLuckBean.LiveListBean();
        b.LID = lid;
        return b;
    }

    @Test
    public void roomListOpensTheRoom() {
        signedIn("4");
        AllLiveRoomActivity all = open(AllLiveRoomActivity.class);
        assertTrue(await(() -> withText(root(all), "冬季运势漫谈") != null));
        assertTrue(server.getSeen().contains("GET Divine/Live/liveList"));
        click((android.view.View) withText(root(all), "冬季运势漫谈").getParent());
        Intent next = nextStarted();
        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1601", ((OpenLuckBean.LiveListBean) next.getSerializableExtra("KEY")).LID);
    }

    @Test
    public void probeRoom() throws Exception {
        String u = newAccount("4");
        signedIn(u);
        imLogin(u);
        LiveRoomActivity room = open(LiveRoomActivity.class, new Intent().setClassName(org.robolectric.RuntimeEnvironment.getApplication(), LiveRoomActivity.class.getName()).putExtra("KEY", room("1601")));
        await(() -> false);
        System.out.println("ROOM>> " + texts(root(room)) + server.getSeen());
        ((EditText) room.findViewById(R.id.content)).setText("老师好");
        room.findViewById(R.id.sendContent).performClick();
        await(() -> false);
        System.out.println("ROOM2>> " + texts(root(room)) + toast());
        record(room);
    }

    @Test
    public void probeApply() throws Exception {
        String m = newAccount("3");
        MainActivity main = mineTab(m);
        await(() -> main.findViewById(R.id.apply_for_live).getVisibility() == android.view.View.VISIBLE);
        click(main.findViewById(R.id.apply_for_live));
        await(() -> false);
        Intent i = nextStarted();
        System.out.println("APPLY0>> " + i);
        LiveApplyForActivity ap = open(LiveApplyForActivity.class, i);
        System.out.println("APPLY>> " + texts(root(ap)));
        record(ap);
    }
}

package com.lorraro.providence;

import android.widget.EditText;

import com.lorraro.providence.ui.activity.*;

import org.junit.Test;

import static com.lorraro.providence.MineTest.*;
import static org.junit.Assert.*;

/** A1-A4: the admin tools. */
public class AdminTest extends AppTest {
    @Test
    public void probeA() throws Exception {
        signedIn("2");
        AdminSearchUserActivity s = open(AdminSearchUserActivity.class);
        ((EditText) s.findViewById(R.id.search_et)).setText("小林");
        System.out.println("CANCEL>> " + ((android.widget.TextView) s.findViewById(R.id.cancel)).getText());
        s.findViewById(R.id.cancel).performClick();
        await(() -> texts(root(s)).contains("小林\n"));
        System.out.println("SEARCH>> " + texts(root(s)) + server.getSeen());
        AdminRemarkListActivity r = open(AdminRemarkListActivity.class);
        System.out.println("REMARK>> " + texts(root(r)));
        AdminOnlyMasterListActivity ml = open(AdminOnlyMasterListActivity.class);
        await(() -> false);
        System.out.println("ML>> " + texts(root(ml)));
    }
}

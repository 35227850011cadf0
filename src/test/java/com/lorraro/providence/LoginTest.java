package com.lorraro.providence;

import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.lorraro.providence.db.dbentity.BoundLoginAccountEntity;
import com.lorraro.providence.ext.SettingsKt;
import com.lorraro.providence.ui.activity.LoginByAccountPasswordActivity;
import com.lorraro.providence.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** L3: password login saves the account for switching, logs in to the IM and opens the main screen. */
public class LoginTest extends AppTest {

    private LoginByAccountPasswordActivity loginWith(String phone, String password) {
        SettingsKt.setIS_FIRST_OPEN(null, false);
        RuntimeEnvironment.getApplication().getClass(); // MyApplication has run
        ((MyApplication) RuntimeEnvironment.getApplication()).initPrivacyAgreement();
        LoginByAccountPasswordActivity login = Robolectric.buildActivity(LoginByAccountPasswordActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.enter).performClick();
        return login;
    }

    @Test
    public void passwordLoginKeepsTheAccountAndOpensMain() {
        loginWith("13800000004", "user123");
        assertTrue(waitUntil(() -> "4".equals(SettingsKt.getG_UID(null))));
        assertTrue(waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4", EMClient.getInstance().getCurrentUser());
        BoundLoginAccountEntity saved = Realm.getDefaultInstance().where(BoundLoginAccountEntity.class).equalTo("cellphone", "13800000004").findFirst();
        assertEquals("4", saved.getLoggedInUserID());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        loginWith("13800000004", "nope");
        assertTrue(waitUntil(() -> "账号或密码错误".equals(toast())));
        assertEquals("", SettingsKt.getG_UID(null));
    }
}

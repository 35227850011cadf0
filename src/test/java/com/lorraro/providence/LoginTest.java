/*
 * Drives the login, password, profile and settings screens under Robolectric. Each test checks
 * screens and toasts, the app's stored uid through SettingsKt, the IM client's current user, and
 * rows in the test backend `server`. loginWith fills and submits the password login. next waits
 * for the next started activity and takes it off the queue, and open checks that intent's target
 * before building it. tap waits out the app's double-tap guard, and row lays out a RecyclerView so
 * that a row view exists. Since next consumes each started intent, tests read them in the order
 * the app started them. Tests that change an account create their own with account().
 */
package com.lorraro.providence;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.lorraro.providence.db.dbentity.BoundLoginAccountEntity;
import com.lorraro.providence.ext.SettingsKt;
import com.lorraro.providence.ui.activity.*;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import io.realm.Realm;
import stubserver.RoutesAccountKt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** L1-L9: logins, passwords, profile, settings, saved accounts, notifications, about/feedback, block list. */
public class LoginTest extends AppTest {

    private LoginByAccountPasswordActivity loginWith(String phone, String password) {
        // The first-open flag is cleared and the privacy agreement initialised before the login
        // screen is built.
        SettingsKt.setIS_FIRST_OPEN(null, false);
        RuntimeEnvironment.getApplication().getClass(); // MyApplication has run
        ((MyApplication) RuntimeEnvironment.getApplication()).initPrivacyAgreement();
        // setup() runs the lifecycle through resume, so the fields exist to be filled.
        LoginByAccountPasswordActivity login = Robolectric.buildActivity(LoginByAccountPasswordActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Submits at once. Callers read the outcome through toast(), next() or the stored uid.
        login.findViewById(R.id.enter).performClick();
        return login;
    }

    /** The next screen the app opened (waiting for it), or null. */
    private static Intent next() {
        // The wait's result is ignored. If nothing starts, getNextStartedActivity returns null,
        // and that call also removes the intent it returns.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails at once if the intent targets another screen, rather than building the wrong
        // activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps after the app's one-second guard against double taps. */
    private static void tap(Activity a, int id) {
        // Advances the main looper 1100 ms, just past the one-second guard, which also runs any
        // work posted in the meantime.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view showing this text in the latest dialog (the pickers' 确定). */
    private static boolean tapInDialog(String text) {
        // Only the most recent dialog is searched, so the picker must be the last one shown.
        return tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static boolean tapText(View v, String text) {
        // Depth-first search: the first TextView whose text equals text is clicked, and its
        // performClick result is returned, true when a click listener handled it.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The row view at position once the list has it. */
    private static View row(RecyclerView list, int position) {
        // Waits until the adapter has more than position items. It then measures the list at
        // exactly 1080×1920 and lays it out, because view holders exist only after layout.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() > position));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String sentCode(String phone) {
        // Waits for the backend's sms row for this number and returns its vcode as a string.
        assertTrue(waitUntil(() -> server.find("sms", "cellphone", phone) != null));
        return String.valueOf(server.find("sms", "cellphone", phone).get("vcode"));
    }

    /** A fresh account of the backend stand-in, for tests that change it. */
    private static Map<String, Object> account(String phone, String password) {
        // The returned map is the backend's own user row, so tests see the password or profile
        // changes the app makes.
        return RoutesAccountKt.newUser(server, phone, password);
    }

    @Test
    public void oneTapLoginIsUnavailableSoThePhoneAndPasswordLoginsAreOffered() {
        // No user is signed in. The page stays open showing the phone field, and no one-tap
        // register request is ever sent.
        signedIn(null);
        // The tabs open the login page without extras, which starts one-tap login first.
        LoginIIRegistActivity login = Robolectric.buildActivity(LoginIIRegistActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertFalse(server.getSeen().contains("POST Divine/Login/userJverificationRegister"));
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.phone).getVisibility());
        tap(login, R.id.normalLogin);
        assertEquals(LoginByAccountPasswordActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void smsCodeLoginWithAnAreaCodeRegistersANewNumber() {
        signedIn(null);
        // Opened with BOOL false rather than without extras.
        LoginIIRegistActivity login = Robolectric.buildActivity(LoginIIRegistActivity.class, new Intent().putExtra("BOOL", false)).setup().get();
        tap(login, R.id.p86Layout);
        // The area picker is started for a result with request code 110.
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(110, pick.requestCode);
        SelectAreaCodeActivity areas = open(SelectAreaCodeActivity.class, next());
        // Picks the second row. The test then carries the picker's result back to the login page
        // itself.
        row(areas.findViewById(R.id.recycleView), 1).performClick();
        assertTrue(areas.isFinishing());
        shadowOf(login).receiveResult(pick.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("+852", ((TextView) login.findViewById(R.id.p86)).getText().toString());

        type(login, R.id.phone, "13900000011");
        tap(login, R.id.enter);
        VerifyCodeActivity verify = open(VerifyCodeActivity.class, next());
        // The code travels to the next screen without its plus sign.
        assertEquals("852", verify.getIntent().getStringExtra("AREA_CODE"));
        String code = sentCode("13900000011");
        // Types a code that differs from the one sent: "4321" if the sent code is "1234",
        // otherwise "1234".
        type(verify, R.id.editVerifyCode, code.equals("1234") ? "4321" : "1234");
        tap(verify, R.id.enter);
        assertTrue(waitUntil(() -> "验证码错误".equals(toast())));
        type(verify, R.id.editVerifyCode, code);
        tap(verify, R.id.enter);
        // A new number is registered, logged in, and sent on to complete its profile.
        assertEquals(Register2.class.getName(), next().getComponent().getClassName());
        Map<String, Object> user = server.find("users", "CellPhone", "13900000011");
        // The stored uid and the IM client's user both match the new backend row.
        assertEquals(user.get("UID"), SettingsKt.getG_UID(null));
        assertEquals(user.get("UID"), EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void passwordLoginKeepsTheAccountAndOpensMain() {
        LoginByAccountPasswordActivity login = loginWith("13800000004", "user123");
        // The two fields say which takes the phone number and which the password.
        assertEquals("请输入手机号", String.valueOf(((EditText) login.findViewById(R.id.phone)).getHint()));
        assertEquals("请输入密码", String.valueOf(((EditText) login.findViewById(R.id.password)).getHint()));
        assertTrue(waitUntil(() -> "4".equals(SettingsKt.getG_UID(null))));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("4", EMClient.getInstance().getCurrentUser());
        // The login is saved in Realm under this number, bound to user "4".
        BoundLoginAccountEntity saved = Realm.getDefaultInstance().where(BoundLoginAccountEntity.class).equalTo("cellphone", "13800000004").findFirst();
        assertEquals("4", saved.getLoggedInUserID());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        loginWith("13800000004", "nope");
        assertTrue(waitUntil(() -> "账号或密码错误".equals(toast())));
        // A failed login leaves the stored uid empty.
        assertEquals("", SettingsKt.getG_UID(null));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Map<String, Object> user = account("13900000021", "old123");
        signedIn(null);
        LoginByAccountPasswordActivity login = Robolectric.buildActivity(LoginByAccountPasswordActivity.class).setup().get();
        // Switches the page to reset mode. The new password is typed in the same password field
        // before the SMS check.
        login.findViewById(R.id.forgetPassword).performClick();
        type(login, R.id.phone, "13900000021");
        type(login, R.id.password, "new123");
        tap(login, R.id.enter);
        VerifyCodeActivity verify = open(VerifyCodeActivity.class, next());
        type(verify, R.id.editVerifyCode, sentCode("13900000021"));
        tap(verify, R.id.enter);
        assertTrue(waitUntil(() -> "密码重置成功".equals(toast())));
        // The backend row now holds the new password.
        assertEquals("new123", user.get("password"));
    }

    @Test
    public void passwordIsChangedFromAccountSettingsAndDeletionGoesToSupport() {
        Map<String, Object> user = account("13900000031", "old123");
        signedIn(String.valueOf(user.get("UID")));
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        tap(settings, R.id.account_set);
        AccountSetActivity account = open(AccountSetActivity.class, next());
        // Deleting the account only shows a toast directing the user to support.
        tap(account, R.id.des_account);
        assertEquals("请您联系在线客服注销账号", toast());
        tap(account, R.id.update_password);
        SetNewPasswordActivity change = open(SetNewPasswordActivity.class, next());
        // Waits until the account has been fetched before checking that the old-password field is
        // shown.
        assertTrue(waitUntil(() -> server.getSeen().contains("GET Divine/Users/userAccount")));
        assertEquals(View.VISIBLE, change.findViewById(R.id.old_password).getVisibility());
        type(change, R.id.new_password, "new123");
        type(change, R.id.repeat_password, "new123");
        tap(change, R.id.enter);
        // The old password is required before the change is accepted.
        assertEquals("原密码不可为空", toast());
        type(change, R.id.old_password, "old123");
        tap(change, R.id.enter);
        assertTrue(waitUntil(() -> "修改成功，请重新登录".equals(toast())));
        assertEquals("new123", user.get("password"));
        // The app logs out and asks for the login again.
        assertEquals(LoginIIRegistActivity.class.getName(), next().getComponent().getClassName());
        // After the change the app signs out: the login page opens and the stored uid is empty.
        assertEquals("", SettingsKt.getG_UID(null));
    }

    @Test
    public void newAccountCompletesItsProfile() {
        // A new account with an empty password.
        Map<String, Object> user = account("13900000041", "");
        signedIn(String.valueOf(user.get("UID")));
        // quickLoginOrRegist opens it without extras.
        Register2 complete = Robolectric.buildActivity(Register2.class).setup().get();
        tap(complete, R.id.enter);
        // An empty form is refused, starting with the sex field.
        assertEquals("性别不可为空", toast());
        type(complete, R.id.registerName, "阿青");
        // Both pickers are confirmed with their defaults, which leave Sex stored as "1".
        complete.findViewById(R.id.registerSex).performClick();
        assertTrue(tapInDialog("确定"));
        complete.findViewById(R.id.selectBirthday).performClick();
        assertTrue(tapInDialog("确定"));
        tap(complete, R.id.enter);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("阿青", user.get("NickName"));
        assertEquals("1", user.get("Sex"));
    }

    @Test
    public void profileIsEditedFromTheMineTabWithANewAvatar() throws Exception {
        Map<String, Object> user = account("13900000051", "pw1234");
        signedIn(String.valueOf(user.get("UID")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the mine tab.
        main.findViewById(R.id.button4).performClick();
        // The arrow opens the profile once the tab has its data.
        assertTrue(waitUntil(() -> {
            tap(main, R.id.jt);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }));
        Register2 edit = open(Register2.class, next());
        // The default nickname ends with the last four digits of 13900000051.
        assertEquals("用户0051", ((EditText) edit.findViewById(R.id.registerName)).getText().toString());

        // Writes an 8×8 JPEG into the cache to serve as the chosen avatar.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia picked = new LocalMedia();
        // The file is given as the crop result, and the pick callback is called directly instead
        // of through the picker screens.
        picked.setCutPath(photo.getPath());
        new HeadImagePickCallback(edit).onResult(new java.util.ArrayList<>(Collections.singletonList(picked)));
        type(edit, R.id.registerName, "新名字");
        tap(edit, R.id.commonRightTv);
        assertTrue(waitUntil(() -> "修改成功".equals(toast())));
        assertEquals("新名字", user.get("NickName"));
        // The avatar was uploaded: the saved URL points under /uploads/.
        assertTrue(String.valueOf(user.get("PhotoURL")).contains("/uploads/"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void settingsSwitchToASavedAccountAndLogOut() {
        account("13900000061", "pw6161");
        loginWith("13900000061", "pw6161");
        // The login both opens main and saves the account for switching.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        String uid = SettingsKt.getG_UID(null);

        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        tap(settings, R.id.account_toggle);
        ToggleBoundAccountActivity toggle = open(ToggleBoundAccountActivity.class, next());
        // The first saved account row must show the number just used.
        View saved = row(toggle.findViewById(R.id.recyclerView), 0);
        assertTrue(texts(saved).contains("13900000061"));
        // Switching reopens main as the same uid and posts a tracking event.
        saved.findViewById(R.id.content).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(uid, SettingsKt.getG_UID(null));
        assertTrue(server.getSeen().contains("POST Divine/Event/track"));

        // The settings activity built earlier is still used. Logging out opens the login page and
        // clears both the stored uid and the IM user.
        tap(settings, R.id.exit);
        assertEquals(LoginIIRegistActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("", SettingsKt.getG_UID(null));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void notificationSettingsUnbindTheWechatReminders() {
        Map<String, Object> user = account("13900000071", "pw7171");
        // The openid is set both in the backend row and in the app's settings, so the bound status
        // shows.
        user.put("openid", "wx-openid");
        signedIn(String.valueOf(user.get("UID")));
        SettingsKt.setG_OPEN_ID(null, "wx-openid");
        NotificationSetActivity set = Robolectric.buildActivity(NotificationSetActivity.class).setup().get();
        assertEquals(View.VISIBLE, set.findViewById(R.id.wx_bind_open_status).getVisibility());
        tap(set, R.id.wx_notification);
        // Unbinding clears the backend's openid to an empty string.
        assertTrue(waitUntil(() -> "".equals(user.get("openid"))));
    }

    @Test
    public void aboutUsShowsTheVersionAndFeedbackIsSent() {
        Map<String, Object> user = account("13900000081", "pw8181");
        signedIn(String.valueOf(user.get("UID")));
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        tap(settings, R.id.about_my);
        AboutUsActivity about = open(AboutUsActivity.class, next());
        assertTrue(texts(about.getWindow().getDecorView()).contains("版本号："));
        tap(about, R.id.yszc);
        // The privacy link opens a web view whose URL contains newsShow.
        Intent page = next();
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").contains("newsShow"));

        // The settings activity is reused after the about page.
        tap(settings, R.id.feedback);
        FeedbackActivity feedback = open(FeedbackActivity.class, next());
        tap(feedback, R.id.enter);
        // Empty feedback is refused.
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.content, "希望增加夜间模式");
        tap(feedback, R.id.enter);
        assertTrue(waitUntil(() -> "提交成功".equals(toast())));
        assertTrue(feedback.isFinishing());
        // The saved feedback row is found by the user's uid.
        assertEquals("希望增加夜间模式", server.find("feedback", "uid", String.valueOf(user.get("UID"))).get("content"));
    }

    @Test
    public void blockListShowsTheBlockedAndATapRemovesThem() {
        Map<String, Object> user = account("13900000091", "pw9191");
        String uid = String.valueOf(user.get("UID"));
        // Blocks user "1", whose display name the list must show.
        server.add("black", "id", Map.of("UID", uid, "BlackUid", "1"));
        signedIn(uid);
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        tap(settings, R.id.block_management);
        BlockManagementActivity block = open(BlockManagementActivity.class, next());
        RecyclerView list = block.findViewById(R.id.recycler_view_block);
        View blocked = row(list, 0);
        assertTrue(texts(blocked).contains("明心大师"));
        // A tap removes the row both from the backend and from the on-screen list.
        blocked.performClick();
        assertTrue(waitUntil(() -> "移除成功".equals(toast())));
        assertTrue(server.rows("black", new kotlin.Pair<>("UID", uid)).isEmpty());
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 0));
    }
}

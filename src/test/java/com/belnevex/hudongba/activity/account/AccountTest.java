/*
 * Covers the signed-in account as reached from the "me" tab, against the local server. signedIn
 * saves a ResultLoginEntity (uid "10", secret "s1", nick "Nick") through UserSessionManager before
 * each test. The logout test also calls it again to sign back in. openSettings builds
 * TabMeActivity, checks that its entries can be reached, and opens SettingActivity from the
 * settings icon, where most tests start. Answers are registered before the screens that call them
 * open, and waits use LocalServer.await because answers arrive on another thread.
 */
package com.belnevex.hudongba.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belnevex.hudongba.testsupport.Answers.click;
import static com.belnevex.hudongba.testsupport.Answers.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.service.result.entity.ResultLoginEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMeActivity;
import com.belnevex.hudongba.activity.mine.AboutActivity;
import com.belnevex.hudongba.activity.mine.SettingActivity;
import com.belnevex.hudongba.service.HuDongBaService;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.OtherApp;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.UserSessionManager;



import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The signed-in user's account, from the "me" tab: the settings, the account info the server
 * holds, binding a phone by SMS code, logging out (by the button, or when the server says the
 * session has expired), and the app's version in About and in the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Answers answers = new Answers(local);

    @Before
    public void signedIn() {
        ResultLoginEntity user = new ResultLoginEntity();
        user.uid = "10";
        user.privateSecret = "s1";
        user.userNick = "Nick";
        // Saving the entity is what makes HudongbaUtils.isLoggedIn true until a logout clears it.
        UserSessionManager.saveLoginEntity(app, user);
    }

    private SettingActivity openSettings() {
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        // Shown.assertReachable checks these "me" tab entries before the test leaves the tab.
        Shown.assertReachable(me.findViewById(R.id.switch_organizer_role), me.findViewById(R.id.layout_my_issue),
                me.findViewById(R.id.layout_my_income), me.findViewById(R.id.layout_my_template), me.findViewById(R.id.more_notice));
        me.findViewById(R.id.iv_organizer_setting).performClick();
        // next takes the activity the click started and returns it ready to drive.
        return next(me, SettingActivity.class);
    }

    @Test
    public void accountInfoShowsTheAccountAndAPhoneIsBoundBySmsCode() {
        // An empty loginMobile and isPass "0" make the screen offer binding and setting a
        // password. Only QQ is linked, so WeChat must read 未关联.
        answers.put("/app/api:1305", "{\"state\":0,\"result\":{\"loginMobile\":\"\",\"isPass\":\"0\","
                + "\"qqDataId\":\"q1\",\"qqName\":\"QQ-Nick\"}}");
        answers.put("/app/api?api.open.system.send_validation_code", "{\"state\":0,\"result\":{\"state\":\"1\"}}");
        answers.put("/app/api:1306", "{\"state\":0,\"result\":{\"isSuccess\":\"1\",\"newSecret\":\"s2\"}}");
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.layout_setting_person));
        AccountInfoActivity account = next(settings, AccountInfoActivity.class);

        TextView phone = account.findViewById(R.id.tv_profile_show_phone);
        // boundAccount becomes non-null once the answer is applied, so the labels are read after
        // that.
        LocalServer.await(() -> account.boundAccount != null);
        assertEquals("去绑定", phone.getText().toString());
        assertEquals("设置登录密码", ((TextView) account.findViewById(R.id.tv_profile_reset_psw)).getText().toString());
        assertEquals("QQ-Nick", ((TextView) account.findViewById(R.id.tv_associated_qq)).getText().toString());
        assertEquals("未关联", ((TextView) account.findViewById(R.id.tv_associated_wechat)).getText().toString());

        click(account.findViewById(R.id.layout_profile_phone));
        BindPhoneActivity bind = next(account, BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.et_enter_phone_num)).setText("13900139000");
        click(bind.findViewById(R.id.btn_get_phone_verify));
        String codeRequest = answers.sent("/app/api?api.open.system.send_validation_code");
        // The code request must carry both the typed number and the signed-in uid.
        assertTrue(codeRequest, codeRequest.contains("send_address=13900139000") && codeRequest.contains("uid=10"));
        TextView getCode = bind.findViewById(R.id.btn_get_phone_verify);
        // The countdown label only appears once the code answer is handled.
        LocalServer.await(() -> getCode.getText().toString().endsWith("秒后重新获取"));

        ((EditText) bind.findViewById(R.id.et_enter_phone_verify)).setText("654321");
        click(bind.findViewById(R.id.btn_check_phoneverify));
        String bindRequest = answers.sent("/app/api:1306");
        // The bind request pairs the number with the typed code.
        assertTrue(bindRequest, bindRequest.contains("bindMobile=13900139000") && bindRequest.contains("code=654321"));
        // The bind answer's newSecret replaces "s1", and only then is the success screen expected.
        LocalServer.await(() -> "s2".equals(AppConfig.getPrivateSecret()));
        next(bind, BindSuccessActivity.class);
    }

    @Test
    public void aboutShowsTheVersionAndTheUpdateCheckFindsItLatest() {
        // to_update "0" is the case where the check must report the app as up to date.
        answers.put("/app/api?api.open.system.versions_update", "{\"state\":0,\"result\":{\"v_log\":\"\","
                + "\"app_v_max\":\"8.4.5\",\"app_url\":\"\",\"to_update\":\"0\"}}");
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.layout_setting_about));
        AboutActivity about = next(settings, AboutActivity.class);
        assertEquals("互动吧 v8.4.5", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());

        // The update row belongs to the settings screen, so it is clicked there after About has
        // opened. The result shows only as a toast.
        click(settings.findViewById(R.id.layout_setting_check_update));
        LocalServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void logoutByTheButtonAndByAnExpiredSession() {
        SettingActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_setting_login_out).getVisibility());
        assertFalse(settings.findViewById(R.id.btn_logout).isShown()); // one 退出登录, the one that works
        // The logout asks for confirmation first, and the sure button does the logout.
        click(settings.findViewById(R.id.btn_setting_login_out));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_findpsw_email_sure).performClick();
        assertFalse(HudongbaUtils.isLoggedIn());
        // After logout the login screen is started and the settings screen finishes.
        next(settings, LoginByWechatActivity.class);
        assertTrue(settings.isFinishing());

        // signed in again, the account info finds the session expired (code 10010): logged out
        signedIn();
        // An error answer with state 1 replaces the earlier account-info answer.
        answers.put("/app/api:1305", "{\"state\":1,\"error\":{\"code\":\"10010\",\"errorDescribe\":\"expired\"}}");
        settings = openSettings();
        click(settings.findViewById(R.id.layout_setting_person));
        // The account screen is started for a result, so it is built from that intent and its
        // result is handed back to settings by hand.
        ShadowActivity.IntentForResult toAccount = shadowOf(settings).getNextStartedActivityForResult();
        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class, toAccount.intent).setup().get();
        LocalServer.await(account::isFinishing);
        assertEquals(10012, shadowOf(account).getResultCode());
        // Delivering 10012 to settings is what ends the session here.
        shadowOf(settings).receiveResult(toAccount.intent, 10012, null);
        assertFalse(HudongbaUtils.isLoggedIn());
    }

    @Test
    public void theKeptSessionEndsOnALogoutOfThisAppAndNotOfAnotherApp() throws Exception {
        // The service is started the way the tabs start it. Its started intent is then used to
        // create and start the service, so it is listening before the broadcasts are sent.
        HudongbaUtils.startHuDongBaService(app, 0L); // as the tabs start it
        Robolectric.buildService(HuDongBaService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Intent logout = new Intent("com.belnevex.hudongba.login.out");
        // A logout action sent from another app's context must leave the stored userName, "10"
        // after signedIn, in place.
        OtherApp.context().sendBroadcast(logout);
        // Idling the main looper delivers the broadcast before the assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", UserSessionManager.getString(app, "userName", ""));
        // The same action sent by this app clears the session, so userName reads empty.
        app.sendBroadcast(logout);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", UserSessionManager.getString(app, "userName", ""));
    }
}

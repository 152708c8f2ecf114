/*
 * Exercises guest logins through LoginByWechatActivity, with each server path answered by Answers.
 * LOGGED_IN is the shared login answer for the SMS-code and password logins.
 * assertLoggedInAndAnnounced waits for the logged-in state and checks the user id. It then waits
 * for the screen to finish and looks for the login-success broadcast. phonePage finds the
 * FastLoginFragment's view among the activity's fragments, and every phone-page field is read from
 * it. The third-party test checks that QQ and Weibo clicks leave the user a guest on the same
 * screen.
 */
package com.belnevex.hudongba.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belnevex.hudongba.testsupport.Answers.click;
import static com.belnevex.hudongba.testsupport.Answers.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.activity.manage.JoinAuditActivity;
import com.belnevex.hudongba.activity.account.login.FastLoginFragment;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.ErrorHintNewDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sign-in as a guest reaches it: the login screen (its one-tap stand-in fails, so the phone login
 * shows), the SMS code asked for and the login sent, both answered by the local server; the user is
 * stored and the login announced; the password login; WeChat, QQ and Weibo, whose stand-ins fail or
 * cancel, leave the screen as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Answers answers = new Answers(local);

    /**
     * The same answer serves both logins, and assertLoggedInAndAnnounced then expects the stored
     * user id to be "10".
     */
    private static final String LOGGED_IN = "{\"state\":0,\"result\":{\"loginUserId36\":\"a\",\"secret\":\"s1\","
            + "\"loginUserName\":\"Nick\",\"loginSign\":\"sig\",\"user_state\":\"1\"}}";

    private LoginByWechatActivity openLogin() {
        // as TabMainActivity and the "me" tab open it for a guest
        return Robolectric.buildActivity(LoginByWechatActivity.class,
                new Intent(app, LoginByWechatActivity.class)).setup().get();
    }

    private static View phonePage(LoginByWechatActivity login) {
        // Fragments are scanned in order, and the first FastLoginFragment gives the page. If there
        // is none, an AssertionError fails the test with a plain message.
        for (android.support.v4.app.Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FastLoginFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no phone login page");
    }

    private void assertLoggedInAndAnnounced(BaseLoginActivity login) {
        // the server has the login request; the app takes its answer on another thread
        LocalServer.await(HudongbaUtils::isLoggedIn);
        assertEquals("10", AppConfig.getUserId());
        LocalServer.await(login::isFinishing);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        boolean announced = false;
        // Any broadcast with the success action counts, wherever it sits in the list.
        for (Intent intent : sent) {
            announced |= "com.belnevex.hudongba.login.success".equals(intent.getAction());
        }
        assertTrue(announced);
    }

    @Test
    public void aScreenThatNeedsALoginGoesOnAfterTheSmsCodeLogin() {
        answers.put("/app/2106", "{\"state\":0,\"result\":\"sent\"}");
        answers.put("/app/2103", LOGGED_IN);
        // a push opening a party's sign-up audit reaches a guest
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class, new Intent(app, TabMainActivity.class)
                .putExtra("type", "push").putExtra("typeValue", "7").putExtra("value", "42")).setup().get();
        LoginByWechatActivity login = next(tabs, LoginByWechatActivity.class);
        // The login screen opens on its phone layout, with the pager on page 1.
        assertEquals(View.VISIBLE, login.phoneLoginLayout.getVisibility());
        assertEquals(1, login.viewPager.getCurrentItem());
        View page = phonePage(login);

        ((EditText) page.findViewById(R.id.et_enter_phone_num)).setText("13800138000");
        TextView getCode = page.findViewById(R.id.btn_get_phone_verify);
        click(getCode);
        String codeRequest = answers.sent("/app/2106");
        assertTrue(codeRequest, codeRequest.contains("mobile=13800138000"));
        // The code request must also carry a sign field.
        assertTrue(codeRequest.contains("sign="));
        LocalServer.await(() -> getCode.getText().toString().endsWith("秒后重新获取"));
        // The countdown makes the button unclickable, and no ErrorHintNewDialog may have been
        // shown.
        assertFalse(getCode.isClickable());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ErrorHintNewDialog);
        }

        ((EditText) page.findViewById(R.id.et_enter_phone_verify)).setText("123456");
        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        click(page.findViewById(R.id.btn_check_phoneverify));
        assertTrue(answers.sent("/app/2103").contains("loginCode=123456"));
        assertLoggedInAndAnnounced(login);

        // the main tabs take the announcement and open the audit the push asked for
        Intent audit = shadowOf(tabs).getNextStartedActivity();
        // Other started activities are skipped until JoinAuditActivity. If none is found, audit
        // ends up null and the next line fails the test.
        while (audit != null && !JoinAuditActivity.class.getName().equals(audit.getComponent().getClassName())) {
            audit = shadowOf(tabs).getNextStartedActivity();
        }
        assertEquals("42", audit.getStringExtra("info_id"));
    }

    @Test
    public void passwordLoginFromThePhonePage() {
        answers.put("/app/2100", LOGGED_IN);
        LoginByWechatActivity phoneLogin = openLogin();
        // The password link starts LoginActivity, which is then built from that same intent.
        click(phonePage(phoneLogin).findViewById(R.id.tv_login_pwd));
        Intent next = shadowOf(phoneLogin).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // the form reads in order, its account field saying what it takes
        Shown.assertReadInOrder(login.findViewById(R.id.layout_title_bar_back), login.findViewById(R.id.et_login_enter_email),
                login.findViewById(R.id.et_login_email_psw), login.findViewById(R.id.btn_login_login));
        assertEquals("登录账号", ((EditText) login.findViewById(R.id.et_login_enter_email)).getHint().toString());
        ((EditText) login.findViewById(R.id.et_login_enter_email)).setText("13800138000");
        EditText password = login.findViewById(R.id.et_login_email_psw);
        password.setText("secret1");
        // the password shows as dots, not as typed
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.btn_login_login));
        // The password login goes to its own path and must carry a loginPassword field.
        assertTrue(answers.sent("/app/2100").contains("loginPassword="));
        assertLoggedInAndAnnounced(login);
    }

    @Test
    public void thirdPartyLoginsThatFailLeaveTheScreen() {
        LoginByWechatActivity login = openLogin();
        View page = phonePage(login);
        // WeChat is not installed: its entry is hidden
        assertEquals(View.GONE, page.findViewById(R.id.ll_login_by_wechat).getVisibility());
        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);

        click(page.findViewById(R.id.ll_login_by_qq));
        click(page.findViewById(R.id.ll_login_by_weibo));
        // Idling the main looper for a second lets delayed callbacks from both clicks run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(login.isFinishing());
        assertFalse(HudongbaUtils.isLoggedIn());
        // No code login request may reach the server.
        assertFalse(answers.wasSent("/app/2103"));
    }
}

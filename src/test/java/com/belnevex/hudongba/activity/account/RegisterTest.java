/*
 * Walks two account flows from the login screens against canned server answers. Registration goes
 * from the wechat login screen's title button to the phone-and-code page, where the agreement box
 * is ticked, and then to the nickname and password page, whose submit signs the new user in and
 * broadcasts the login. A password reset goes from the forgot link through the same phone-and-code
 * step to the new password page, whose success dialog, once dismissed, finishes both reset screens
 * and leaves the login screen open. enterPhoneAndCode holds the shared step and checks the
 * send_type each flow uses.
 */
package com.belnevex.hudongba.activity.account;

import static com.belnevex.hudongba.testsupport.Answers.click;
import static com.belnevex.hudongba.testsupport.Answers.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A new user from the login screen: register with a phone and its SMS code, then a nickname and a
 * password; the new account is signed in and announced. A user who forgot the password sets a new
 * one with the phone's SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Answers answers = new Answers(local);

    /**
     * The reply to a code send, used by both flows.
     */
    private static final String CODE_SENT = "{\"state\":0,\"result\":{\"state\":\"1\"}}";
    /**
     * An empty result for the code check, after which both flows go on to their next screen.
     */
    private static final String CODE_RIGHT = "{\"state\":0,\"result\":{}}";

    /**
     * Types the phone, asks for a code and checks the request carries that phone and the flow's
     * send_type, 0 for registering and 2 for a reset, then types the code 246810 that later
     * requests must echo.
     */
    private void enterPhoneAndCode(android.app.Activity screen, android.view.View page, String phone, String sendType) {
        ((EditText) page.findViewById(R.id.et_enter_phone_num)).setText(phone);
        click(page.findViewById(R.id.btn_get_phone_verify));
        String sent = answers.sent("/app/api?api.open.system.send_validation_code");
        assertTrue(sent, sent.contains("send_address=" + phone) && sent.contains("send_type=" + sendType));
        TextView getCode = page.findViewById(R.id.btn_get_phone_verify);
        // The countdown suffix appears only after the send is answered, so this wait keeps the
        // code entry after the send.
        LocalServer.await(() -> getCode.getText().toString().endsWith("秒后重新获取"));
        ((EditText) page.findViewById(R.id.et_enter_phone_verify)).setText("246810");
    }

    @Test
    public void registerWithPhoneCodeThenNicknameAndPassword() {
        answers.put("/app/api?api.open.system.send_validation_code", CODE_SENT)
                .put("/app/api?api.open.system.verify_validation_code", CODE_RIGHT)
                .put("/app/api?api.open.system.register_user", "{\"state\":0,\"result\":{\"uid\":\"77\",\"secret\":\"s7\","
                        + "\"user_state\":\"1\",\"user_time_out\":\"0\",\"cookie_id\":\"c\",\"cookie_sign\":\"cs\"}}");
        LoginByWechatActivity login = Robolectric.buildActivity(LoginByWechatActivity.class).setup().get();
        click(login.findViewById(R.id.btn_title_bar_skip));
        RegisterActivity register = next(login, RegisterActivity.class);
        // Both buttons must be reachable on the page before they are clicked.
        Shown.assertReachable(register.findViewById(R.id.btn_get_phone_verify), register.findViewById(R.id.btn_check_phoneverify));

        enterPhoneAndCode(register, register.getWindow().getDecorView(), "13700137000", "0");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        // Clicked with the agreement ticked, and the verify request must carry the code typed by
        // enterPhoneAndCode.
        click(register.findViewById(R.id.btn_check_phoneverify));
        assertTrue(answers.sent("/app/api?api.open.system.verify_validation_code").contains("code=246810"));

        RegisterPhoneSetPswActivity setPassword = next(register, RegisterPhoneSetPswActivity.class);
        ((EditText) setPassword.findViewById(R.id.et_phone_nickname)).setText("NewUser");
        ((EditText) setPassword.findViewById(R.id.et_phone_psw)).setText("secret7");
        ((EditText) setPassword.findViewById(R.id.et_phone_confirm)).setText("secret7");
        click(setPassword.findViewById(R.id.btn_phone_regist));
        // The register request reuses the phone and code from the first page, so those are checked
        // here rather than the nickname or password.
        String sent = answers.sent("/app/api?api.open.system.register_user");
        assertTrue(sent, sent.contains("reg_address=13700137000") && sent.contains("code=246810"));

        // The password screen finishes only after the register answer is handled; by then uid 77
        // from that answer is the signed-in user and the phone page is closing too.
        LocalServer.await(setPassword::isFinishing);
        assertTrue(HudongbaUtils.isLoggedIn());
        assertEquals("77", AppConfig.getUserId());
        assertTrue(register.isFinishing());
        // The last broadcast sent is taken as the login announcement.
        Intent announced = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.belnevex.hudongba.login.success", announced.getAction());
    }

    @Test
    public void forgottenPasswordIsResetWithThePhoneCode() {
        answers.put("/app/api?api.open.system.send_validation_code", CODE_SENT)
                .put("/app/api?api.open.system.verify_validation_code", CODE_RIGHT)
                .put("/app/api?api.open.system.update_pass", "{\"state\":0,\"result\":{\"state\":\"1\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_login_forget));
        FindPassWordActivity find = next(login, FindPassWordActivity.class);
        Shown.assertReachable(find.findViewById(R.id.layout_title_bar_back), find.findViewById(R.id.btn_get_phone_verify),
                find.findViewById(R.id.btn_check_phoneverify));

        // A reset asks for its code with send_type 2, where registration uses 0.
        enterPhoneAndCode(find, find.getWindow().getDecorView(), "13600136000", "2");
        click(find.findViewById(R.id.btn_check_phoneverify));
        assertTrue(answers.sent("/app/api?api.open.system.verify_validation_code").contains("send_address=13600136000"));

        FindPswPhoneSetPswActivity reset = next(find, FindPswPhoneSetPswActivity.class);
        ((EditText) reset.findViewById(R.id.et_phone_psw)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.et_phone_confirm)).setText("newpass1");
        click(reset.findViewById(R.id.btn_finish));
        String sent = answers.sent("/app/api?api.open.system.update_pass");
        // new_pass= is only checked to be present, and its value is not compared.
        assertTrue(sent, sent.contains("address=13600136000") && sent.contains("code=246810") && sent.contains("new_pass="));
        // "重设成功": closing it leaves the find-password screens for the login screen
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the success dialog and idling the main looper lets its close handling finish
        // both reset screens before they are checked.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(reset.isFinishing() && find.isFinishing());
        // The login screen under them stays open.
        assertFalse(login.isFinishing());
    }
}

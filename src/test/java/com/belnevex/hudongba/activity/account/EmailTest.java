package com.belnevex.hudongba.activity.account;

import static com.belnevex.hudongba.testsupport.Answers.click;
import static com.belnevex.hudongba.testsupport.Answers.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.SettingActivity;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;

import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The email of 账户与安全 (from the settings): a new address bound, and an address whose link has
 * not been followed yet, shown with the time left to verify it and its mail sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Answers answers = new Answers(local);

    @Before
    public void signedIn() {
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "10");
        AppConfig.privateSecret = "s1";
    }

    private AccountInfoActivity openAccount(String emailState) {
        // emailState is spliced in as given: "1" is used for a bound address, and "2" for one not
        // yet verified, which makes tv_bind_email_state visible.
        answers.put("/app/api:1305", "{\"state\":0,\"result\":{\"loginMobile\":\"13800138000\",\"isPass\":\"1\","
                + "\"loginEmail\":\"old@a.cn\",\"emailState\":\"" + emailState + "\"}}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.layout_setting_person));
        AccountInfoActivity account = next(settings, AccountInfoActivity.class);
        LocalServer.await(() -> account.accountMsg != null);
        return account;
    }

    @Test
    public void theEmailIsChanged() {
        answers.put("/app/api?api.open.system.send_validation_code", "{\"state\":0,\"result\":{\"state\":\"1\"}}");
        AccountInfoActivity account = openAccount("1");
        assertEquals("old@a.cn", ((TextView) account.findViewById(R.id.tv_profile_show_email)).getText().toString());
        click(account.findViewById(R.id.layout_profile_email));
        // The change screen is started for a result, so it is built from the started intent.
        Intent toEmail = shadowOf(account).getNextStartedActivityForResult().intent;
        ChangeEmailActivity change = Robolectric.buildActivity(ChangeEmailActivity.class, toEmail).setup().get();
        assertEquals("当前已绑定的邮箱：old@a.cn", ((TextView) change.findViewById(R.id.tv_has_email)).getText().toString());

        ((EditText) change.findViewById(R.id.et_set_nickname)).setText("new@b.cn");
        // The new address is submitted with the title bar's skip button.
        click(change.findViewById(R.id.btn_title_bar_skip));
        String sent = answers.sent("/app/api?api.open.system.send_validation_code");
        // The address goes out URL-encoded, so "@" becomes %40, together with the uid.
        assertTrue(sent, sent.contains("send_address=new%40b.cn") && sent.contains("uid=10"));
        // the answer comes on another thread: wait for the change to be announced
        LocalServer.await(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.belnevex.hudongba.change.email.success".equals(i.getAction())));
        // Only the last broadcast is checked: it must be the change announcement, with the new
        // address under "email".
        Intent announced = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.belnevex.hudongba.change.email.success", announced.getAction());
        assertEquals("new@b.cn", announced.getStringExtra("email"));
        // Confirming the dialog that follows the change closes the change screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_findpsw_email_sure).performClick();
        assertTrue(change.isFinishing());
    }

    @Test
    public void anUnverifiedEmailShowsItsTimeLeftAndTheMailIsSentAgain() throws Exception {
        // now is parsed from the same text the answer gives as serverTime, so the timeout below is
        // measured from server time and not from the clock of the test machine.
        long now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-05-01 10:00:00").getTime();
        // The timeout is now plus 3 × 3,600,000 ms plus 60,000 ms, which is 10,860,000 ms or 3 h 1
        // min. The expected text names 3 hours, so the extra minute does not show.
        answers.put("/app/api?api.open.user.getdetails", "{\"state\":0,\"serverTime\":\"2026-05-01 10:00:00\",\"result\":"
                + "{\"user_login_email\":\"old@a.cn\",\"user_email_timeout\":\"" + (now + 3 * 3600000L + 60000) + "\"}}")
                .put("/app/api?api.open.system.send_validation_code", "{\"state\":0,\"result\":{\"state\":\"1\"}}");
        AccountInfoActivity account = openAccount("2");
        assertEquals(View.VISIBLE, account.findViewById(R.id.tv_bind_email_state).getVisibility());
        click(account.findViewById(R.id.layout_profile_email));
        VerifyEmailActivity verify = next(account, VerifyEmailActivity.class);
        TextView timeLeft = verify.findViewById(R.id.tv_verify_email_time);
        // The details answer comes on another thread, so the text is read once it is filled.
        LocalServer.await(() -> timeLeft.getText().length() > 0);
        assertEquals("请在3小时内完成邮箱验证", timeLeft.getText().toString());
        assertEquals("old@a.cn", ((TextView) verify.findViewById(R.id.tv_verify_email)).getText().toString());

        click(verify.findViewById(R.id.layout_verify_email_resend));
        // The resend goes to the address on screen, URL-encoded.
        assertTrue(answers.sent("/app/api?api.open.system.send_validation_code").contains("send_address=old%40a.cn"));
        // The resend answer is taken as handled once a dialog is showing.
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}

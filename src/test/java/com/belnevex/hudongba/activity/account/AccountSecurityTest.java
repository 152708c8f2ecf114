/*
 * Tests 账户与安全 as reached from the settings, with a LocalServer whose answers are registered
 * through Answers. Before each test the app is marked signed in as user "10" with private secret
 * "s1". openAccount registers the account-info answer, where isPass decides whether a password
 * already exists. It then opens AccountInfoActivity from SettingActivity and waits until
 * accountMsg is loaded. Server answers are handled on another thread, so steps after a click wait
 * with LocalServer.await before reading state or answers.sent.
 */
package com.belnevex.hudongba.activity.account;

import static com.belnevex.hudongba.testsupport.Answers.click;
import static com.belnevex.hudongba.testsupport.Answers.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.SettingActivity;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 账户与安全, from the settings: the login password changed or set for the first time, and the
 * account cancelled (the email's jobs are EmailTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This field is declared after local because field initializers run in textual order, so
     * Answers receives the rule instance that is already built.
     */
    private final Answers answers = new Answers(local);

    @Before
    public void signedIn() {
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "10");
        // The secret is set directly on the static field, and the password test later expects it
        // replaced with "s2".
        AppConfig.privateSecret = "s1";
    }

    private AccountInfoActivity openAccount(String isPass) {
        // isPass is spliced into the answer as given: "1" stands for an account with a password
        // and "0" for one without. upKey "k9" is what the first-password flow must send as
        // old_pass.
        answers.put("/app/api:1305", "{\"state\":0,\"result\":{\"loginMobile\":\"13800138000\",\"isPass\":\""
                + isPass + "\",\"upKey\":\"k9\"}}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.layout_setting_person));
        AccountInfoActivity account = next(settings, AccountInfoActivity.class);
        // The wait covers the account-info answer, so clicks on the screen happen only after it is
        // applied.
        LocalServer.await(() -> account.accountMsg != null);
        return account;
    }

    /**
     * The new and confirm fields get the same text so they match before submitting.
     * ResetPswActivity and SetPswActivity both use these ids, so one helper serves both.
     */
    private void enterPassword(android.app.Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.et_reset_psw_new)).setText(password);
        ((EditText) screen.findViewById(R.id.et_reset_psw_confirm)).setText(password);
        click(screen.findViewById(R.id.btn_ok));
    }

    @Test
    public void thePasswordIsChangedOrSetForTheFirstTime() {
        // The update answer carries new_secret "s2", which must end up as the stored private
        // secret.
        answers.put("/app/api?api.open.user.updatepass", "{\"state\":0,\"result\":{\"new_secret\":\"s2\"}}");
        AccountInfoActivity account = openAccount("1");
        click(account.findViewById(R.id.layout_profile_reset_psw));
        ResetPswActivity reset = next(account, ResetPswActivity.class);
        // the title bar above the fields, each saying what it takes, above the submit
        Shown.assertReadInOrder(reset.findViewById(R.id.layout_title_bar_back), reset.findViewById(R.id.et_reset_psw_old),
                reset.findViewById(R.id.et_reset_psw_new), reset.findViewById(R.id.et_reset_psw_confirm), reset.findViewById(R.id.btn_ok));
        // Each of the three fields must carry a non-empty hint.
        for (int field : new int[] {R.id.et_reset_psw_old, R.id.et_reset_psw_new, R.id.et_reset_psw_confirm}) {
            assertTrue(((EditText) reset.findViewById(field)).getHint().length() > 0);
        }
        ((EditText) reset.findViewById(R.id.et_reset_psw_old)).setText("oldpass1");
        enterPassword(reset, "newpass1");
        String sent = answers.sent("/app/api?api.open.user.updatepass");
        // The request must have old_pass and new_pass, but must not hold the typed old password as
        // plain text.
        assertTrue(sent, sent.contains("old_pass=") && !sent.contains("old_pass=oldpass1") && sent.contains("new_pass="));
        LocalServer.await(reset::isFinishing);
        // The stored secret is read only after the screen finishes, which happens once the answer
        // is handled.
        assertEquals("s2", AppConfig.getPrivateSecret());

        // an account with no password sets one with its up key in the old one's place
        account = openAccount("0");
        // With isPass "0" the row reads 设置登录密码 instead of offering a change.
        assertEquals("设置登录密码", ((TextView) account.findViewById(R.id.tv_profile_reset_psw)).getText().toString());
        click(account.findViewById(R.id.layout_profile_reset_psw));
        SetPswActivity set = next(account, SetPswActivity.class);
        enterPassword(set, "firstpw1");
        LocalServer.await(set::isFinishing);
        // The first-password request puts the account's upKey where the old password would go.
        assertTrue(answers.sent("/app/api?api.open.user.updatepass").contains("old_pass=k9"));
    }

    @Test
    public void theAccountIsCancelled() {
        answers.put("/app/api:1313", "{\"state\":0,\"result\":{}}");
        AccountInfoActivity account = openAccount("1");
        click(account.findViewById(R.id.layout_unsubscribe));
        // The cancel click opens a dialog, and its sure button sends the cancel call.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_findpsw_email_sure).performClick();
        assertTrue(answers.sent("/app/api:1313").contains("uid=10"));
        LocalServer.await(account::isFinishing);
        // After cancelling, the screen finishes with result code 10012, the same code AccountTest
        // expects for an expired session.
        assertEquals(10012, shadowOf(account).getResultCode());
    }
}

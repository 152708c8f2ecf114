/*
 * Opens the profile from the me tab's personal data row with a signed-in user whose details come
 * from a canned getdetails answer, then follows two flows. The nickname row starts the nickname
 * screen for a result, passing the old nickname; saving there sends updatenick, and handing that
 * result back to the profile updates the shown nickname and broadcasts the new one. The phone row
 * opens the change-phone screen, where a code is requested for a new number and verified, after
 * which the profile shows the number from a swapped details answer.
 */
package com.belnevex.hudongba.activity.account;

import static com.belnevex.hudongba.testsupport.Answers.click;
import static com.belnevex.hudongba.testsupport.Answers.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMeActivity;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 个人资料, from the partner page of the "me" tab: the profile the server holds, a new nickname
 * set on its own screen (shown on the profile and announced), and the bound phone changed by a
 * code sent to the new number.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by openProfile and the tests: replies are registered per API path here, and the body
     * sent to each path is read back with sent().
     */
    private final Answers answers = new Answers(local);

    /**
     * Runs before each test, so every screen sees user 10 signed in with a secret.
     */
    @Before
    public void signedIn() {
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "10");
        AppConfig.privateSecret = "s1";
    }

    /**
     * Builds a getdetails answer in which the login and bound mobile are both the given phone, so
     * a test can change the number the profile reloads; details("13900139000") makes the profile
     * show 13900139000.
     */
    private static String details(String phone) {
        return "{\"state\":0,\"result\":{\"user_id\":\"10\",\"user_nick\":\"Old\",\"user_login_mobile\":\""
                + phone + "\",\"user_sex\":\"女\",\"user_bind_mobile\":\"" + phone + "\",\"user_address\":\"Hangzhou\"}}";
    }

    /**
     * The details answer is registered before the me tab is built, so the profile's first load
     * already finds it.
     */
    private ProfileActivity openProfile() {
        answers.put("/app/api?api.open.user.getdetails", details("13800138000"));
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        click(me.findViewById(R.id.layout_personal_data));
        return next(me, ProfileActivity.class);
    }

    @Test
    public void theProfileIsShownAndANewNicknameIsSaved() {
        answers.put("/app/api?api.open.user.updatenick", "{\"state\":0,\"result\":{}}");
        ProfileActivity profile = openProfile();
        TextView nick = profile.findViewById(R.id.tv_profile_show_nick);
        LocalServer.await(() -> "Old".equals(nick.getText().toString()));
        assertEquals("13800138000", ((TextView) profile.findViewById(R.id.tv_profile_show_phone)).getText().toString());
        assertEquals("女", ((TextView) profile.findViewById(R.id.tv_profile_show_sex)).getText().toString());
        assertEquals("Hangzhou", ((TextView) profile.findViewById(R.id.tv_profile_show_location)).getText().toString());

        click(profile.findViewById(R.id.layout_profile_nickname));
        // The nickname screen is started for a result, so its intent is taken from that queue and
        // reused below to deliver the result back.
        Intent toNick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("Old", toNick.getStringExtra("nickName"));
        SetNickNameActivity setNick = Robolectric.buildActivity(SetNickNameActivity.class, toNick).setup().get();
        ((EditText) setNick.findViewById(R.id.et_set_nickname)).setText("NewNick");
        click(setNick.findViewById(R.id.btn_title_bar_skip));
        String sent = answers.sent("/app/api?api.open.user.updatenick");
        assertTrue(sent, sent.contains("new_nick=NewNick") && sent.contains("uid=10"));
        // The nickname screen finishes only after its request is answered, so its result is read
        // after this wait.
        LocalServer.await(setNick::isFinishing);

        // The result code and intent set by the nickname screen are handed to the profile by hand,
        // keyed by the intent that started it, as they would be on return.
        shadowOf(profile).receiveResult(toNick, shadowOf(setNick).getResultCode(), shadowOf(setNick).getResultIntent());
        assertEquals("NewNick", nick.getText().toString());
        // The last broadcast sent is taken as the nickname announcement.
        Intent announced = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.belnevex.hudongba.update_nick", announced.getAction());
        assertEquals("NewNick", announced.getStringExtra("nick"));
    }

    @Test
    public void theBoundPhoneIsChangedByACodeSentToTheNewNumber() {
        answers.put("/app/api?api.open.system.send_validation_code", "{\"state\":0,\"result\":{\"state\":\"1\"}}")
                .put("/app/api?api.open.system.verify_validation_code", "{\"state\":0,\"result\":{\"next_action\":\"0\"}}");
        ProfileActivity profile = openProfile();
        TextView phone = profile.findViewById(R.id.tv_profile_show_phone);
        LocalServer.await(() -> "13800138000".equals(phone.getText().toString()));
        click(profile.findViewById(R.id.layout_profile_phone));
        ChangePhoneOldActivity change = next(profile, ChangePhoneOldActivity.class);
        assertEquals("修改手机号", ((TextView) change.findViewById(R.id.tv_title_bar_title)).getText().toString());

        ((EditText) change.findViewById(R.id.et_register_enter_phone)).setText("13900139000");
        click(change.findViewById(R.id.btn_register_getverify_phone));
        String codeSent = answers.sent("/app/api?api.open.system.send_validation_code");
        // The code request carries the new number as send_address and the current one, from the
        // profile's details, as address_old.
        assertTrue(codeSent, codeSent.contains("send_address=13900139000") && codeSent.contains("address_old=13800138000"));
        TextView getCode = change.findViewById(R.id.btn_register_getverify_phone);
        // The get-code button becomes unclickable once the send is answered, which orders the code
        // entry after it.
        LocalServer.await(() -> !getCode.isClickable());

        // Swapped before verifying, so the details the profile reloads after the change carry the
        // new number.
        answers.put("/app/api?api.open.user.getdetails", details("13900139000"));
        ((EditText) change.findViewById(R.id.et_phone_verify)).setText("12345");
        click(change.findViewById(R.id.btn_title_bar_skip));
        String verified = answers.sent("/app/api?api.open.system.verify_validation_code");
        assertTrue(verified, verified.contains("code=12345") && verified.contains("address_old=13800138000"));
        LocalServer.await(change::isFinishing);
        // the profile hears of the new number and shows it
        LocalServer.await(() -> "13900139000".equals(phone.getText().toString()));
    }
}

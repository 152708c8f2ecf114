/*
 * Opens the profile from the me tab for a user whose details hold an empty sex, picks one option
 * in the sex popup and confirms it, then checks the request this sends, the shown value and the
 * hidden tip. The test then reopens the popup and closes it by tapping its dim background, idling
 * the main looper so the close can finish before it is checked.
 */
package com.belnevex.hudongba.activity.account;

import static com.belnevex.hudongba.testsupport.Answers.click;
import static com.belnevex.hudongba.testsupport.Answers.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMeActivity;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** 个人资料: the sex chosen in the profile's sex popup is shown and saved alone. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSexTest {

    /**
     * The rule's server receives every request the screens make, and the Answers built on it hold
     * the reply for each API path.
     */
    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void theChosenSexIsShownAndSaved() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "10");
        AppConfig.privateSecret = "s1";
        Answers answers = new Answers(local)
                .put("/app/api?api.open.user.getdetails", "{\"state\":0,\"result\":{\"user_id\":\"10\",\"user_sex\":\"\"}}")
                .put("/app/api?api.open.user.manager_credential", "{\"state\":0,\"result\":{\"state\":\"1\"}}");
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        click(me.findViewById(R.id.layout_personal_data));
        ProfileActivity profile = next(me, ProfileActivity.class);
        TextView sex = profile.findViewById(R.id.tv_profile_show_sex);
        // no sex is held yet
        LocalServer.await(() -> "未填写".equals(String.valueOf(sex.getHint())));

        click(profile.findViewById(R.id.layout_profile_sex));
        // The popup opened by the row click is taken as the application's latest PopupWindow, and
        // its content view holds the option and confirm buttons.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.btn_pop_man).performClick();
        popup.findViewById(R.id.btn_out_sure).performClick();

        String sent = answers.sent("/app/api?api.open.user.manager_credential");
        // Each empty value is followed by an &, so birthday and city are sent blank while the uid
        // and the chosen sex are sent with values.
        assertTrue(sent, sent.contains("uid=10") && sent.contains("user_sex=%E7%94%B7")
                && sent.contains("user_birthday=&") && sent.contains("user_city_id=&"));
        assertEquals("男", sex.getText().toString());
        assertEquals(View.VISIBLE, sex.getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.tv_bind_sex_tip).getVisibility());

        // a tap on the dim area above the popup's panel closes it
        click(profile.findViewById(R.id.layout_profile_sex));
        PopupWindow again = shadowOf(app).getLatestPopupWindow();
        Shown.tap(again.getContentView().findViewById(R.id.iv_pop_bg));
        // The popup does not close at once, so the main looper is advanced 400 ms before isShowing
        // is read.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertFalse(again.isShowing());
    }
}

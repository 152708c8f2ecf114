/*
 * Runs the start screens under Robolectric while the local server answers their requests. Each
 * test builds one activity, waits on its answers with LocalServer.await, then takes the intent the
 * screen started and builds the next screen from it by hand, because Robolectric only records
 * started activities. The CacheUtil flags decide which path SplashActivity takes, so the
 * returning-user test writes them before it builds the splash. The @Before answer gives every test
 * an empty splash ad list; one test then puts its own answer under the same path.
 */
package com.belnevex.hudongba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.guide.GuideActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.OtherApp;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.view.AgreementDialogActivtiy;
import com.belnevex.hudongba.view.BasicEditionHdbActivtiy;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/**
 * The start: MainApplication, then SplashActivity (its requests answered by the local server, the
 * splash ad answering "no ad") goes on to the guide and the agreement on a first run, or straight
 * to the main tabs for a returning user; the tabs switch, and the trip tab asks a guest to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Each test gets its own LocalServer, and the Answers and awaits below rely on it.
     */
    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void theSplashAdIsNone() {
        // This is registered before any activity is built, so the splash's first request already
        // finds it.
        new Answers(local).put("/app/api:4519", "{\"state\":0,\"result\":{\"screenList\":[]}}");
    }

    /**
     * Peeking leaves the intent queued, so getNextStartedActivity then returns that same intent.
     */
    private static Intent awaitStarted(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        LocalServer.await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** The enter button of the guide's last page bound most recently (the only page that shows it). */
    private static View lastPageButton(ViewPager pager) {
        // The pager keeps neighbouring pages as children too, so the search runs from the last
        // child down. This relies on some bound page showing its button; otherwise the index goes
        // below zero.
        for (int i = pager.getChildCount() - 1; ; i--) {
            View button = pager.getChildAt(i).findViewById(R.id.iv_button);
            if (button.getVisibility() == View.VISIBLE) return button;
        }
    }

    /** The screen the current tab holds (Robolectric's TabHost keeps the tabs' intents). */
    private static String tabContent(TabHost host) {
        // Reads the class name from the intent that the current tab spec holds as its content.
        return shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void firstRunGoesThroughGuideAndAgreementToTheTabs() {
        // Robolectric builds the application named in the manifest, so this checks that the
        // manifest names MainApplication.
        assertTrue(app instanceof MainApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // No flags are stored yet, so this is a first run: the splash opens the guide and finishes
        // itself.
        Intent guide = awaitStarted(splash);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ((ViewPager) guideActivity.findViewById(R.id.guide_viewpager)).setCurrentItem(3, false);
        // Moving straight to the fourth page (index 3) makes the guide start the agreement for a
        // result, and this takes that request.
        ShadowActivity.IntentForResult agreement = shadowOf(guideActivity).getNextStartedActivityForResult();
        assertEquals(AgreementDialogActivtiy.class.getName(), agreement.intent.getComponent().getClassName());

        AgreementDialogActivtiy agreementActivity =
                Robolectric.buildActivity(AgreementDialogActivtiy.class, agreement.intent).setup().get();
        // 不同意 asks again: its notice reads title, text, then 同意, 退出 and 基础版, each with its word
        agreementActivity.findViewById(R.id.btn_dialog_update_later).performClick();
        // The latest dialog is the notice that the 不同意 click just opened.
        Dialog notice = ShadowDialog.getLatestDialog();
        TextView agree = notice.findViewById(R.id.tv_agree);
        Shown.assertReadInOrder(notice.findViewById(R.id.tv_dialog_title), notice.findViewById(R.id.tv_findpsw_success), agree,
                notice.findViewById(R.id.tv_exit), notice.findViewById(R.id.ll_goto_basic));
        // Joining both texts with a space checks each button's word exactly, with nothing extra.
        assertEquals("同意 退出", agree.getText() + " " + ((TextView) notice.findViewById(R.id.tv_exit)).getText());
        assertTrue(Shown.text(notice.findViewById(R.id.ll_goto_basic), "基础版") != null);
        agree.performClick();
        assertTrue(agreementActivity.isFinishing());
        // 11256 is the result code that is handed back to the guide below.
        assertEquals(11256, shadowOf(agreementActivity).getResultCode());
        // Each key is read with the default opposite to the value expected, so the assert fails if
        // accepting never wrote the key.
        assertFalse(CacheUtil.getBoolean(app, CacheUtil.userAgreementConfigKey, true));
        assertTrue(CacheUtil.getBoolean(app, CacheUtil.clickUserAgreementConfigKey, false));

        // Delivers the agreement's result to the guide by hand, as the system would when the
        // agreement closes.
        shadowOf(guideActivity).receiveResult(agreement.intent, 11256, null);
        ViewPager pager = guideActivity.findViewById(R.id.guide_viewpager);
        // Once the result arrives, the last page's enter button is enabled.
        assertTrue(lastPageButton(pager).isEnabled());
        // back to the first page and again to the last: its button, bound anew, still lets the user in
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(3, false);
        View enter = lastPageButton(pager);
        assertTrue(enter.isEnabled());
        enter.performClick();

        // The enter click starts the tabs and stores false under isFirstInAPP, the same flag the
        // returning-user test sets by hand.
        Intent main = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(CacheUtil.getBoolean(app, "isFirstInAPP", true));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedOnTheTabs() {
        // 8.10.0 is newer than the installed 8.4.5, though it sorts before it as text
        new Answers(local).put("/app/api?api.open.system.versions_update", "{\"state\":0,\"result\":{\"v_log\":\"fixes\","
                + "\"app_v_max\":\"8.10.0\",\"app_url\":\"\",\"to_update\":\"0\"}}");
        // Builds the tabs directly and hands them to SplashActivity.loadAppConfig, so the version
        // answer is handled with the tabs as the context.
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        SplashActivity.loadAppConfig(tabs);
        // Another dialog may be the latest for a while, so the wait also requires that the dialog
        // holds the version view.
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_dialog_version) != null);
        TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_dialog_version);
        assertEquals("V8.10.0", version.getText().toString());
        // AppConfig.shareTitle is static, so it is reset here and later tests see no value left
        // from this one.
        AppConfig.shareTitle = "";
    }

    @Test
    public void returningUserGoesFromSplashToTheTabsAndSwitchesThem() {
        // The three values that a finished first run leaves, as the first-run test asserts; with
        // them set, the splash goes straight to the tabs.
        CacheUtil.putBoolean(app, "isFirstInAPP", false);
        CacheUtil.putBoolean(app, CacheUtil.userAgreementConfigKey, false);
        CacheUtil.putBoolean(app, CacheUtil.clickUserAgreementConfigKey, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent main = awaitStarted(splash);
        assertEquals(TabMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class, main).setup().get();
        TabHost host = tabs.getTabHost();
        // the tab buttons carry their titles, and the tab content has room above them
        int[] titles = {R.string.find, R.string.shop, R.string.menu_publish, R.string.tour, R.string.me};
        // The buttons are listed in the same order as the titles, so index i pairs each button
        // with its title.
        int[] buttons = {R.id.radio_recommend, R.id.radio_shop, R.id.radio_post, R.id.radio_manage, R.id.radio_mine};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(tabs.getString(titles[i]), ((TextView) tabs.findViewById(buttons[i])).getText().toString());
        }
        // Idling the main looper runs the pending layout, so the sizes and positions below are
        // real.
        shadowOf(Looper.getMainLooper()).idle();
        View content = tabs.findViewById(android.R.id.tabcontent);
        int[] contentAt = new int[2];
        int[] buttonAt = new int[2];
        content.getLocationInWindow(contentAt);
        tabs.findViewById(R.id.radio_recommend).getLocationInWindow(buttonAt);
        assertTrue(content.getHeight() > 0);
        // contentAt[1] is the top of the content in the window, so the content's bottom must be at
        // or above the first tab button's top.
        assertTrue(contentAt[1] + content.getHeight() <= buttonAt[1]);
        assertEquals("recommend_tab", host.getCurrentTabTag());
        assertEquals(TabNewHomeActivity.class.getName(), tabContent(host));
        tabs.findViewById(R.id.radio_shop).performClick();
        assertEquals("shop_tab", host.getCurrentTabTag());
        assertEquals(TabSearchNewActivity.class.getName(), tabContent(host));
        tabs.findViewById(R.id.radio_mine).performClick();
        assertEquals("mine_tab", host.getCurrentTabTag());
        assertEquals(TabMeActivity.class.getName(), tabContent(host));

        // the trip tab needs a login: a guest is sent to the login screen and the tab stays
        tabs.findViewById(R.id.radio_manage).performClick();
        assertEquals("mine_tab", host.getCurrentTabTag());
        // Other screens may be started before the login screen, so the loop drains started intents
        // until it meets LoginByWechatActivity or runs out.
        Intent login = shadowOf(tabs).getNextStartedActivity();
        while (login != null && !LoginByWechatActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = shadowOf(tabs).getNextStartedActivity();
        }
        assertTrue(login != null);
    }

    @Test
    public void aSplashAdIsTakenUnlessItsIdIsOneAlreadyShown() {
        // "2" was never shown, though it is part of the shown "12"
        CacheUtil.putString(app, "splash.screen_id7", ",12");
        new Answers(local).put("/app/api:4519", "{\"state\":0,\"result\":{\"screenList\":[{\"screenId\":\"2\","
                + "\"areaId\":\"7\",\"img_url\":\"\",\"img_v\":\"1\",\"state\":\"1\",\"end_time\":\"\",\"openType\":\"\","
                + "\"openTypeValue\":\"\",\"miniId\":\"\",\"last\":\"\"}]}}");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash stores the id of the ad it takes under splash_id, so the wait ends once that
        // key reads "2".
        LocalServer.await(() -> "2".equals(CacheUtil.getString(app, "splash_id", "")));
    }

    @Test
    public void theBasicEditionsAgreeAcceptsTheAgreementAndAnotherAppCannot() throws Exception {
        // An agreement screen built with no intent, which the broadcast below tries to close.
        AgreementDialogActivtiy agreement = Robolectric.buildActivity(AgreementDialogActivtiy.class).setup().get();
        // A broadcast sent from another app's context must not close the screen; idling delivers
        // it, and the agreement stays unaccepted.
        OtherApp.context().sendBroadcast(new Intent("closeAgreement"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(agreement.isFinishing());
        assertTrue(CacheUtil.getBoolean(app, CacheUtil.userAgreementConfigKey, true));

        // 基础版: its skip asks again, and 同意 there accepts on the agreement screen
        BasicEditionHdbActivtiy basic = Robolectric.buildActivity(BasicEditionHdbActivtiy.class).setup().get();
        basic.findViewById(R.id.btn_title_bar_skip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // Idling runs whatever the 同意 click posted to the main looper before the agreement screen
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agreement.isFinishing());
        assertFalse(CacheUtil.getBoolean(app, CacheUtil.userAgreementConfigKey, true));
    }
}

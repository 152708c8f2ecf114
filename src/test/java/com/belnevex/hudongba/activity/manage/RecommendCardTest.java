/*
 * Drives the home recommendation card flow against a local HTTP server that answers from an
 * ApiAnswers dispatcher keyed by API. The test opens event 5001's management screen and switches
 * to the promotion tab. It then builds each next activity from the intent the previous one
 * started, waiting on the server with LocalServer.await before each check. Finally the request
 * recorded under 12002 is checked field by field, and closing the success dialog must set the
 * result the caller refreshes on.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.filter.PartyManageTest;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * 首页推荐卡 from the promotion tab of one event: the organiser's unused cards, and one card spent
 * on the event in its city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RecommendCardTest {

    /**
     * LocalServer is a JUnit rule, so its server lives for one test; signIn attaches the
     * ApiAnswers dispatcher to it.
     */
    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    /**
     * Runs before each test: it marks user 1001 as logged in, sets the private secret read through
     * AppConfig, and routes every request to api so the answers queued with ok are the ones
     * served.
     */
    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        local.server.setDispatcher(api);
    }

    @Test
    public void aHomeCardIsSpentOnTheEventInItsCity() {
        // The card list reports two unused cards, u8 in state 0 and u9 in state 1. Key 51 gives
        // the event in 杭州 with city id 330100, 12006 reports it is not yet recommended, and 12002
        // accepts with an empty object.
        api.ok("12004", "{\"notUseCount\":\"2\",\"userPropList\":[{\"userPropId\":\"u8\",\"state\":\"0\"},"
                + "{\"userPropId\":\"u9\",\"state\":\"1\"}],\"appDescList\":[{\"introduceMap\":{\"title\":\"Home card\","
                + "\"equityList\":[\"Shown first\"]}}]}")
                .ok("51", "{\"title\":\"Spring run\",\"posterImageApp\":\"\",\"cityName\":\"杭州\",\"areaLev2Id\":\"330100\"}")
                .ok("12006", "{\"isRecommend\":\"0\"}").ok("12002", "{}");
        TabManageActivity manage = PartyManageTest.openEvent();
        manage.findViewById(R.id.layout_promote).performClick();
        Shown.settle();
        manage.getSupportFragmentManager().findFragmentByTag("Promote").getView()
                .findViewById(R.id.btn_home_used).performClick();
        Intent open = shadowOf(manage).getNextStartedActivity();
        assertEquals(HomeRecommendationCardActivity.class.getName(), open.getComponent().getClassName());

        HomeRecommendationCardActivity cards = Robolectric.buildActivity(HomeRecommendationCardActivity.class, open).setup().get();
        // The count view shows notUseCount, so seeing "2" proves the 12004 answer has been
        // applied.
        LocalServer.await(() -> "2".equals(cards.cardNumView.getText().toString()));
        assertEquals("1001", api.last("12004").get("propId"));
        // The tap is expected to pick u9, the card in state 1, not the first card in the list.
        cards.usedView.performClick();
        Intent use = shadowOf(cards).getNextStartedActivity();
        assertEquals(UsedRecommendCardActivity.class.getName(), use.getComponent().getClassName());
        assertEquals("u9", use.getStringExtra("userPropId"));

        UsedRecommendCardActivity used = Robolectric.buildActivity(UsedRecommendCardActivity.class, use).setup().get();
        // The used-card screen fills its city from the event's cityName, and this has to happen
        // before confirm is tapped.
        LocalServer.await(() -> "杭州".equals(used.chooseAddressView.getText().toString()));
        used.findViewById(R.id.confirm).performClick();
        // Waits for both the request and the success dialog, because the request runs off the main
        // thread and the dialog only appears after its answer.
        LocalServer.await(() -> api.last("12002") != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_findpsw_success) != null);

        Map<String, String> sent = api.last("12002");
        assertEquals("u9", sent.get("userPropId"));
        assertEquals("1001", sent.get("propId"));
        // infoId36 is expected as "3ux" for the event opened as 5001.
        assertEquals("3ux", sent.get("infoId36"));
        assertEquals("330100", sent.get("cityId"));
        assertEquals("杭州", sent.get("cityName"));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("已推荐至互动吧杭州首页推荐位",
                ((TextView) result.findViewById(R.id.tv_findpsw_success)).getText().toString());
        result.findViewById(R.id.btn_dialog_findpsw_email_sure).performClick();
        // Only the dialog's button sets result code 101 with refresh "1".
        assertEquals(101, shadowOf(used).getResultCode());
        assertEquals("1", shadowOf(used).getResultIntent().getStringExtra("refresh"));
    }
}

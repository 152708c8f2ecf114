/*
 * Starts at the success screen of gathering 7001, whose title bar back button must open
 * DateManagerActivity. The manager's detail answer gives the title, 88 hits and a join_red of 2.
 * The test checks that these are shown and that the detail request carries the id. It also checks
 * that the 报名管理 row opens ManageJoinActivity with the id and party type.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.PublishSuccessActivity;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.ApiAnswers;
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
import org.robolectric.annotation.Config;

/**
 * 聚会管理 (DateManagerActivity), which leaving the success screen of a published gathering opens:
 * the gathering's figures, and 报名管理 opening its sign-ups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class GatheringManageTest {

    static final String DETAIL = "api.open.managerinfo.show_info_party";
    static final String SHARE_MAP = "\"share_map\":{\"share_title\":\"t\",\"share_description\":\"d\",\"share_sms\":\"s\","
            + "\"share_wechat_url\":\"u\",\"share_wap_url\":\"u\",\"qq_icon\":\"i\",\"weibo_icon\":\"i\","
            + "\"weixin_msg_icon\":\"i\",\"weixin_tl_icon\":\"i\"}";

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        local.server.setDispatcher(api);
    }

    @Test
    public void thePublishedGatheringsFiguresAreShownAndItsSignUpsOpen() {
        // count_hits 88 and join_red 2 are the figures checked below; partyType "date" matches the
        // extra given to the success screen.
        api.ok(DETAIL, "{\"info_id\":\"7001\",\"info_title\":\"Board games\",\"party_type\":\"date\",\"count_join\":\"6\","
                + "\"info_content\":\"\",\"count_hits\":\"88\",\"count_discuss\":\"0\",\"count_like\":\"0\",\"count_share\":\"4\","
                + "\"web_url\":\"\",\"start_date\":\"2026-05-01 19:00:00\",\"pay_item\":[{\"id\":\"p1\",\"price\":\"0\","
                + "\"inventory\":\"10\",\"join_num\":\"6\"}],\"info_image_list\":\"\",\"location_text\":\"Cafe\",\"location_lat\":\"0\","
                + "\"location_lon\":\"0\",\"location_area\":\"\",\"location_code\":\"\",\"isHideJoin\":\"0\"," + SHARE_MAP
                + ",\"red_map\":{\"join_red\":\"2\"}}");
        // The success screen is built directly with the id, infoType, partyType and limited_type
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishSuccessActivity.class).putExtra("infoId", "7001")
                .putExtra("infoType", "party").putExtra("partyType", "date").putExtra("limited_type", "0");
        PublishSuccessActivity success = Robolectric.buildActivity(PublishSuccessActivity.class, intent).setup().get();
        success.findViewById(R.id.layout_title_bar_back).performClick();
        // Answers.next returns the activity the success screen started, which must be a
        // DateManagerActivity.
        DateManagerActivity manage = Answers.next(success, DateManagerActivity.class);

        View root = manage.getWindow().getDecorView();
        // The title appearing shows the detail answer was received, after which the request and
        // the figures are checked.
        LocalServer.await(() -> Shown.text(root, "Board games") != null);
        assertEquals("7001", api.last(DETAIL).get("info_id"));
        assertNotNull(Shown.text(root, "88"));
        View signUps = Shown.rowWith(root, "报名管理");
        // join_red 2 appears as text inside the 报名管理 row.
        assertNotNull(Shown.text(signUps, "2"));
        signUps.performClick();
        ManageJoinActivity joins = Answers.next(manage, ManageJoinActivity.class);
        // The sign-up screen receives the gathering's id as "id" and its party type as
        // "partyType".
        assertEquals("7001", joins.getIntent().getStringExtra("id"));
        assertEquals("date", joins.getIntent().getStringExtra("partyType"));
    }
}

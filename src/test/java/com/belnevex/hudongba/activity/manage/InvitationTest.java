/*
 * Drives the invitation flow against the local server: signIn marks user 1001 as logged in and
 * routes requests to the ApiAnswers dispatcher. The test answers the event detail and the "1004"
 * template list, opens the event's management and taps the invite entry on its overview fragment.
 * It checks the extras of the started intent, then builds the invitation page from that same
 * intent to check what it sent and loaded.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.filter.PartyManageTest;
import com.belnevex.hudongba.testsupport.ApiAnswers;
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
 * 邀请函 from the overview of one event: the invitation poster page opens with the event's details
 * and loads its poster templates.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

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
    public void theInvitationOpensWithTheEventAndItsTemplates() {
        // Each replace changes the detail text only where it holds that exact substring. The
        // second inserts a qr_code_url field ahead of poster_image, so the JSON stays valid.
        api.ok("api.open.managerinfo.show_info_party", PartyManageTest.detail("Spring run")
                .replace("\"location_area\":\"\"", "\"location_area\":\"浙江 杭州 西湖\"")
                .replace("\"poster_image\"", "\"qr_code_url\":\"http://qr.example/q.png\",\"poster_image\""))
                .ok("1004", "{\"templateList\":[{\"templateCode\":\"1\",\"img\":\"/t1.png\",\"isVip\":\"0\",\"isSelect\":\"1\"},"
                        + "{\"templateCode\":\"2\",\"img\":\"/t2.png\",\"isVip\":\"0\",\"isSelect\":\"0\"}]}");
        TabManageActivity manage = PartyManageTest.openEvent();
        View overview = manage.getSupportFragmentManager().findFragmentByTag("overview").getView();
        // The invite tap is tried only after the detail request has gone out, so the extras can
        // carry the loaded title and area.
        LocalServer.await(() -> api.last("api.open.managerinfo.show_info_party") != null);
        // The click is inside the polled condition, so it repeats until an activity start is
        // queued. peekNextStartedActivity leaves that intent in place for getNextStartedActivity
        // below.
        LocalServer.await(() -> {
            overview.findViewById(R.id.tv_invite).performClick();
            return shadowOf(manage).peekNextStartedActivity() != null;
        });
        Intent open = shadowOf(manage).getNextStartedActivity();
        assertEquals(InvitationNewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5001", open.getStringExtra("infoId"));
        assertEquals("Spring run", open.getStringExtra("mPageTitle"));
        // The spaced area "浙江 杭州 西湖" reaches the extra with "|" in place of each space and Park
        // after it. The invitation page later holds the same text with no separators:
        // "浙江杭州西湖Park".
        assertEquals("浙江|杭州|西湖Park", open.getStringExtra("locationArea"));

        InvitationNewActivity invitation = Robolectric.buildActivity(InvitationNewActivity.class, open).setup().get();
        // Two items means both templateList entries of the "1004" answer are in the adapter.
        LocalServer.await(() -> invitation.templateAdapter.getItems().size() == 2);
        // The template request carries the event id as infoId36, and 3ux is the value expected for
        // event 5001.
        assertEquals("3ux", api.last("1004").get("infoId36"));
        assertEquals(View.GONE, invitation.loadPage.getVisibility());
        assertEquals("浙江杭州西湖Park", invitation.locationArea);
    }
}

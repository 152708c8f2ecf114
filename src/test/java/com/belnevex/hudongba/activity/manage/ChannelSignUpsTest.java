/*
 * Opens one sign-up channel's list from an event's channels tab and checks that list screen.
 * openChannel answers 603 with one channel and the application list call with one sign-up, whose
 * list_count the caller chooses. It then clicks through the channel's menu dialog and checks that
 * the list request carries the channel's pos and the event id. One test opens a row, enters and
 * leaves batch SMS, and opens the filter drawer; the other answers with an empty list_count and
 * checks that the list is still shown.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.filter.PartyManageTest;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * 报名管理 of one sign-up channel (the channels tab's menu on a channel): who signed up through
 * that channel, a row opening the sign-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChannelSignUpsTest {

    static final String LIST = "api.open.user.management.application";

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

    /** The channels tab's menu on the one channel opens its sign-ups, answered with this list_count. */
    ChannelManageListActivity openChannel(String listCount) {
        // The channel's pos "3" is what the list request must send back as pos. item_list and
        // state_list feed the filter drawer that the first test opens.
        api.ok("603", "{\"isPay\":\"0\",\"dataSituation\":{\"pvCount\":\"50\",\"joinCount\":\"1\",\"money\":\"0\"},"
                + "\"dataChannelList\":[{\"channelId\":\"c1\",\"channelName\":\"Moments\",\"pvCount\":\"40\","
                + "\"joinCount\":\"1\",\"money\":\"0\",\"channelUrl\":\"u\",\"appChannelUrl\":\"u\",\"pos\":\"3\"}]}")
                .ok(LIST, "{\"info_id\":\"5001\",\"infoState\":\"0\",\"list_count\":\"" + listCount + "\",\"next_page\":\"0\",\"noAudit_count\":\"0\","
                        + "\"refund_count\":\"0\",\"list\":[{\"join_id\":\"74\",\"user_nick\":\"Dee\",\"join_state\":\"1\","
                        + "\"stateStr\":\"报名成功\",\"mobile\":\"13800000004\",\"pay_price\":\"0\",\"isHide\":\"0\"}],"
                        + "\"item_list\":[{\"state_id\":\"-1\",\"state_str\":\"全部费用\"}],"
                        + "\"state_list\":[{\"state_id\":\"1\",\"state_str\":\"报名成功\"}]}");
        TabManageActivity manage = PartyManageTest.openEvent();
        manage.findViewById(R.id.layout_sign_up).performClick();
        // Lets the tab click finish before the fragment tagged signUp is looked up.
        Shown.settle();
        View channels = manage.getSupportFragmentManager().findFragmentByTag("signUp").getView();
        LocalServer.await(() -> Shown.text(channels, "Moments") != null);
        // ll_more on the channel row opens a menu dialog, and its ll_detail item starts the
        // channel's list screen.
        Shown.rowWith(channels, "Moments").findViewById(R.id.ll_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_detail).performClick();
        Intent open = shadowOf(manage).getNextStartedActivity();
        assertEquals(ChannelManageListActivity.class.getName(), open.getComponent().getClassName());

        ChannelManageListActivity list = Robolectric.buildActivity(ChannelManageListActivity.class, open).setup().get();
        // The list arrives from the local server, so the test waits on the adapter before reading
        // what was sent.
        LocalServer.await(() -> list.joinListAdapter.getItems().size() == 1);
        assertEquals("3", api.last(LIST).get("pos"));
        assertEquals("5001", api.last(LIST).get("info_id"));
        return list;
    }

    @Test
    public void aChannelsSignUpsAreListedAndARowOpensThatSignUp() {
        ChannelManageListActivity list = openChannel("1");
        Shown.rowWith(list.recyclerView, "Dee").performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PartyJoinPersonMessageActivity.class.getName(), detail.getComponent().getClassName());
        // The row hands its join_id 74 to the detail screen as info_join_id.
        assertEquals("74", detail.getStringExtra("info_join_id"));

        // batch SMS counts the rows ticked, and leaving it brings the menu bar back
        list.findViewById(R.id.tv_mass_texting).performClick();
        // The expected count follows the row's own isSelect after entering batch mode, so the
        // check holds whether rows start ticked or not; for example, a ticked row gives 下一步(已选1人).
        int ticked = list.joinListAdapter.getItems().get(0).isSelect ? 1 : 0;
        assertEquals("下一步(已选" + ticked + "人)", list.nextTv.getText().toString());
        list.findViewById(R.id.tv_cancel).performClick();
        // tv_cancel leaves batch mode, and the menu bar layout_bar_skip is visible again.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_bar_skip).getVisibility());

        list.findViewById(R.id.tv_screen).performClick();
        View filter = list.findViewById(R.id.drawer_layout);
        // The drawer lists the state_list entry 报名成功 and is on screen after tv_screen.
        assertNotNull(Shown.text(filter, "报名成功"));
        assertTrue(filter.isShown());
    }

    @Test
    public void aListAnsweredWithoutItsCountIsStillShown() {
        // list_count is an empty string here, while the one row still arrives in the list.
        ChannelManageListActivity list = openChannel("");
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
    }
}

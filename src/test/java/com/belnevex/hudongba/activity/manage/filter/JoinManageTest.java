/*
 * Exercises the sign-ups tab of event 5001, opened through PartyManageTest.openEvent. It covers
 * listing and filtering, a missing total, closing and reopening sign-up, export by email, and mass
 * texting. Each test queues answers keyed by API name or number, opens the tab with openSignUps
 * and waits until the adapter holds the expected rows. It then drives taps and checks the
 * parameters of the last request for a key. The builders signUp and signUps produce the list JSON,
 * so the tests vary only nicks, states and prices.
 */
package com.belnevex.hudongba.activity.manage.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.PartyJoinPersonMessageActivity;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * 报名管理, the sign-ups tab of one event: the list of who signed up, a row opening the sign-up's
 * details, closing sign-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class JoinManageTest {

    /**
     * API key of the sign-up list; applying the filter sends to it again.
     */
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

    /**
     * Builds one sign-up row. The mobile is "1380000000" followed by the id's length, so every
     * two-character id gives 13800000002. refused_join_party is "0" only when price is exactly
     * "0", so any paid row carries "1".
     */
    static String signUp(String id, String nick, String state, String stateStr, String price) {
        return "{\"join_id\":\"" + id + "\",\"user_nick\":\"" + nick + "\",\"join_state\":\"" + state
                + "\",\"stateStr\":\"" + stateStr + "\",\"mobile\":\"1380000000" + id.length() + "\",\"pay_price\":\""
                + price + "\",\"pay_item_name\":\"Ticket\",\"refused_join_party\":\"" + ("0".equals(price) ? "0" : "1")
                + "\"}";
    }

    /**
     * Wraps rows into one list page for event 5001: list_count is the row count, next_page "0"
     * means there are no more pages, and the filter offers 全部 (-1) and 报名成功 (1).
     */
    static String signUps(String infoState, String... rows) {
        return "{\"info_id\":\"5001\",\"infoState\":\"" + infoState + "\",\"list_count\":\"" + rows.length
                + "\",\"next_page\":\"0\",\"noAudit_count\":\"1\",\"refund_count\":\"0\",\"list\":["
                + String.join(",", rows) + "],\"item_list\":[{\"state_id\":\"-1\",\"state_str\":\"全部费用\"}],"
                + "\"state_list\":[{\"state_id\":\"-1\",\"state_str\":\"全部\"},{\"state_id\":\"1\",\"state_str\":\"报名成功\"}]}";
    }

    /**
     * Taps the sign-ups tab and settles so the fragment has been added before it is looked up by
     * its tag, JoinManager.
     */
    static JoinManageFragment openSignUps(TabManageActivity manage) {
        manage.findViewById(R.id.layout_join).performClick();
        Shown.settle();
        return (JoinManageFragment) manage.getSupportFragmentManager().findFragmentByTag("JoinManager");
    }

    @Test
    public void signUpsAreListedAndARowOpensThatSignUp() {
        // Ann is pending review with a 25.00 ticket; Bob is signed up for free.
        api.ok(LIST, signUps("0", signUp("71", "Ann", "4", "待审核", "25.00"), signUp("72", "Bob", "1", "报名成功", "0")));
        TabManageActivity manage = PartyManageTest.openEvent();
        JoinManageFragment joins = openSignUps(manage);
        LocalServer.await(() -> joins.adapter.getItems().size() == 2);

        assertEquals("5001", api.last(LIST).get("info_id"));
        Shown.rowWith(joins.recyclerView, "Ann").performClick();
        Intent detail = shadowOf(manage).getNextStartedActivity();
        assertEquals(PartyJoinPersonMessageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("71", detail.getStringExtra("info_join_id"));
        assertEquals("4", detail.getStringExtra("join_state"));
        // The extra "resfuse" carries Ann's refused_join_party of "1", which comes from her
        // non-zero price.
        assertEquals("1", detail.getStringExtra("resfuse"));
        assertEquals("party", detail.getStringExtra("partyType"));

        // The screen button opens the filter drawer, and picking a state leaves the drawer open
        // until the title bar's skip button applies the choice.
        joins.getView().findViewById(R.id.tv_screen).performClick();
        View filter = joins.getView().findViewById(R.id.drawer_layout);
        Shown.text(filter, "报名成功").performClick();
        assertTrue(filter.isShown());
        filter.findViewById(R.id.btn_title_bar_skip).performClick();
        // Applying must send state "1", the id of 报名成功, and close the drawer.
        LocalServer.await(() -> "1".equals(api.last(LIST).get("state")) && !filter.isShown());
    }

    @Test
    public void signUpsComeWithoutATotalAndAreListedStill() {
        // Replaces list_count "1" with an empty string to check that rows are still listed without
        // a total.
        api.ok(LIST, signUps("0", signUp("72", "Bob", "1", "报名成功", "0")).replace("\"list_count\":\"1\"", "\"list_count\":\"\""));
        JoinManageFragment joins = openSignUps(PartyManageTest.openEvent());
        LocalServer.await(() -> joins.adapter.getItems().size() == 1);

        assertTrue(Shown.rowWith(joins.recyclerView, "Bob").isShown());
        // An empty total is expected to leave listCount at 0.
        assertEquals(0, joins.listCount);
    }

    /**
     * Opens the bar menu and returns the dialog's toggle, whose label follows the current sign-up
     * state.
     */
    static android.widget.TextView signUpToggle(JoinManageFragment joins) {
        joins.getView().findViewById(R.id.layout_bar_skip).performClick();
        return (android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_openclose_join);
    }

    @Test
    public void signUpIsClosedAndReopened() {
        // Closing goes through info_operation and reopening through the modify API, so both get an
        // answer.
        api.ok(LIST, signUps("0", signUp("72", "Bob", "1", "报名成功", "0")))
                .ok("api.open.system.info_operation", "{}")
                .ok(PartyManageTest.MODIFY, "{\"describe\":\"ok\"}");
        JoinManageFragment joins = openSignUps(PartyManageTest.openEvent());
        LocalServer.await(() -> joins.adapter.getItems().size() == 1);

        android.widget.TextView toggle = signUpToggle(joins);
        assertEquals("关闭报名", toggle.getText().toString());
        toggle.performClick();
        // Closing is expected to send execute_code "1" and leave joinStatus at "4".
        LocalServer.await(() -> api.last("api.open.system.info_operation") != null && "4".equals(joins.joinStatus));
        assertEquals("1", api.last("api.open.system.info_operation").get("execute_code"));
        assertEquals("5001", api.last("api.open.system.info_operation").get("info_id"));

        toggle = signUpToggle(joins);
        assertEquals("开启报名", toggle.getText().toString());
        toggle.performClick();
        // Reopening sends modify_type endTime and sets joinStatus back to "0", so the toggle reads
        // 关闭报名 again.
        LocalServer.await(() -> api.last(PartyManageTest.MODIFY) != null && "0".equals(joins.joinStatus));
        assertEquals("endTime", api.last(PartyManageTest.MODIFY).get("modify_type"));
        assertEquals("关闭报名", signUpToggle(joins).getText().toString());
    }

    @Test
    public void theListIsSentToAWellFormedEmailAddressOnly() {
        // The 4009 answer's authState "2" ends up in auditState, which the test waits for before
        // exporting; 4501 answers with an empty JSON string.
        api.ok(LIST, signUps("0", signUp("72", "Bob", "1", "报名成功", "0")))
                .ok("4009", "{\"authState\":\"2\",\"applyValidateState\":\"0\",\"vipType\":\"0\",\"memberLevel\":\"0\"}")
                .ok("4501", "\"\"");
        JoinManageFragment joins = openSignUps(PartyManageTest.openEvent());
        LocalServer.await(() -> joins.adapter.getItems().size() == 1 && "2".equals(joins.auditState));

        joins.getView().findViewById(R.id.tv_export_list).performClick();
        // The export menu is a PopupWindow, so it is read from the application's shadow, not from
        // the dialogs.
        android.widget.PopupWindow export = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        export.getContentView().findViewById(R.id.btn_export_email).performClick();
        // the export menu hands the tap on after its 300 ms slide-out
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The last EditText2BtnDialog among all shown dialogs is taken, rather than simply the
        // latest dialog.
        com.belnevex.hudongba.view.EditText2BtnDialog email = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof com.belnevex.hudongba.view.EditText2BtnDialog) {
                email = (com.belnevex.hudongba.view.EditText2BtnDialog) shown;
            }
        }
        // An address with no dot after the @ must send nothing; settle gives any request the
        // chance to go out before the check that none did.
        email.inputBox.setText("organiser@example");
        email.findViewById(R.id.btn_sure).performClick();
        Shown.settle();
        assertEquals(null, api.last("4501"));

        email.inputBox.setText("organiser@example.com");
        email.findViewById(R.id.btn_sure).performClick();
        LocalServer.await(() -> api.last("4501") != null);
        assertEquals("organiser@example.com", api.last("4501").get("email"));
        // A well-formed address sends 4501 with infoId36 "3ux" for event 5001.
        assertEquals("3ux", api.last("4501").get("infoId36"));
    }

    @Test
    public void aMessageGoesToEveryoneButTheSignUpsUntickedInTheList() {
        // Both rows are signed up; 7031 reports one valid mobile and 7029 accepts the send.
        api.ok(LIST, signUps("0", signUp("71", "Ann", "1", "报名成功", "0"), signUp("72", "Bob", "1", "报名成功", "0")))
                .ok("7031", "{\"validMobilesCount\":\"1\"}").ok("7029", "{}");
        TabManageActivity manage = PartyManageTest.openEvent();
        JoinManageFragment joins = openSignUps(manage);
        LocalServer.await(() -> joins.adapter.getItems().size() == 2);

        View massTexting = joins.getView().findViewById(R.id.tv_mass_texting);
        View next = joins.getView().findViewById(R.id.tv_next);
        // Outside texting mode only its entry shows; entering texting mode swaps in next and
        // cancel, and cancel swaps them back.
        assertFalse(next.isShown());
        massTexting.performClick();
        assertTrue(next.isShown() && !massTexting.isShown());
        joins.getView().findViewById(R.id.tv_cancel).performClick();
        assertTrue(massTexting.isShown() && !next.isShown());
        massTexting.performClick();
        // The test name and the requests below treat this tap as unticking Bob: with
        // isChisCheckAll "1", mobiles lists the excluded row as nick@mobile.
        Shown.rowWith(joins.recyclerView, "Bob").performClick();
        joins.getView().findViewById(R.id.tv_next).performClick();
        // The writer starts only after the 7031 answer, so the wait is on the next started
        // activity rather than on the request.
        LocalServer.await(() -> shadowOf(manage).peekNextStartedActivity() != null);
        assertEquals("1", api.last("7031").get("isChisCheckAll"));
        assertEquals("Bob@13800000002", api.last("7031").get("mobiles"));

        Intent writer = shadowOf(manage).getNextStartedActivity();
        assertEquals(com.belnevex.hudongba.activity.mine.MsgWriteNewActivity.class.getName(),
                writer.getComponent().getClassName());
        com.belnevex.hudongba.activity.mine.MsgWriteNewActivity write = org.robolectric.Robolectric
                .buildActivity(com.belnevex.hudongba.activity.mine.MsgWriteNewActivity.class, writer).setup().get();
        ((android.widget.TextView) write.findViewById(R.id.sms_template)).setText("Meet at the north gate");
        write.findViewById(R.id.btn_send_sms).performClick();
        // Sending must end the writer with result 9091, which happens after the 7029 answer.
        LocalServer.await(() -> shadowOf(write).getResultCode() == 9091);

        assertEquals("Bob@13800000002", api.last("7029").get("mobiles"));
        assertEquals("1", api.last("7029").get("isChisCheckAll"));
        assertEquals("5001", api.last("7029").get("infoIdStr"));
        // The typed text only has to be contained in smsContent, not equal to it.
        assertEquals(true, api.last("7029").get("smsContent").contains("Meet at the north gate"));
    }
}

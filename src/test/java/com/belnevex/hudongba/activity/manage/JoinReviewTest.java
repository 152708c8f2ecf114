/*
 * Covers reviewing one sign-up and a batch of them. openSignUp answers the detail request and
 * starts the detail page with the extras the sign-up list uses, then waits until the single
 * join_property entry has loaded. Each test queues the answers for its action, taps through the
 * confirm or reason dialog, and checks the request fields, the shown state, and the result code
 * and intent handed back. The last test starts from an event's overview instead and passes two
 * pending sign-ups at once.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.EditText2BtnDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reviewing a sign-up (报名人详情, as a row of 报名管理 opens it): a sign-up waiting for review is
 * passed or refused, a paid one waiting for the ticket check is refused with a reason; the list
 * learns the new state through the result.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinReviewTest {

    /**
     * Name of the detail request. openSignUp answers it, and the review tests answer it a second
     * time for the page's re-read after a review.
     */
    static final String DETAIL = "api.open.managerinfo.show_info_join_detail";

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
     * Builds one sign-up detail: state goes to join_state, stateStr to join_state_str, and paid to
     * refused_join_party, which the tests set to "1" for paid and "0" for unpaid. The one
     * join_property entry is what openSignUp waits for.
     */
    static String joinDetail(String state, String stateStr, String paid) {
        return "{\"user_id\":\"u71\",\"user_nick\":\"Ann\",\"join_state\":\"" + state + "\",\"join_state_str\":\""
                + stateStr + "\",\"refused_join_party\":\"" + paid + "\",\"pay_price\":\"25.00\",\"pay_item_name\":\"Ticket\","
                + "\"payType\":\"\",\"payOrderId\":\"\",\"payOrderDate\":\"\",\"phone\":\"13800000001\",\"isPeriod\":\"0\","
                + "\"join_property\":[{\"id\":\"1\",\"input_type\":\"1\",\"property_name\":\"姓名\",\"text_value\":\"Ann\",\"vote_value\":[]}]}";
    }

    /** As JoinManageFragment.openJoinDetail starts it. */
    PartyJoinPersonMessageActivity openSignUp(String state, String stateStr, String paid) {
        api.ok(DETAIL, joinDetail(state, stateStr, paid));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyJoinPersonMessageActivity.class)
                .putExtra("info_id", "5001").putExtra("info_type", "party").putExtra("partyType", "")
                .putExtra("info_join_id", "71").putExtra("phone", "13800000001").putExtra("join_state", state);
        PartyJoinPersonMessageActivity detail = Robolectric.buildActivity(PartyJoinPersonMessageActivity.class, intent)
                .setup().get();
        // Once the detail has loaded, this checks that the request named sign-up 71, taken from
        // the info_join_id extra.
        LocalServer.await(() -> detail.partyJoinMessages.size() == 1);
        assertEquals("71", api.last(DETAIL).get("info_join_id"));
        return detail;
    }

    /**
     * Taps the 确定 button of the latest dialog, which is the confirmation shown after a pass or
     * refuse tap.
     */
    static void confirm() {
        Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void aSignUpWaitingForReviewIsPassedAndTheListLearnsItsNewState() {
        PartyJoinPersonMessageActivity detail = openSignUp("4", "待审核", "0");
        // State 4 (待审核) shows the pass/refuse row and hides refuseLayout.
        assertEquals(View.VISIBLE, detail.auditLayout.getVisibility());
        assertEquals(View.GONE, detail.refuseLayout.getVisibility());

        // Along with the review answer, a second detail answer at state 9 lets the re-read after
        // the pass report the new state.
        api.ok("120", "{}").ok(DETAIL, joinDetail("9", "待验票", "0"));
        detail.findViewById(R.id.fl_audit_pass).performClick();
        confirm();
        // joinRemark follows the re-read detail, so reaching 9 means both the review and the
        // re-read have finished.
        LocalServer.await(() -> "9".equals(detail.joinRemark));

        // A pass sends state 2 for the one id 71.
        assertEquals("2", api.last("120").get("state"));
        assertEquals("71", api.last("120").get("joinPartyIds"));
        assertEquals("3ux", api.last("120").get("infoId36"));
        ShadowActivity shadow = shadowOf(detail);
        // The result carries code 10012 and join_state 9 from the re-read, and the page now hides
        // the review row.
        assertEquals(10012, shadow.getResultCode());
        assertEquals("9", shadow.getResultIntent().getStringExtra("join_state"));
        assertEquals("待验票", detail.stateText.getText().toString());
        assertEquals(View.GONE, detail.auditLayout.getVisibility());
    }

    @Test
    public void aPaidSignUpWaitingForTheTicketCheckIsRefusedWithAReason() {
        PartyJoinPersonMessageActivity detail = openSignUp("9", "待验票", "1");
        // A paid sign-up ("1") at state 9 offers only the refuse button.
        assertEquals(View.GONE, detail.auditLayout.getVisibility());
        assertEquals(View.VISIBLE, detail.refuseLayout.getVisibility());

        api.ok("api.open.managerinfo.refuse_join", "{}");
        detail.refuseLayout.performClick();
        // This refuse tap opens a reason dialog instead of the plain confirmation, and its text
        // becomes refused_reason.
        EditText2BtnDialog reason = (EditText2BtnDialog) ShadowDialog.getLatestDialog();
        reason.inputBox.setText("Sold out");
        reason.findViewById(R.id.btn_sure).performClick();
        // A refusal closes the page, so isFinishing marks the request as answered.
        LocalServer.await(detail::isFinishing);

        assertEquals("Sold out", api.last("api.open.managerinfo.refuse_join").get("refused_reason"));
        assertEquals("71", api.last("api.open.managerinfo.refuse_join").get("join_info_id"));
        // Here the result code is 10022, not the 10012 that the review path sets.
        assertEquals(10022, shadowOf(detail).getResultCode());
    }

    @Test
    public void anUnpaidSignUpAtTheTicketCheckOffersNoReviewAndAFailedReReadStillReportsTheRefusal() {
        PartyJoinPersonMessageActivity unpaid = openSignUp("9", "待验票", "0");
        assertEquals(View.GONE, unpaid.auditLayout.getVisibility());
        // An unpaid sign-up at state 9 shows neither control.
        assertEquals(View.GONE, unpaid.refuseLayout.getVisibility());

        PartyJoinPersonMessageActivity waiting = openSignUp("4", "待审核", "0");
        // The second openSignUp answered DETAIL again. Here the re-read after the review is
        // refused with busy.
        api.ok("120", "{}").refuse(DETAIL, "busy");
        waiting.findViewById(R.id.fl_audit_nopass).performClick();
        confirm();
        // Even with the re-read failed, joinRemark moves to 10 and the state text to 已拒绝, so those
        // values come from the review itself. The result still carries 10012 and stateStr 已拒绝.
        LocalServer.await(() -> "10".equals(waiting.joinRemark));

        // A refusal sends state 1, where a pass sends 2.
        assertEquals("1", api.last("120").get("state"));
        assertEquals("已拒绝", waiting.stateText.getText().toString());
        assertEquals("已拒绝", shadowOf(waiting).getResultIntent().getStringExtra("stateStr"));
        assertTrue(shadowOf(waiting).getResultCode() == 10012);
    }

    @Test
    public void theOverviewsPendingSignUpsArePassedTogether() {
        // Answers two pending sign-ups, 71 and 73, both at state 4, plus an empty review answer.
        api.ok("api.open.user.management.application", "{\"info_id\":\"5001\",\"list_count\":\"2\",\"next_page\":\"0\",\"list\":["
                + "{\"join_id\":\"71\",\"user_nick\":\"Ann\",\"join_state\":\"4\"},"
                + "{\"join_id\":\"73\",\"user_nick\":\"Cid\",\"join_state\":\"4\"}]}").ok("120", "{}");
        TabManageActivity manage = com.belnevex.hudongba.activity.manage.filter.PartyManageTest.openEvent();
        manage.getSupportFragmentManager().findFragmentByTag("overview").getView()
                .findViewById(R.id.layout_join_audit).performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(JoinAuditActivity.class.getName(), next.getComponent().getClassName());
        JoinAuditActivity audit = Robolectric.buildActivity(JoinAuditActivity.class, next).setup().get();
        // The wait needs both the presenter and the title 报名审核(2), which counts the two pending
        // sign-ups.
        LocalServer.await(() -> audit.presenter != null && Shown.text(audit.getWindow().getDecorView(), "报名审核(2)") != null);
        // The list request asked for state 4 only.
        assertEquals("4", api.last("api.open.user.management.application").get("state"));

        // layout_select is tapped once, and both ids then go out in the request.
        audit.findViewById(R.id.layout_select).performClick();
        audit.findViewById(R.id.fl_audit_pass).performClick();
        confirm();
        // Waits for both the review request and the 10011 result that the batch page sets.
        LocalServer.await(() -> api.last("120") != null && shadowOf(audit).getResultCode() == 10011);

        // The ids go out comma-joined in list order.
        assertEquals("71,73", api.last("120").get("joinPartyIds"));
        assertEquals("2", api.last("120").get("state"));
    }
}

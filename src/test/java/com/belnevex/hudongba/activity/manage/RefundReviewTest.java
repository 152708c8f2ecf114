/*
 * Checks the refund review screen reached from the event overview. Two refund requests are listed;
 * choosing all of them shows their count and sum, and agreeing sends their order numbers joined by
 * commas. A second list answer is queued before the agreement, so the reload after success serves
 * a different, one-row page. The test waits on the server and on the adapter size rather than on
 * time, because the requests run off the main thread.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * 退款处理 from the overview: the refund requests of one event, chosen ones summed and agreed to.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundReviewTest {

    /**
     * REFUNDS answers both the first load and the reload after the audit; AUDIT takes the
     * agreement.
     */
    static final String REFUNDS = "api.open.user.manager_all_join";
    static final String AUDIT = "api.open.api.managerinfo.refund.audit";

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
     * Builds one refund row as JSON: join_id is "j" plus the order number, the mobile has 11
     * digits, and each row is a refund awaiting review (stateStr 申请退款, is_refund_audit "1").
     */
    static String refund(String nick, String order, String price) {
        return "{\"join_id\":\"j" + order + "\",\"user_nick\":\"" + nick + "\",\"pay_order_num\":\"" + order
                + "\",\"pay_price\":\"" + price + "\",\"mobile\":\"13800000001\",\"stateStr\":\"申请退款\",\"is_refund_audit\":\"1\"}";
    }

    @Test
    public void chosenRefundsAreSummedAndAgreedTo() {
        // Ann paid 12.5 and Bob 30, so choosing both must read 12.5 + 30 = 42.5 yuan.
        api.ok(REFUNDS, "{\"next_state\":\"0\",\"refund_url\":\"\",\"dateTime\":\"\",\"user_join_list\":["
                + refund("Ann", "A1", "12.5") + "," + refund("Bob", "B2", "30") + "]}")
                .ok(AUDIT, "{\"refund_state\":\"0\",\"refund_msg\":\"ok\"}");
        TabManageActivity manage = PartyManageTest.openEvent();
        manage.getSupportFragmentManager().findFragmentByTag("overview").getView()
                .findViewById(R.id.layout_refund).performClick();
        Intent open = shadowOf(manage).getNextStartedActivity();
        assertEquals(ReturnMoneyAuditNewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5001", open.getStringExtra("info_id"));
        // The screen is built from the intent the overview started, so it carries info_id 5001.
        ReturnMoneyAuditNewActivity refunds = Robolectric.buildActivity(ReturnMoneyAuditNewActivity.class, open).setup().get();
        LocalServer.await(() -> refunds.adapter.getItems().size() == 2);
        // the reload brings a hidden request whose mobile is shorter than 11 characters
        api.ok(REFUNDS, "{\"next_state\":\"0\",\"refund_url\":\"\",\"dateTime\":\"\",\"user_join_list\":["
                + refund("Cai", "C3", "8").replace("13800000001", "1380000") + "]}");

        // layout_select chooses every listed row.
        refunds.findViewById(R.id.layout_select).performClick();
        assertEquals("2个退款，共42.5元", ((TextView) refunds.findViewById(R.id.tv_selecter_num)).getText().toString());
        refunds.findViewById(R.id.btn_agree_return_money).performClick();
        // The confirmation dialog's R.string.sure text is found inside the dialog window and
        // tapped; the audit request is only sent after this.
        Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), refunds.getString(R.string.sure)).performClick();
        LocalServer.await(() -> api.last(AUDIT) != null);
        // settle lets the UI work that follows the answer finish before the dialog text is read.
        Shown.settle();

        // Order numbers follow list order, A1 then B2.
        assertEquals("A1,B2", api.last(AUDIT).get("orderNum"));
        assertEquals("5001", api.last(AUDIT).get("info_id"));
        assertNotNull(Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "操作成功"));

        Shown.tap(Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Closing the success dialog is what sets result code 10011.
        assertEquals(10011, shadowOf(refunds).getResultCode());
        // A second REFUNDS request, the reload, must follow; it is served the one-row answer
        // queued earlier, which replaces both old rows.
        LocalServer.await(() -> api.sent(REFUNDS).size() == 2);
        LocalServer.await(() -> refunds.adapter.getItems().size() == 1);
        // Cai's mobile of fewer than 11 characters is expected to show masked as "*****".
        assertNotNull(Shown.text(refunds.recyclerView, "*****"));
        // the refunded choice went with the old rows: nothing is chosen, and agreeing is off
        assertEquals("0个退款，共0元", ((TextView) refunds.findViewById(R.id.tv_selecter_num)).getText().toString());
        assertFalse(refunds.findViewById(R.id.btn_agree_return_money).isClickable());
    }
}

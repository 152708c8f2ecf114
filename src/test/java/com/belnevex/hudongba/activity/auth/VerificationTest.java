/*
 * Takes a signed-in organiser from the me tab's auth icon through the verification screens, with
 * every request answered by API code through ApiAnswers. openForm sets the 901 answer to a failed
 * personal application and returns the form reached through the state page and the type list; the
 * first two tests check how that form is filled and what submitting it sends as 900 before the fee
 * page opens. The last test starts the fee page on its own and pays by Alipay twice, with the
 * upgrade through codes 19 and 2708 and then alone through sms_order. Each attempt ends in a 支付已取消
 * dialog, with no loading dialog left showing and no screen started.
 */
package com.belnevex.hudongba.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.service.result.entity.AuditPayEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMeActivity;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.CustomLoadingDialog;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Organiser verification (认证, from the organiser's menu): the audit state page (901) shows a failed
 * personal application, 重新认证 opens the type choice, the personal type opens the form filled from
 * the last application, which is submitted (900) and leads to the fee page; the fee, with the
 * upgrade or alone, stays unpaid by Alipay.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    @Rule
    public LocalServer local = new LocalServer();
    /**
     * Holds the answer for each API code or name, and last() returns the parameters a code most
     * recently received.
     */
    ApiAnswers api = new ApiAnswers();

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        // From here every request in these tests is answered by api.
        local.server.setDispatcher(api);
    }

    /**
     * The 901 answer: its applyTypeDesc and applyResult are checked on the state page, its
     * applyTypeList gives the row clicked in the type list, and its name, identity number and
     * front image URI are what the form is filled from.
     */
    static final String FAILED = "{\"audit_status\":\"3\",\"apply_type\":\"1\",\"applyValidateState\":\"0\","
            + "\"applyTypeDesc\":\"个人认证\",\"applyResult\":\"证件照片不清晰\",\"apply_name\":\"Ann\","
            + "\"identity_str\":\"110101199003070012\",\"identity_front_uri\":\"http://img.test/upload/front.jpg\","
            + "\"applyTypeList\":[{\"applyTitle\":\"个人认证\",\"applyTypeSub\":\"1\",\"applyDetail\":\"个人主办方\"}],"
            + "\"shareMap\":{\"share_title\":\"认证\"}}";

    /** From the organiser's menu to the form, as the app opens each screen. */
    ApplyAuthenticationActivity openForm() {
        api.ok("901", FAILED);
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        Answers.click(me.findViewById(R.id.iv_auth));
        AuthenticationAuditStateActivity state = Answers.next(me, AuthenticationAuditStateActivity.class);
        // The button reads 重新认证 only once the 901 answer is shown, so the state page is checked
        // after this wait.
        LocalServer.await(() -> "重新认证".equals(((TextView) state.findViewById(R.id.btn_submit)).getText().toString()));
        assertEquals("个人认证", state.auditStateButton.getText().toString());
        assertEquals("证件照片不清晰", ((TextView) state.findViewById(R.id.tv_audit_state_hint)).getText().toString());

        Answers.click(state.findViewById(R.id.btn_submit));
        ChooseAuthenticationTypeActivity choose = Answers.next(state, ChooseAuthenticationTypeActivity.class);
        // The row is picked by its text, the applyTitle from the answer.
        Shown.rowWith(choose.findViewById(R.id.recyler_view), "个人认证").performClick();
        return Answers.next(choose, ApplyAuthenticationActivity.class);
    }

    @Test
    public void aFailedApplicationShowsAndItsTypeOpensTheFormFilledAgain() {
        ApplyAuthenticationActivity form = openForm();
        assertEquals("申请个人认证", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Ann", form.idName.getText().toString());
        assertEquals("110101199003070012", form.idNumber.getText().toString());
        // The form keeps the full front image URI from the answer; the submit test shows only its
        // path is sent.
        assertEquals("http://img.test/upload/front.jpg", form.identityFrontUri);
        // a personal application asks for no letter and no SMS code
        assertFalse(form.findViewById(R.id.tv_click_image2).isShown());
        assertFalse(form.findViewById(R.id.edt_verification_code).isShown());
    }

    @Test
    public void theFilledFormIsSubmittedAndOpensTheFeePage() {
        ApplyAuthenticationActivity form = openForm();
        // The fee page checked below shows applyTypeName and applyFee from this 900 answer.
        api.ok("900", "{\"isNeedPay\":\"1\",\"applyFee\":\"¥49\",\"applyTypeName\":\"个人认证\",\"goodsId36\":\"g1\"}");
        // The agreement is accepted first; the submit button then opens a dialog whose 提交 button
        // sends the form.
        form.findViewById(R.id.tv_msg_agree).performClick();
        form.findViewById(R.id.btn_submit_authentication).performClick();
        Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交").performClick();

        AuditPayNewActivity pay = Answers.next(form, AuditPayNewActivity.class);
        Map<String, String> sent = api.last("900");
        assertEquals("1", sent.get("applyType"));
        assertEquals("Ann", sent.get("cardHolder"));
        assertEquals("110101199003070012", sent.get("identifyStr"));
        assertEquals("/upload/front.jpg", sent.get("identifyFrontUri"));
        assertEquals("个人认证", ((TextView) pay.findViewById(R.id.tv_authentication_type)).getText().toString());
        // The fee ¥49 from the answer is shown with a yearly suffix, as ¥49/年.
        assertEquals("¥49/年", ((TextView) pay.findViewById(R.id.tv_goto_pay)).getText().toString());
    }

    @Test
    public void theFeeByAlipayStaysUnpaid() {
        AuditPayEntity fee = new AuditPayEntity();
        fee.applyFee = "¥49";
        fee.applyTypeName = "个人认证";
        // as AuditPayCallback starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuditPayNewActivity.class)
                .putExtra("data", fee).putExtra("fromWhere", "1").putExtra("sales", "");
        // Started with the same extras the pay callback uses, so only the fee page and its payment
        // requests run.
        AuditPayNewActivity pay = Robolectric.buildActivity(AuditPayNewActivity.class, intent).setup().get();
        // Code 19 answers with payType 2 and trade T9, and 2708 gives the Alipay order string for
        // T9.
        api.ok("19", "{\"payType\":\"2\",\"tradeNum\":\"T9\"}").ok("2708", "{\"orderString\":\"order=T9\"}");

        pay.findViewById(R.id.layout_pay_app).performClick();
        ((CheckBox) pay.findViewById(R.id.cb_zqb)).setChecked(true); // with the upgrade: the mixed order
        // With the upgrade ticked, the confirm goes through 19 and then 2708; the wait ends once
        // the latest dialog shows 支付已取消.
        pay.findViewById(R.id.tv_confirm).performClick();
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != null
                && Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付已取消") != null);

        assertEquals("2", api.last("19").get("payType"));
        // The trade number returned by 19 is passed on to 2708.
        assertEquals("T9", api.last("2708").get("tradeNum"));

        // the fee alone (放弃，继续支付): the order of sms_order, then Alipay, unpaid too
        api.ok("api.open.user.sms_order", "{\"prestr\":\"out_trade_no=T10\",\"aliRsa\":\"s\"}");
        ((CheckBox) pay.findViewById(R.id.cb_zqb)).setChecked(false);
        pay.findViewById(R.id.tv_confirm).performClick();
        // With the upgrade unticked, confirm asks first, and 放弃，继续支付 goes on with the fee alone
        // through sms_order.
        Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "放弃，继续支付").performClick();
        LocalServer.await(() -> Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付已取消") != null);
        assertEquals("2", api.last("api.open.user.sms_order").get("payType"));
        // No loading dialog may still be showing after either attempt.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof CustomLoadingDialog && shown.isShowing());
        }
        // An unpaid fee starts no further screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}

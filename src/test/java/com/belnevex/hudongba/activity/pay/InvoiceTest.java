/*
 * Checks invoice requests made from the income page. Electronic invoices go to an e-mail address;
 * for paper invoices, the amount decides which delivery text the confirm dialog shows. openInvoice
 * loads the income page with an account offering one invoice type, opens the invoice page, checks
 * reading order and field hints, and picks the type through its picker, and both tests start from
 * the page it returns. The electronic test confirms and inspects the fields sent under "1400"; the
 * paper test only reads each confirm dialog and dismisses it, so nothing is sent.
 */
package com.belnevex.hudongba.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * 我要开票 from the income: an electronic invoice of an income type goes out to an e-mail address;
 * the amount decides how a paper invoice is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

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
     * Built from the withdrawal account by switching "divided" to "1" and inserting billing_price
     * "500" and a one-entry invoiceTypeList just before cardList, so the cards and balances stay
     * as they were.
     */
    static final String ACCOUNT = IncomeWithdrawTest.ACCOUNT.replace("\"divided\":\"0\"", "\"divided\":\"1\"")
            .replace("\"cardList\":", "\"billing_price\":\"500\",\"invoiceTypeList\":[{\"invoiceType\":\"3\","
                    + "\"invoiceName\":\"活动收入\",\"invoiceContent\":\"会务费\",\"invoicePrice\":\"500\"}],\"cardList\":");

    /**
     * Asserts at every step, so a test built on it fails at the first page that misbehaves; the
     * page it returns already has the income type chosen.
     */
    InvoiceActivity openInvoice() {
        api.ok("11002", ACCOUNT);
        PartyIncomeActivityNew income = Robolectric.buildActivity(PartyIncomeActivityNew.class).setup().get();
        TextView invoice = income.findViewById(R.id.tv_invoice);
        // the entry shows before the answer too: the tap counts once the account is in
        LocalServer.await(() -> ReflectionHelpers.getField(income, "accountInfo") != null
                && invoice.getVisibility() == android.view.View.VISIBLE);
        invoice.performClick();
        Intent intent = shadowOf(income).getNextStartedActivity();
        assertEquals(InvoiceActivity.class.getName(), intent.getComponent().getClassName());
        InvoiceActivity page = Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
        // the title bar first, then the fields, each saying what it takes
        Shown.assertReadInOrder(page.findViewById(R.id.layout_title_bar_back), page.findViewById(R.id.edt_invoice_content));
        // Every field must have a hint; the resource entry name is the failure message, so a
        // missing hint names its field.
        for (int field : new int[] {R.id.edt_invoice_content, R.id.edt_invoice_money, R.id.edt_invoice_title, R.id.edt_invoice_num,
                R.id.edt_invoice_email_address, R.id.edt_invoice_recipient, R.id.edt_invoice_mobile, R.id.edt_invoice_detail_address}) {
            assertNotNull(page.getResources().getResourceEntryName(field), ((TextView) page.findViewById(field)).getHint());
        }

        // a tap on the row's word opens the type picker
        Shown.tap(Shown.text(page.findViewById(R.id.layout_invoice_content), "发票内容"));
        // The type picker is a PopupWindow, found as the application's latest popup.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        types.getContentView().findViewById(R.id.btn_datetime_sure).performClick();
        // the wheel hands the choice on after its 300 ms slide-out
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals("活动收入", ((TextView) page.findViewById(R.id.tv_invoice_type)).getText().toString());
        // The maximum "500.00" is the account's 500 shown with two decimals.
        assertEquals("500.00", ((TextView) page.findViewById(R.id.tv_max_invoice_money)).getText().toString());
        return page;
    }

    @Test
    public void anElectronicInvoiceIsRequestedForTheIncome() {
        InvoiceActivity page = openInvoice();
        // Electronic is the default material: the e-mail field is shown and the recipient field is
        // hidden.
        assertTrue(page.findViewById(R.id.edt_invoice_email_address).isShown());
        assertFalse(page.findViewById(R.id.edt_invoice_recipient).isShown());
        api.ok("1400", "{}");
        ((TextView) page.findViewById(R.id.edt_invoice_money)).setText("120");
        ((TextView) page.findViewById(R.id.edt_invoice_email_address)).setText("ann@example.com");
        page.findViewById(R.id.btn_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // For an electronic invoice, the confirm dialog says it is free before anything is sent.
        assertNotNull(Shown.text(confirm.getWindow().getDecorView(), "免费"));
        // the confirm's two buttons say what they do
        assertEquals("确定 取消", ((TextView) confirm.findViewById(R.id.btn_dialog_sure)).getText() + " "
                + ((TextView) confirm.findViewById(R.id.btn_dialog_cancel)).getText());
        confirm.findViewById(R.id.btn_dialog_sure).performClick();
        LocalServer.await(() -> api.last("1400") != null);

        // The amount goes out as typed ("120", unlike the withdrawal's "80.0"). invoiceType "3" is
        // the chosen type's code from the account, invoiceMaterial "1" marks electronic, and the
        // title "个人" is sent although it was never typed.
        assertEquals("120", api.last("1400").get("money"));
        assertEquals("3", api.last("1400").get("invoiceType"));
        assertEquals("1", api.last("1400").get("invoiceMaterial"));
        assertEquals("ann@example.com", api.last("1400").get("personEmail"));
        assertEquals("个人", api.last("1400").get("title"));
    }

    /**
     * Submits an amount, asserts that the newest dialog contains the expected text, then dismisses
     * it without confirming, so the next call sees a fresh dialog and no request is made.
     */
    static void submitFor(InvoiceActivity page, String amount, String shown) {
        ((TextView) page.findViewById(R.id.edt_invoice_money)).setText(amount);
        page.findViewById(R.id.btn_submit).performClick();
        assertNotNull(amount, Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown));
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void thePaperInvoicesAmountDecidesHowItIsSent() {
        InvoiceActivity page = openInvoice();
        page.findViewById(R.id.layout_invoice).performClick();
        PopupWindow material = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((com.belnevex.hudongba.view.wheelview.WheelView) material.getContentView().findViewById(R.id.reason)).setCurrentItem(1);
        material.getContentView().findViewById(R.id.btn_datetime_sure).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals("纸质发票", ((TextView) page.findViewById(R.id.invoice_type)).getText().toString());
        assertFalse(page.findViewById(R.id.edt_invoice_email_address).isShown());
        assertTrue(page.findViewById(R.id.layout_location).isShown());
        // The taxpayer number stays hidden until the unit checkbox is ticked.
        assertFalse(page.findViewById(R.id.edt_invoice_num).isShown());
        Shown.tap(page.findViewById(R.id.cb_unit));
        assertTrue(page.findViewById(R.id.edt_invoice_num).isShown());
        ((TextView) page.findViewById(R.id.edt_invoice_title)).setText("Acme");
        ((TextView) page.findViewById(R.id.edt_invoice_num)).setText("913300000000000");
        ((TextView) page.findViewById(R.id.edt_invoice_recipient)).setText("Ann");
        ((TextView) page.findViewById(R.id.edt_invoice_mobile)).setText("13800000001");
        ((TextView) page.findViewById(R.id.tv_locate_province)).setText("浙江");
        ((TextView) page.findViewById(R.id.edt_invoice_detail_address)).setText("1 Lake Road");

        // 20 prompts the user to ask first, 35 and 299.99 both say delivery is paid on arrival,
        // and 300 is free; so 300 is where delivery turns free, and the lower boundary lies
        // somewhere between 20 and 35.
        submitFor(page, "20", "立即咨询");
        submitFor(page, "35", "顺丰到付");
        submitFor(page, "299.99", "顺丰到付");
        submitFor(page, "300", "免费");
        // After settling, no "1400" request is recorded, because every dialog was dismissed.
        Shown.settle();
        assertEquals(null, api.last("1400"));
    }
}

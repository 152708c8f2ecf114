/*
 * Walks from the income page through the invoice page to the invoice history, one invoice's
 * details and the resend dialog, checking the fields each request carries and what each page
 * shows. It reuses InvoiceTest.ACCOUNT so that the income page offers invoicing. Answers for the
 * history list, the details under "1402" and the resend under "1403" are registered before any
 * page is built, and each next page is built from the Intent the previous one started.
 */
package com.belnevex.hudongba.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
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
import org.robolectric.util.ReflectionHelpers;

/**
 * 历史发票 from the invoice page: the past invoices, one invoice's details, and an electronic
 * invoice sent again to another e-mail address.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceHistoryTest {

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
     * One invoice serves both as the list entry and as the details answer; its invoiceMaterial "1"
     * and e-mail address are what the details page and the resend dialog show.
     */
    static final String INVOICE = "{\"invoiceId\":\"i7\",\"title\":\"个人\",\"content\":\"会务费\",\"money\":\"120.00\","
            + "\"dateTime\":\"2026-05-03\",\"stateStr\":\"已开票\",\"invoicePerson\":\"0\",\"taxpayerNum\":\"\","
            + "\"invoiceMaterial\":\"1\",\"personEmail\":\"ann@example.com\"}";

    @Test
    public void aPastInvoiceIsShownAndSentAgain() {
        api.ok("api.open.managerinfo.invoice.list", "{\"next_page\":\"0\",\"invoice_list\":[" + INVOICE + "]}")
                .ok("1402", INVOICE).ok("1403", "{}").ok("11002", InvoiceTest.ACCOUNT);
        PartyIncomeActivityNew income = Robolectric.buildActivity(PartyIncomeActivityNew.class).setup().get();
        // Waits on the page's private accountInfo through reflection, because a tap on the invoice
        // entry only counts once the account is in.
        LocalServer.await(() -> ReflectionHelpers.getField(income, "accountInfo") != null);
        income.findViewById(R.id.tv_invoice).performClick();
        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class,
                shadowOf(income).getNextStartedActivity()).setup().get();
        invoice.findViewById(R.id.tv_title_bar_history_invoice).performClick();
        Intent historyIntent = shadowOf(invoice).getNextStartedActivity();
        HistoryInvoiceActivity history = Robolectric.buildActivity(HistoryInvoiceActivity.class, historyIntent).setup().get();
        // invoiceList and listView are read straight from the activity; one entry means the
        // single-invoice list answer has been loaded.
        LocalServer.await(() -> history.invoiceList.size() == 1);
        assertEquals("1001", api.last("api.open.managerinfo.invoice.list").get("uid"));
        // The first list request asks for page 1 for the signed-in uid.
        assertEquals("1", api.last("api.open.managerinfo.invoice.list").get("page_num"));

        ListView list = history.listView;
        // Finds the row showing the 120.00 amount; performItemClick needs that row's position and
        // id, so both are looked up from the list instead of assumed.
        android.view.View row = Shown.rowWith(list, "120.00");
        int at = list.getPositionForView(row);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
        Intent detailIntent = shadowOf(history).getNextStartedActivity();
        assertEquals("i7", detailIntent.getStringExtra("invoiceId"));
        MyInvoiceActivity detail = Robolectric.buildActivity(MyInvoiceActivity.class, detailIntent).setup().get();
        TextView state = detail.findViewById(R.id.tv_invoice_stateStr);
        // The page shows "开票成功" although the answer's stateStr is "已开票", so the label comes from
        // the page and not from that field; its appearance marks the "1402" answer as applied.
        LocalServer.await(() -> "开票成功".equals(state.getText().toString()));
        assertEquals("i7", api.last("1402").get("invoiceId"));
        // invoiceMaterial "1" is shown as an electronic invoice.
        assertEquals("电子发票", ((TextView) detail.findViewById(R.id.tv_invoice_type)).getText().toString());
        assertEquals("ann@example.com", ((TextView) detail.findViewById(R.id.tv_email)).getText().toString());

        TextView tip = detail.findViewById(R.id.tv_tip);
        Spanned text = (Spanned) tip.getText();
        // The resend is reached through the first clickable span in the tip text, so calling its
        // onClick replaces a tap on that part of the text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tip);
        Dialog email = ShadowDialog.getLatestDialog();
        TextView address = email.findViewById(R.id.edt_email);
        assertEquals("ann@example.com", address.getText().toString());
        // The dialog starts with the invoice's stored address; editing it checks that the request
        // carries the edited address and not the stored one.
        address.setText("bob@example.com");
        email.findViewById(R.id.btn_dialog_findpsw_email_sure).performClick();
        LocalServer.await(() -> api.last("1403") != null);
        assertEquals("i7", api.last("1403").get("invoiceId"));
        assertEquals("bob@example.com", api.last("1403").get("email"));
        // The success dialog only appears after the "1403" answer, so the test polls for it.
        LocalServer.await(() -> Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重发成功") != null);
    }
}

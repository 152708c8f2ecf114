/*
 * Opens the invoice detail page with the extras the history list passes, answers its 1402 request
 * with canned JSON, and checks what the page shows and does. One test covers a paper invoice: its
 * courier details and the tracking number copied to the clipboard. The other opens the email
 * dialog from a link in the tip text. It checks that an empty address and a malformed one are both
 * refused inside the dialog, with no 1403 request sent.
 */
package com.belnevex.hudongba.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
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

/**
 * 我的发票 as the invoice history opens it: a paper invoice's courier, and the addresses an
 * electronic invoice is not sent again to.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInvoiceTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    /**
     * Signs in as user 1001 and routes the local server's requests to api before each test.
     */
    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        local.server.setDispatcher(api);
    }

    /** The invoice page as the history list opens it for this invoice. */
    static MyInvoiceActivity open(String invoiceId, String invoicePerson, String taxpayerNum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInvoiceActivity.class)
                .putExtra("invoiceId", invoiceId).putExtra("invoicePerson", invoicePerson)
                .putExtra("taxpayerNum", taxpayerNum).putExtra("stateStr", "");
        return Robolectric.buildActivity(MyInvoiceActivity.class, intent).setup().get();
    }

    @Test
    public void aSentPaperInvoiceShowsItsCourierAndTheNumberIsCopied() {
        // invoiceMaterial "0" shows as a paper invoice; the address has spaces around it, which
        // the page trims.
        api.ok("1402", "{\"invoiceId\":\"i8\",\"stateStr\":\"已开票\",\"invoiceMaterial\":\"0\",\"recipient\":\"Ann\","
                + "\"mobile\":\"13800000001\",\"address\":\" 1 Lake Road \",\"expressCompany\":\"SF\",\"expressNum\":\"SF100\"}");
        MyInvoiceActivity detail = open("i8", "1", "9133010000000000XY");
        // The taxpayer number comes from the intent extra, so it is shown before any answer
        // arrives.
        assertEquals("9133010000000000XY", ((TextView) detail.findViewById(R.id.tv_invoice_num)).getText().toString());
        TextView number = detail.findViewById(R.id.tv_express_num);
        // The tracking number signals that the 1402 answer has been drawn.
        LocalServer.await(() -> "SF100".equals(number.getText().toString()));
        assertEquals("纸质发票", ((TextView) detail.findViewById(R.id.tv_invoice_type)).getText().toString());
        // Recipient and mobile share one line, joined by two spaces.
        assertEquals("Ann  13800000001", ((TextView) detail.findViewById(R.id.tv_invoice_recipient_and_mobile)).getText().toString());
        assertEquals("1 Lake Road", ((TextView) detail.findViewById(R.id.tv_invoice_areaLocation)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.express_layout).getVisibility());

        // The copy button puts the tracking number, not the taxpayer number, into the first item
        // of the clipboard's primary clip.
        detail.findViewById(R.id.tv_copy_num).performClick();
        ClipboardManager clip = (ClipboardManager) detail
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF100", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anInvoiceIsNotSentAgainToAnEmptyOrMalformedAddress() {
        // Reuses the history test's invoice, opened with invoicePerson "0" and an empty taxpayer
        // number.
        api.ok("1402", InvoiceHistoryTest.INVOICE);
        MyInvoiceActivity detail = open("i7", "0", "");
        TextView tip = detail.findViewById(R.id.tv_tip);
        // The tip becomes Spanned once the answer is drawn; clicking its first ClickableSpan opens
        // the email dialog.
        LocalServer.await(() -> tip.getText() instanceof Spanned);
        Spanned text = (Spanned) tip.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tip);
        Dialog email = ShadowDialog.getLatestDialog();
        TextView address = email.findViewById(R.id.edt_email);
        TextView error = email.findViewById(R.id.email_error);
        // Each pair is an input and the error it must show: an empty address, and an address with
        // no @.
        String[][] refusals = {{"", detail.getString(R.string.pl_enter_email)},
                {"ann.example.com", detail.getString(R.string.email_error)}};
        // For each wrong address the error row becomes visible, its text matches, and the dialog
        // stays open.
        for (String[] wrong : refusals) {
            address.setText(wrong[0]);
            email.findViewById(R.id.btn_dialog_findpsw_email_sure).performClick();
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(wrong[1], error.getText().toString());
            assertTrue(email.isShowing());
        }
        // After settling there is still no 1403 request, so neither refusal reached the server.
        Shown.settle();
        assertEquals(null, api.last("1403"));
    }
}

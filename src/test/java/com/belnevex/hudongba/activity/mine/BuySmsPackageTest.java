/*
 * Buys an SMS package for an event on BuySMSPackageActivity, opened with the infoId and infoType
 * extras, against canned answers for the package list and the order. The test picks a listed
 * package, taps the Alipay entry and pays. The payment reply comes back through the activity's
 * handler field, so the test swaps in a wrapper that forwards each message and records it before
 * tapping pay. It checks the order request's fields and that the page stays open with no dialog,
 * then repeats with a typed count priced by the tier discounts.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 购买短信包 (opened from the SMS writing page with the event): the packages load, one is chosen
 * and paid with Alipay; the stand-in answers 6001 (not paid), so the page stays open, unpaid; then a
 * count of one's own is typed and paid.
 */
@RunWith(RobolectricTestRunner.class)
public class BuySmsPackageTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    @Test
    public void aChosenPackagePaidWithAlipayStaysUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        // The unit price is 0.05, with a 0.9 discount from 500 messages and 0.8 from 1000; the
        // order answer carries an Alipay gateway URL, the order info and a sign.
        api.ok("sms.packages", "{\"smsUnitPrice\":\"0.05\",\"tierDiscount\":{\"500\":\"0.9\",\"1000\":\"0.8\"},\"packages\":["
                + "{\"money\":\"5\",\"unitPrice\":\"0.05\",\"discountText\":\"\",\"number\":\"100\"},"
                + "{\"money\":\"45\",\"unitPrice\":\"0.045\",\"discountText\":\"9折\",\"number\":\"1000\"}]}")
                .ok("sms.package_order", "{\"payUrl\":\"https://openapi.alipay.com/gateway.do\","
                        + "\"orderInfo\":\"out_trade_no=\\\"S1\\\"\",\"sign\":\"abc\"}");
        local.server.setDispatcher(api);
        Intent open = new Intent(app, BuySMSPackageActivity.class).putExtra("infoId", "5001").putExtra("infoType", "1");
        BuySMSPackageActivity buy = Robolectric.buildActivity(BuySMSPackageActivity.class, open).setup().get();
        ListView packages = buy.findViewById(R.id.my_listview);
        LocalServer.await(() -> packages.getCount() == 2);
        Shown.settle();
        // The package list request carries the signed-in uid.
        assertEquals("1001", api.last("sms.packages").get("uid"));

        // Position 0 is the 100-message package for 5.
        packages.performItemClick(Shown.rowWith(packages, "100"), 0, 0);
        buy.findViewById(R.id.layout_pay_app).performClick();
        // PayTask answers on its own thread through the page's handler: note when it has run
        Handler page = buy.handler;
        String[] answer = new String[1];
        // The handler must be replaced before the pay tap. The wrapper calls the page's own
        // handler first, so the page's handling has run by the time answer[0] is set.
        buy.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                page.handleMessage(msg);
                answer[0] = (String) msg.obj;
            }
        };
        buy.findViewById(R.id.btn_goto_money).performClick();
        LocalServer.await(() -> answer[0] != null);
        Map<String, String> order = api.last("sms.package_order");
        assertEquals("100", order.get("count"));
        // 100 messages at 0.05 reach no tier, which gives 5.00; payChannel is expected as 2 after
        // the layout_pay_app tap.
        assertEquals("5.00", order.get("money"));
        assertEquals("2", order.get("payChannel"));
        assertFalse(buy.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("( ¥5.00)", ((TextView) buy.findViewById(R.id.tv_bottem_money)).getText().toString());

        // a count of my own: the highest tier it reaches prices it, and the count typed last is the one ordered
        TextView custom = buy.findViewById(R.id.edit_custom);
        custom.setText("1200");
        buy.findViewById(R.id.layout_custom_select).performClick();
        // 1200 reaches the 1000 tier: 1200 × 0.05 = 60, and 60 × 0.8 = 48.00.
        assertEquals("( ¥48.00)", ((TextView) buy.findViewById(R.id.tv_bottem_money)).getText().toString());
        custom.setText("600");
        // Cleared so that the wait below ends only on the second payment's reply.
        answer[0] = null;
        buy.findViewById(R.id.btn_goto_money).performClick();
        LocalServer.await(() -> answer[0] != null);
        order = api.last("sms.package_order");
        assertEquals("600", order.get("count"));
        // The order uses the count in the field at pay time, 600, with no new select tap. 600
        // reaches only the 500 tier: 600 × 0.05 = 30, and 30 × 0.9 = 27.00.
        assertEquals("27.00", order.get("money"));
    }
}

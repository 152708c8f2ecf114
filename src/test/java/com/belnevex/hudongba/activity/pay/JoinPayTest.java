/*
 * Exercises the pay flow reached through the event page's JavaScript bridge: getPayPage opens the
 * pay page for an order, the page loads it, and the chosen way either pays or fails. PayTask's
 * answer is set through setAnswerForTest. A "9000" status finishes the page with the paid and
 * voucher broadcasts and opens the success URL; a "4000" status finishes it without the voucher
 * broadcast; and with no answer set, the page stays open with nothing sent. Broadcasts and started
 * activities are cleared once the page has loaded, so each test sees only what its own taps cause.
 */
package com.belnevex.hudongba.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.HudongbaJS;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Paying for a sign-up: the event page's bridge opens the pay page for the sign-up's order, which
 * loads the order and shows its fee and pay time; Alipay (the stand-in answers unpaid) leaves the
 * order unpaid and payable, only a paid answer (set through the stand-in's test setter) marks the
 * join and its voucher paid, and WeChat asks for the prepay id and then finds no WeChat app. The
 * newer pay page (server pay config "1") follows the same unpaid/paid rule; an expired order is
 * closed and can't be paid.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinPayTest {

    /**
     * The broadcast actions sent when an order is paid; broadcasts() collects the actions in send
     * order.
     */
    private static final String PAID_SIGNAL = "com.belnevex.hudongba.web_join_pay_success";
    private static final String VOUCHER_SIGNAL = "com.belnevex.hudongba.join_voucher_pay_success";

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ApiAnswers answers = new ApiAnswers();

    /**
     * Registers the default order, whose end time is one hour after the envelope's server time, so
     * the page sees an open order; the expiry test replaces it.
     */
    @Before
    public void signedInWithAnOrder() {
        AppConfig.setUserId(app, "1001");
        AppConfig.setUserLogin(app, true);
        local.server.setDispatcher(answers);
        answerOrder("2030-01-01 00:00:00");
    }

    /**
     * Both the PayTask answer and the pay-config cache are reached through static members, so they
     * are reset here; the next test then starts with no paid answer and on the older pay page.
     */
    @After
    public void unpaidAgain() {
        PayTask.setAnswerForTest(null);
        CopywriterConfig.copywriterCache.remove("system_pay_config");
    }

    /** The sign-up's order as api.open.pay.get_pay_order returns it, with the envelope's time. */
    private void answerOrder(String orderEndDate) {
        // serverTime sits in the envelope, outside the order. The page compares orderEndDate with
        // it: an end time one hour later gives an open order, and one hour earlier gives a closed
        // one.
        answers.ok("api.open.pay.get_pay_order", "{\"order_num\":\"ORD1\",\"pay_money\":\"9.90\","
                + "\"partyTitle\":\"Morning run\",\"partyStartDate\":\"05-01 09:00\",\"orderEndDate\":\""
                + orderEndDate + "\",\"success_url\":\"http://pay.example/ok\",\"webUrl\":\"http://pay.example/party\","
                + "\"prestr\":\"out_trade_no=ORD1\",\"aliRsa\":\"SIG\"},\"serverTime\":\"2029-12-31 23:00:00\"");
    }

    /** The event page as the lists open it, then the page's sign-up asking for the pay page. */
    private ChosePayMethodActivity openPayPageFromEventPage() {
        // Opened the way the lists open it: a "from" of "find" and a URL on the local server.
        Intent details = new Intent(app, WebDetailsActivity.class)
                .putExtra("url", local.server.url("/party/abc").toString())
                .putExtra("from", "find");
        WebDetailsActivity page = Robolectric.buildActivity(WebDetailsActivity.class, details).setup().get();
        WebView web = page.findViewById(R.id.wv_details);
        // The bridge object is taken from the WebView's registered interfaces and called directly,
        // as the page's script would call it.
        HudongbaJS bridge = (HudongbaJS) shadowOf(web).getJavascriptInterface("HudongbaJsBridge");
        bridge.getPayPage("ORD1");

        ShadowActivity.IntentForResult pay = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ChosePayMethodActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The older pay page is started for a result, with this request code.
        assertEquals(60605, pay.requestCode);
        ChosePayMethodActivity payPage = Robolectric.buildActivity(ChosePayMethodActivity.class, pay.intent).setup().get();
        // The pay-method layout only becomes visible once the order answer is applied, so its
        // visibility marks the page as loaded.
        LocalServer.await(() -> payPage.findViewById(R.id.layout_pay_method).getVisibility() == View.VISIBLE);
        // Clears what loading produced, so later assertions count only what the pay actions cause.
        shadowOf(app).clearBroadcastIntents();
        shadowOf(app).clearNextStartedActivities();
        return payPage;
    }

    private static String text(ChosePayMethodActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    /** PayTask answers on its own thread: give it time, then run what it posted. */
    private static void letAlipayAnswer() {
        // Polls for half a second, idling the main looper every 20 ms so that posts from PayTask's
        // thread run, then idles once more for anything posted at the end; an interrupt fails the
        // test.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signUpOrderOpensThePayPageWithItsFeeAndPayTime() {
        ChosePayMethodActivity payPage = openPayPageFromEventPage();
        // The two pay ways and the pay button must all be reachable.
        Shown.assertReachable(payPage.findViewById(R.id.layout_pay_app), payPage.findViewById(R.id.layout_pay_wechat),
                payPage.findViewById(R.id.btn_goto_money));

        Map<String, String> sent = answers.last("api.open.pay.get_pay_order");
        assertEquals("ORD1", sent.get("order_num"));
        assertEquals("1001", sent.get("uid"));
        // The fee shows as the full-width yen sign and 9.90, and the bottom line shows the same
        // inside parentheses.
        assertEquals("\uffe59.90", text(payPage, R.id.tv_money));
        assertEquals("(\uffe59.90)", text(payPage, R.id.tv_bottem_money));
        assertEquals("Morning run", text(payPage, R.id.tv_title));
        assertEquals(View.VISIBLE, payPage.findViewById(R.id.btn_goto_money).getVisibility());
        assertEquals(View.GONE, payPage.findViewById(R.id.layout_over_time).getVisibility());
        // With an hour left, the remaining time must not end in " 00:00"; the text itself is the
        // failure message.
        assertFalse(text(payPage, R.id.tv_rest_time), text(payPage, R.id.tv_rest_time).endsWith(" 00:00"));
    }

    @Test
    public void alipayStandInLeavesTheOrderUnpaidAndPayable() {
        ChosePayMethodActivity payPage = openPayPageFromEventPage();

        // Chooses the Alipay way before paying.
        payPage.findViewById(R.id.layout_pay_app).performClick();
        payPage.findViewById(R.id.btn_goto_money).performClick();
        // PayRunnable hands PayTask's answer to the page's handler: wait for it, then run it
        long end = System.currentTimeMillis() + 10000;
        while (!payPage.handler.hasMessages(1)) {
            assertTrue("PayTask did not answer", System.currentTimeMillis() < end);
            Thread.yield();
        }
        ShadowLooper.idleMainLooper();

        // The message has been handled and nothing follows from it: no broadcast, no new page, and
        // the page stays open and payable with its fee.
        assertFalse(payPage.handler.hasMessages(1));
        assertTrue(broadcasts().isEmpty());
        assertNull(shadowOf(payPage).getNextStartedActivity());
        assertFalse(payPage.isFinishing());
        assertEquals(View.VISIBLE, payPage.findViewById(R.id.btn_goto_money).getVisibility());
        assertEquals("\uffe59.90", text(payPage, R.id.tv_money));
    }

    @Test
    public void alipayPaidThroughTheStandInSetterMarksJoinAndVoucherPaid() {
        // A "9000" status, set before the page opens, is what the page takes as paid.
        PayTask.setAnswerForTest("resultStatus={9000};memo={};result={}");
        ChosePayMethodActivity payPage = openPayPageFromEventPage();

        payPage.findViewById(R.id.layout_pay_app).performClick();
        payPage.findViewById(R.id.btn_goto_money).performClick();
        // The answer arrives off the main thread, so the test waits for the page to finish.
        LocalServer.await(() -> payPage.isFinishing());

        assertTrue(broadcasts().contains(PAID_SIGNAL));
        assertTrue(broadcasts().contains(VOUCHER_SIGNAL));
        // After payment, the page opens the order's success URL in the web details page with from
        // "join_success".
        Intent result = shadowOf(payPage).getNextStartedActivity();
        assertEquals(WebDetailsActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("http://pay.example/ok", result.getStringExtra("url"));
        assertEquals("join_success", result.getStringExtra("from"));
    }

    @Test
    public void failedAlipayShowsTheOrderPageWithoutMarkingTheVoucherPaid() {
        // A "4000" status also finishes the page and opens the web details page, but sends no
        // voucher broadcast.
        PayTask.setAnswerForTest("resultStatus={4000};memo={failed};result={}");
        ChosePayMethodActivity payPage = openPayPageFromEventPage();

        payPage.findViewById(R.id.layout_pay_app).performClick();
        payPage.findViewById(R.id.btn_goto_money).performClick();
        LocalServer.await(() -> payPage.isFinishing());

        assertFalse(broadcasts().contains(VOUCHER_SIGNAL));
        assertEquals(WebDetailsActivity.class.getName(),
                shadowOf(payPage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatAsksForThePrepayIdThenFindsNoWechatApp() {
        // No way is tapped in this test, so the pay button uses the page's default, which asks for
        // a prepay id with this answer registered.
        answers.ok("api.open.pay.appquery.prepayid", "{\"sign\":\"s\",\"timestamp\":\"1\",\"partnerid\":\"p\","
                + "\"noncestr\":\"n\",\"prepayid\":\"w\",\"state\":\"0\",\"package\":\"Sign=WXPay\"}");
        ChosePayMethodActivity payPage = openPayPageFromEventPage();

        payPage.findViewById(R.id.btn_goto_money).performClick();
        // The missing-app message is a toast that follows the prepay answer, so the test waits for
        // it.
        LocalServer.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("ORD1", answers.last("api.open.pay.appquery.prepayid").get("order_num"));
        assertEquals("请先安装微信客户端", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(broadcasts().isEmpty());
        assertFalse(payPage.isFinishing());
    }

    /**
     * With the server's pay config "1" the event page opens the newer pay page: the sign-up's
     * order (interface 61), then the Alipay trade (2708) before PayTask.
     */
    private ChosePayMethodNewActivity openNewPayPageFromEventPage() {
        // Putting "1" in the cached pay config makes the bridge open the newer page.
        CopywriterConfig.copywriterCache.put("system_pay_config", "1");
        // This dispatcher answers the order (path ending ":61") and the trade ("/2708") inside a
        // {"state":0,"result":...} envelope and hands every other path to answers. It records
        // those two requests, with their bodies, in newPagePaths.
        local.server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request)
                    throws InterruptedException {
                String path = request.getPath();
                String result = path.endsWith(":61") ? "{\"orderId\":\"ORD1\",\"payMoney\":\"9.90\","
                        + "\"partyTitle\":\"Morning run\",\"orderEndDate\":\"2030-01-01 00:00:00\","
                        + "\"serverTime\":\"2029-12-31 23:00:00\"}"
                        : path.endsWith("/2708") ? "{\"orderString\":\"out_trade_no=ORD1\",\"returnUrl\":\"http://pay.example/ok\"}"
                        : null;
                if (result == null) {
                    return answers.dispatch(request);
                }
                newPagePaths.add(path + "?" + request.getBody().readUtf8());
                return new okhttp3.mockwebserver.MockResponse().setBody("{\"state\":0,\"result\":" + result + "}");
            }
        });
        Intent details = new Intent(app, WebDetailsActivity.class)
                .putExtra("url", local.server.url("/party/abc").toString()).putExtra("from", "find");
        WebDetailsActivity page = Robolectric.buildActivity(WebDetailsActivity.class, details).setup().get();
        WebView web = page.findViewById(R.id.wv_details);
        ((HudongbaJS) shadowOf(web).getJavascriptInterface("HudongbaJsBridge")).getPayPage("ORD1");
        // Unlike the older page, this one is started with a plain startActivity, not for a result.
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(ChosePayMethodNewActivity.class.getName(), pay.getComponent().getClassName());
        ChosePayMethodNewActivity payPage = Robolectric.buildActivity(ChosePayMethodNewActivity.class, pay).setup().get();
        LocalServer.await(() -> payPage.findViewById(R.id.layout_pay_method).getVisibility() == View.VISIBLE);
        assertEquals("\uffe59.90", ((TextView) payPage.findViewById(R.id.tv_money)).getText().toString());
        shadowOf(app).clearBroadcastIntents();
        shadowOf(app).clearNextStartedActivities();
        payPage.findViewById(R.id.layout_pay_app).performClick();
        payPage.findViewById(R.id.btn_goto_money).performClick();
        // Two recorded requests mean the order and then the trade were both asked for; the second
        // must be the trade carrying tradeNum ORD1.
        LocalServer.await(() -> newPagePaths.size() == 2);
        assertTrue(newPagePaths.get(1), newPagePaths.get(1).contains("/2708?") && newPagePaths.get(1).contains("tradeNum=ORD1"));
        return payPage;
    }

    /**
     * Written from the server's dispatch thread and read by the test thread, hence a copy-on-write
     * list.
     */
    private final List<String> newPagePaths = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Test
    public void newPayPageLeavesTheOrderUnpaidWithTheStandIn() {
        // Uncaught errors that reach the current thread's handler are collected rather than
        // thrown, and the previous handler is restored in finally.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        ChosePayMethodNewActivity payPage;
        try {
            payPage = openNewPayPageFromEventPage();
            letAlipayAnswer();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }

        // Comparing against "[]" puts any collected errors into the failure message.
        assertEquals("[]", crashes.toString());
        assertTrue(broadcasts().isEmpty());
        assertNull(shadowOf(payPage).getNextStartedActivity());
        assertFalse(payPage.isFinishing());
    }

    @Test
    public void newPayPagePaidThroughTheStandInSetterShowsTheTradesPage() {
        PayTask.setAnswerForTest("resultStatus={9000};memo={};result={}");
        ChosePayMethodNewActivity payPage = openNewPayPageFromEventPage();
        LocalServer.await(() -> payPage.isFinishing());

        assertTrue(broadcasts().contains(PAID_SIGNAL));
        assertTrue(broadcasts().contains(VOUCHER_SIGNAL));
        Intent result = shadowOf(payPage).getNextStartedActivity();
        assertEquals("http://pay.example/ok", result.getStringExtra("url"));
        assertEquals("join_success", result.getStringExtra("from"));
    }

    @Test
    public void expiredOrderIsClosedAndCannotBePaid() {
        // An end time one hour before the server time makes the order expired.
        answerOrder("2029-12-31 22:00:00");
        ChosePayMethodActivity payPage = openPayPageFromEventPage();

        assertEquals(View.VISIBLE, payPage.findViewById(R.id.layout_over_time).getVisibility());
        assertEquals(View.GONE, payPage.findViewById(R.id.btn_goto_money).getVisibility());
        // The page closes the expired order on its own, sending its order number.
        LocalServer.await(() -> answers.last("api.open.user.manager_close_order") != null);
        assertEquals("ORD1", answers.last("api.open.user.manager_close_order").get("order_num"));

        // Tapping pay anyway sends nothing: no broadcast and no prepay request.
        payPage.findViewById(R.id.layout_pay_app).performClick();
        payPage.findViewById(R.id.btn_goto_money).performClick();
        letAlipayAnswer();
        assertTrue(broadcasts().isEmpty());
        assertNull(answers.last("api.open.pay.appquery.prepayid"));
    }
}

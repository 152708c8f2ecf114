/*
 * Drives the order list for "all orders" (type "-1") against a local server seeded in setup with
 * three orders: an unpaid one, a paid one whose event ends in the future, and a free one. Each
 * test opens the list, finds order rows by their state view, taps a row's action and its popup,
 * then checks the fields the server received and how the row redraws. Pay results come from
 * whatever answer is set on PayTask, and teardown clears it. A handler catches throwables that
 * reach the main thread's uncaught handler, so tests can assert nothing crashed after asynchronous
 * callbacks.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * My orders (the partner page's "all orders" row): the user's sign-up orders, each row with the
 * actions its state allows; an unpaid order is cancelled with a chosen reason or paid from the
 * row (Alipay's stand-in answers unpaid, so it stays unpaid); a paid one opens its voucher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MyPartyOrderTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ApiAnswers answers = new ApiAnswers();
    /** What reached the main thread's uncaught handler (the app would have died of it). */
    private final List<Throwable> crashes = new ArrayList<>();
    /**
     * Kept so teardown can put the thread's own handler back. Otherwise later tests on this thread
     * would still report into this instance's list.
     */
    private Thread.UncaughtExceptionHandler uncaughtBefore;

    @Before
    public void signedInWithTwoOrders() {
        uncaughtBefore = Thread.currentThread().getUncaughtExceptionHandler();
        // A throwable that reaches this handler is collected instead of ending the run. Tests then
        // assert the list prints as "[]", so any failure message shows the throwables themselves.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        AppConfig.setUserId(app, "1001");
        AppConfig.setUserLogin(app, true);
        // as the start's api.open.system_date_config answer leaves them cached
        CacheUtil.putString(app, "userOrderDateTypeList", "[{\"orderDateId\":\"3\",\"orderDateValue\":\"3 months\"}]");
        CacheUtil.putString(app, "sputil.cancelJoinReason", "[{\"reason_id\":\"7\",\"reason_desc\":\"plans changed\"}]");
        CacheUtil.putString(app, "sputil.refundCancelReason", "[{\"reason_id\":\"9\",\"reason_desc\":\"cannot come\"}]");
        local.server.setDispatcher(answers);
        // Row 0 (state 0) carries tradeNum T1 and orderId ORD1. Row 1 (state 1) has
        // couponPriceCount "20" and separate joinPartyId J2 and refundJoinPartyId RJ2. Row 2
        // (state 1) has couponPriceCount "0" and no orderId, only payOrderNum ORD3. That is why
        // cancelling it sends orderNum "ORD3".
        answers.ok("api.open.user.bill.list", "{\"isPage\":\"0\",\"toBePaidList\":["
                + "{\"partyStateId\":\"0\",\"partyState\":\"unpaid\",\"tradeNum\":\"T1\",\"infoId\":\"500\","
                + "\"orderId\":\"ORD1\",\"partyName\":\"Morning run\",\"combinedPrice\":\"9.90\"},"
                + "{\"partyStateId\":\"1\",\"partyState\":\"to join\",\"infoId\":\"501\",\"infoId36\":\"dw\","
                + "\"orderId\":\"ORD2\",\"payOrderNum\":\"ORD2\",\"joinPartyId\":\"J2\",\"refundJoinPartyId\":\"RJ2\",\"partyType\":\"party\","
                + "\"partyName\":\"Evening walk\",\"couponPriceCount\":\"20\",\"endTime\":\"2099-01-01 00:00:00\"},"
                + "{\"partyStateId\":\"1\",\"partyState\":\"free\",\"infoId\":\"502\",\"infoId36\":\"dx\","
                + "\"payOrderNum\":\"ORD3\",\"partyType\":\"party\",\"partyName\":\"Talk\",\"couponPriceCount\":\"0\"}]}");
    }

    @After
    public void unpaidAgain() {
        // Clears the answer one test sets on PayTask, so tests run after it see the default pay
        // result again.
        PayTask.setAnswerForTest(null);
        Thread.currentThread().setUncaughtExceptionHandler(uncaughtBefore);
    }

    private MyPartyOrderActivity openAllOrders() {
        // Type "-1" is the all-orders tab, and it is sent to the server as partyState "-1".
        Intent intent = new Intent(app, MyPartyOrderActivity.class).putExtra("type", "-1");
        MyPartyOrderActivity orders = Robolectric.buildActivity(MyPartyOrderActivity.class, intent).setup().get();
        // Waiting for the third order row means all three orders are bound before any test looks
        // at rows 0 or 1.
        LocalServer.await(() -> row(orders, 2) != null);
        return orders;
    }

    /** The order rows in list order (the list's own header rows skipped). */
    private static View row(MyPartyOrderActivity orders, int index) {
        // The current page's fragment may not have built its view yet. Returning null lets the
        // awaits keep polling instead of failing.
        View page = orders.fragments.get(orders.viewPager.getCurrentItem()).getView();
        if (page == null) {
            return null;
        }
        RecyclerView list = page.findViewById(R.id.recyler_view);
        int found = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Header rows have no tv_order_state, so the short-circuit skips them without
            // counting. The post-increment compares the count before it grows. With children
            // header, A, B, index 0 returns A and index 1 returns B.
            if (child.findViewById(R.id.tv_order_state) != null && found++ == index) {
                return child;
            }
        }
        return null;
    }

    private static String state(MyPartyOrderActivity orders, int index) {
        return ((TextView) row(orders, index).findViewById(R.id.tv_order_state)).getText().toString();
    }

    private static int shown(MyPartyOrderActivity orders, int index, int button) {
        // The row must already be bound, or row() returns null and this throws. The callers first
        // wait for the row.
        return row(orders, index).findViewById(button).getVisibility();
    }

    private View latestPopup() {
        // The reason chooser and the pay chooser are both popup windows, so the most recent one is
        // the one the last tap opened.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        return popup.getContentView();
    }

    @Test
    public void ordersShowWithTheActionsTheirStateAllows() {
        MyPartyOrderActivity orders = openAllOrders();

        // The opening request must ask for page 1 of every state.
        Map<String, String> sent = answers.last("api.open.user.bill.list");
        assertEquals("-1", sent.get("partyState"));
        assertEquals("1", sent.get("pageNum"));
        assertEquals("unpaid", state(orders, 0));
        assertEquals(View.VISIBLE, shown(orders, 0, R.id.btn_gopay));
        assertEquals(View.VISIBLE, shown(orders, 0, R.id.btn_cancel_order));
        assertEquals(View.GONE, shown(orders, 0, R.id.btn_voucher));
        // paid (20 paid, the event ends in the future): voucher and refund, no pay or cancel-join
        assertEquals("to join", state(orders, 1));
        assertEquals(View.VISIBLE, shown(orders, 1, R.id.btn_voucher));
        assertEquals(View.VISIBLE, shown(orders, 1, R.id.btn_apply_refund));
        assertEquals(View.GONE, shown(orders, 1, R.id.btn_cancel_join));
        assertEquals(View.GONE, shown(orders, 1, R.id.btn_gopay));
        // free (nothing paid): cancel the sign-up instead of a refund
        assertEquals(View.VISIBLE, shown(orders, 2, R.id.btn_cancel_join));
        assertEquals(View.GONE, shown(orders, 2, R.id.btn_apply_refund));
    }

    @Test
    public void freeSignUpIsCancelledWithAReasonAndTheListReloads() {
        // Registered before the list opens, so the cancel request finds its answer whenever it is
        // sent.
        answers.ok("api.open.managerInfo.enroll.cancel", "{\"state\":\"0\",\"mes\":\"ok\"}");
        MyPartyOrderActivity orders = openAllOrders();

        // the list the server gives once the sign-up is cancelled
        answers.ok("api.open.user.bill.list", "{\"isPage\":\"0\",\"toBePaidList\":["
                + "{\"partyStateId\":\"5\",\"partyState\":\"cancelled\",\"infoId36\":\"dx\",\"partyType\":\"party\"}]}");

        row(orders, 2).findViewById(R.id.btn_cancel_join).performClick();
        latestPopup().findViewById(R.id.btn_datetime_sure).performClick();
        // Advances the main looper's clock by 400 ms, so tasks posted with a delay up to that run
        // before waiting on the server.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        LocalServer.await(() -> row(orders, 0) != null && "cancelled".equals(state(orders, 0)));

        Map<String, String> sent = answers.last("api.open.managerInfo.enroll.cancel");
        assertEquals("dx", sent.get("infoId36"));
        // The free order has no orderId, so its payOrderNum goes out as orderNum.
        assertEquals("ORD3", sent.get("orderNum"));
        assertEquals("7", sent.get("cancelReasonid"));
        // Two list requests: the one from opening the screen and the reload after the cancel.
        assertEquals(2, answers.sent("api.open.user.bill.list").size());
        assertEquals(View.GONE, shown(orders, 0, R.id.btn_cancel_join));
    }

    @Test
    public void cancellingAnUnpaidOrderAsksForAReasonAndClosesIt() {
        answers.ok("api.open.pay.cancel_pay_order", "{\"is_cancel\":\"1\"}");
        MyPartyOrderActivity orders = openAllOrders();

        row(orders, 0).findViewById(R.id.btn_cancel_order).performClick();
        latestPopup().findViewById(R.id.btn_datetime_sure).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // The row reads 交易关闭 once the is_cancel answer comes back.
        LocalServer.await(() -> "交易关闭".equals(state(orders, 0)));

        Map<String, String> sent = answers.last("api.open.pay.cancel_pay_order");
        // The unpaid order's cancel sends infoId and orderId (ORD1), not its tradeNum.
        assertEquals("500", sent.get("infoId"));
        assertEquals("ORD1", sent.get("orderNum"));
        assertEquals("7", sent.get("cancelReasonId"));
        assertEquals(View.GONE, shown(orders, 0, R.id.btn_gopay));
        // Whatever list request happened last still asked for all states, so the tab's filter is
        // kept.
        assertEquals("-1", answers.last("api.open.user.bill.list").get("partyState"));
        assertEquals("取消成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void refundForAPaidOrderIsAskedWithAReasonAndTheRowTurnsToRefund() {
        // Registered before opening. The refund request's answer then decides which dialog or
        // redraw follows.
        answers.ok("api.open.system.refund_reason", "{\"isReasonYesNo\":\"1\"}");
        MyPartyOrderActivity orders = openAllOrders();

        row(orders, 1).findViewById(R.id.btn_apply_refund).performClick();
        latestPopup().findViewById(R.id.btn_datetime_sure).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        LocalServer.await(() -> "退款".equals(state(orders, 1)));

        Map<String, String> sent = answers.last("api.open.system.refund_reason");
        assertEquals("501", sent.get("info_id"));
        assertEquals("ORD2", sent.get("orderNum"));
        // The refund goes out with refundJoinPartyId (RJ2), not joinPartyId (J2), which the
        // voucher test expects instead.
        assertEquals("RJ2", sent.get("joinPartyId"));
        assertEquals("9", sent.get("reason_num"));
        assertEquals(View.GONE, shown(orders, 1, R.id.btn_apply_refund));
        assertEquals(View.VISIBLE, shown(orders, 1, R.id.btn_voucher));
    }

    @Test
    public void refundForAnOrderInState11IsToldItIsAlreadyHandled() {
        // The second answer replaces the setup's list with one order in state 11. Since only row 0
        // exists, the screen is opened here and awaited on row 0, because openAllOrders waits for
        // a row 2 that never comes.
        answers.ok("api.open.system.refund_reason", "{\"isReasonYesNo\":\"1\"}")
                .ok("api.open.user.bill.list", "{\"isPage\":\"0\",\"toBePaidList\":[{\"partyStateId\":\"11\",\"partyState\":\"to join\","
                        + "\"infoId\":\"501\",\"orderId\":\"ORD2\",\"payOrderNum\":\"ORD2\",\"joinPartyId\":\"J2\",\"refundJoinPartyId\":\"RJ2\","
                        + "\"partyType\":\"party\",\"partyName\":\"Evening walk\",\"couponPriceCount\":\"20\",\"endTime\":\"2099-01-01 00:00:00\"}]}");
        Intent intent = new Intent(app, MyPartyOrderActivity.class).putExtra("type", "-1");
        MyPartyOrderActivity orders = Robolectric.buildActivity(MyPartyOrderActivity.class, intent).setup().get();
        LocalServer.await(() -> row(orders, 0) != null);

        row(orders, 0).findViewById(R.id.btn_apply_refund).performClick();
        latestPopup().findViewById(R.id.btn_datetime_sure).performClick();
        // waits for the answer's dialog, not for the loading one that the request opens
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != null && Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "你的退款已处理，预计1-3个工作日到账。如需帮助请联系主办方或致电示例平台客服400-0000-000") != null);
    }

    @Test
    public void payingFromTheRowWithAlipayLeavesTheOrderUnpaid() {
        answers.ok("api.open.pay.get_pay_order", "{\"orderEndDate\":\"2030-01-01 00:00:00\",\"prestr\":\"a=1\","
                + "\"aliRsa\":\"S\"},\"serverTime\":\"2029-12-31 23:00:00\"");
        MyPartyOrderActivity orders = openAllOrders();

        row(orders, 0).findViewById(R.id.btn_gopay).performClick();
        View chooser = latestPopup();
        // Picks the app payment option in the chooser before its own pay button is tapped.
        chooser.findViewById(R.id.layout_pay_app).performClick();
        chooser.findViewById(R.id.btn_gopay).performClick();
        LocalServer.await(() -> answers.last("api.open.pay.get_pay_order") != null);
        // Paying asks for the order by its tradeNum (T1), not its orderId.
        assertEquals("T1", answers.last("api.open.pay.get_pay_order").get("order_num"));
        // Idles the main looper in 20 ms steps for half a second of wall time. The pay result
        // arrives from another thread, so one idle call could run before its callback is posted.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }

        // With no pay answer set, the row must keep its unpaid state and its pay button.
        assertEquals("unpaid", state(orders, 0));
        assertEquals(View.VISIBLE, shown(orders, 0, R.id.btn_gopay));
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void rowPaidThroughTheStandInSetterTurnsToJoin() {
        // With this answer set on PayTask, the pay step completes, and the row is expected to
        // redraw as 待参与 without a reload.
        PayTask.setAnswerForTest("resultStatus={9000};memo={};result={}");
        answers.ok("api.open.pay.get_pay_order", "{\"orderEndDate\":\"2030-01-01 00:00:00\",\"prestr\":\"a=1\","
                + "\"aliRsa\":\"S\"},\"serverTime\":\"2029-12-31 23:00:00\"");
        MyPartyOrderActivity orders = openAllOrders();

        row(orders, 0).findViewById(R.id.btn_gopay).performClick();
        View chooser = latestPopup();
        chooser.findViewById(R.id.layout_pay_app).performClick();
        chooser.findViewById(R.id.btn_gopay).performClick();
        LocalServer.await(() -> "待参与".equals(state(orders, 0)));

        assertEquals(View.GONE, shown(orders, 0, R.id.btn_gopay));
        assertEquals(View.VISIBLE, shown(orders, 0, R.id.btn_voucher));
        // Gives callbacks posted after the redraw time to run, so a late crash would still land in
        // the list before it is checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void voucherButtonOpensThatOrdersTicket() {
        MyPartyOrderActivity orders = openAllOrders();

        row(orders, 1).findViewById(R.id.btn_voucher).performClick();

        // The voucher opens the join details with the paid order's infoId36, payOrderNum and
        // joinPartyId (J2).
        Intent ticket = shadowOf(orders).getNextStartedActivity();
        assertEquals(PartyJoinDetailsActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals("dw", ticket.getStringExtra("infoId36"));
        assertEquals("ORD2", ticket.getStringExtra("payOrderNum"));
        assertEquals("J2", ticket.getStringExtra("joinPartyId"));
        // The voucher tap must not send any cancel request.
        assertNull(answers.last("api.open.pay.cancel_pay_order"));
    }
}

/*
 * Walks from an event's sign-ups tab into its order page and filters the orders. The orders helper
 * builds the list answer, and the page is reached through the sign-ups tab's bar button and the
 * dialog it opens. The ORDERS answer is then set again before each step. The test checks that the
 * filter drawer's date and a tapped tab go out as frequencyId and partyState, and that each
 * changes the rows shown.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.filter.PartyManageTest;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.FixedIndicatorView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * 订单管理 from the sign-ups tab of one event: its orders, and the orders of one date of a
 * periodic event picked in the filter drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrderManagerTest {

    static final String ORDERS = "api.open.shop.bill.list";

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
     * Rows are comma-joined, each with orderId "o-" plus the name. The two dates, 05-01 (id 11)
     * and 05-08 (id 12), are listed even when there are no rows.
     */
    static String orders(String... names) {
        StringBuilder rows = new StringBuilder();
        for (String name : names) {
            rows.append(rows.length() > 0 ? "," : "").append("{\"userName\":\"").append(name)
                    .append("\",\"orderId\":\"o-").append(name).append("\",\"partyState\":\"已报名\",\"joinList\":[]}");
        }
        return "{\"isPage\":\"0\",\"toBePaidList\":[" + rows + "],\"frequencyList\":["
                + "{\"frequencyId\":\"11\",\"name\":\"05-01\"},{\"frequencyId\":\"12\",\"name\":\"05-08\"}]}";
    }

    @Test
    public void theOrdersAreListedAndADatePickedInTheFilterNarrowsThem() {
        // The sign-ups tab loads its own empty list before the order page is reached.
        api.ok("api.open.user.management.application", "{\"info_id\":\"5001\",\"list_count\":\"0\",\"next_page\":\"0\",\"list\":[]}")
                .ok(ORDERS, orders("Ann", "Bob"));
        TabManageActivity manage = PartyManageTest.openEvent();
        manage.findViewById(R.id.layout_join).performClick();
        Shown.settle();
        // The sign-ups tab is the fragment tagged JoinManager, and its bar button opens a dialog
        // holding the order entry.
        manage.getSupportFragmentManager().findFragmentByTag("JoinManager").getView()
                .findViewById(R.id.layout_bar_skip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_manager).performClick();
        Intent open = shadowOf(manage).getNextStartedActivity();
        assertEquals(PartyOrderManagerActivity.class.getName(), open.getComponent().getClassName());

        PartyOrderManagerActivity orders = Robolectric.buildActivity(PartyOrderManagerActivity.class, open).setup().get();
        LocalServer.await(() -> Shown.text(orders.getWindow().getDecorView(), "Bob") != null);
        assertEquals("5001", api.last(ORDERS).get("infoId"));
        // With no tab or date picked, both partyState and frequencyId go out as -1.
        assertEquals("-1", api.last(ORDERS).get("partyState"));
        assertEquals("-1", api.last(ORDERS).get("frequencyId"));

        View filter = orders.findViewById(R.id.btn_title_bar_skip);
        assertEquals(View.VISIBLE, filter.getVisibility());
        // The new answer is set before the filter opens, so the load after btn_ok returns Cid
        // alone.
        api.ok(ORDERS, orders("Cid"));
        filter.performClick();
        Shown.settle();
        View drawer = orders.findViewById(R.id.drawer_content);
        Shown.text(drawer, "05-08").performClick();
        drawer.findViewById(R.id.btn_ok).performClick();
        LocalServer.await(() -> Shown.text(orders.getWindow().getDecorView(), "Cid") != null);
        // Picking 05-08 sends its id, 12, and the row shows 订单编号： followed by the orderId.
        assertEquals("12", api.last(ORDERS).get("frequencyId"));
        assertNotNull(Shown.text(orders.getWindow().getDecorView(), "订单编号：o-Cid"));

        api.ok(ORDERS, orders());
        filter.performClick();
        Shown.settle();
        Shown.text(drawer, "05-01").performClick();
        drawer.findViewById(R.id.btn_ok).performClick();
        // Both conditions must hold: the request for date 11 was sent, and its empty answer
        // switched the page to its empty state.
        LocalServer.await(() -> "11".equals(api.last(ORDERS).get("frequencyId"))
                && orders.findViewById(R.id.layout_init_data_empty).isShown());
        assertNull(Shown.text(orders.getWindow().getDecorView(), "Cid"));

        // a tapped tab loads its own orders, with the date picked
        api.ok(ORDERS, orders("Dan"));
        View unpaid = Shown.text(orders.findViewById(R.id.indicator), "待付款");
        // The label is nested inside its tab, so the loop climbs up to the view that is a direct
        // child of FixedIndicatorView and taps that view.
        while (!(unpaid.getParent() instanceof FixedIndicatorView)) {
            unpaid = (View) unpaid.getParent();
        }
        unpaid.performClick();
        // The 待付款 tab sends partyState 0 and keeps the picked date, 11.
        LocalServer.await(() -> "0".equals(api.last(ORDERS).get("partyState"))
                && Shown.text(orders.getWindow().getDecorView(), "Dan") != null);
        assertEquals("11", api.last(ORDERS).get("frequencyId"));
    }
}

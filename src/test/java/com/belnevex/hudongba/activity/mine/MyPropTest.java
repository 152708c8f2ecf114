/*
 * Covers the prop list reached from the card centre. The centre and the prop screen both ask
 * "12001", and the one answer serves both. Request counts are taken after the centre's own asks,
 * so each await counts only the prop screen's requests. The first test lists a prop, opens its
 * details, then confirms a state and a type filter and checks both the request fields and the
 * summary line. The second test shows that a reload tapped with no active network stays on the
 * no-network page and sends nothing.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;

import com.belnevex.hudongba.activity.manage.CardUsedDetailsActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 流量卡 (my props, from the card centre's 查看全部 of the cards): the props (12001) are listed and a
 * prop opens its use details; a state and a type filter are confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyPropTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    @Test
    public void thePropsAreListedAndOneOpensItsDetails() {
        AppConfig.setUserLogin(RuntimeEnvironment.getApplication(), true);
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        // "6412" gets an empty coupon list. "12001" gets one prop together with the state and type
        // choices the filter grids are built from.
        api.ok("6412", "{\"countTotal\":\"0\",\"couponShopList\":[]}")
                .ok("12001", "{\"count\":\"1\",\"hasNextPage\":\"0\",\"userPropList\":[{\"userPropId\":\"up1\",\"propId\":\"p1\","
                        + "\"propName\":\"Top spot card\",\"desc\":\"Puts an event first for a day\",\"state\":\"1\","
                        + "\"expiryDate\":\"2030-01-31 23:59:59\",\"showSign\":\"\"}],"
                        + "\"propStateMapList\":[{\"propStateId\":\"-1\",\"propStateValue\":\"全部\"},{\"propStateId\":\"1\",\"propStateValue\":\"未使用\"}],"
                        + "\"propTypeMapList\":[{\"propTypeId\":\"-1\",\"propTypeValue\":\"全部\"},{\"propTypeId\":\"3\",\"propTypeValue\":\"置顶卡\"}]}");
        local.server.setDispatcher(api);
        MyCardCenterActivity centre = Robolectric.buildActivity(MyCardCenterActivity.class).setup().get();
        // the centre asks 12001 for its own cards first; its answer is in before the count is taken
        LocalServer.await(() -> centre.propList.size() == 1);
        centre.findViewById(com.belnevex.hudongba.R.id.tv_all_card).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyPropActivity.class.getName(), open.getComponent().getClassName());
        // Counted after the centre's requests are in, so each later await adds one per request the
        // prop screen makes.
        int asked = api.sent("12001").size();
        MyPropActivity props = Robolectric.buildActivity(MyPropActivity.class, open).setup().get();
        // Waits for both the request and the bound list, because the count alone can rise before
        // the answer is applied.
        LocalServer.await(() -> api.sent("12001").size() == asked + 1 && props.propList.size() == 1);

        // The prop screen starts from page 1, separately from the centre's request.
        assertEquals("1", api.last("12001").get("pageNum"));
        // The row shows the expiry's date part followed by 过期, with the time of day dropped.
        assertNotNull(Shown.text(Shown.rowWith(props.recyclerView, "Top spot card"), "2030-01-31过期"));
        Shown.rowWith(props.recyclerView, "Top spot card").performClick();
        Intent details = shadowOf(props).getNextStartedActivity();
        assertEquals(CardUsedDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the prop's userPropId and name as extras.
        assertEquals("up1", details.getStringExtra("userPropId"));
        assertEquals("Top spot card", details.getStringExtra("propName"));

        // filtered by a state and a type: each goes out under its own name and the line under the
        // button names both
        props.findViewById(R.id.btn_title_bar_skip).performClick();
        // Each grid is picked by its shown text, and the chosen ids are sent below.
        Shown.text(props.stateGrid, "未使用").performClick();
        Shown.text(props.typeGrid, "置顶卡").performClick();
        props.findViewById(R.id.btn_sure).performClick();
        // The confirm sends exactly one more request and shows the summary line.
        LocalServer.await(() -> api.sent("12001").size() == asked + 2 && props.descLayout.getVisibility() == View.VISIBLE);
        assertEquals("1", api.last("12001").get("propStateId"));
        assertEquals("3", api.last("12001").get("propTypeId"));
        // The line joins the chosen state and type values into one phrase.
        assertEquals("张未使用状态的置顶卡", ((TextView) props.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void aReloadTappedWithNoNetworkShowsTheNoNetworkPageAgain() {
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        local.server.setDispatcher(api);
        // the list's request fails: the no-network page shows
        MyPropActivity props = Robolectric.buildActivity(MyPropActivity.class).setup().get();
        LocalServer.await(() -> api.sent("12001").size() == 1 && Shown.text(props.loadingLayout, "网络不给力哦").isShown());
        // Removes the active network after the first failure, so the reload tap finds no
        // connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TextView noNetwork = Shown.text(props.loadingLayout, "网络不给力哦");
        ((View) noNetwork.getParent()).performClick();
        Shown.settle();
        assertTrue(noNetwork.isShown());
        // Still one request: with no network, the reload sends nothing and leaves the no-network
        // page up.
        assertEquals(1, api.sent("12001").size());
    }
}

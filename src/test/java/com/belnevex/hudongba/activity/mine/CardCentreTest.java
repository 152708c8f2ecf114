package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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
 * 卡券中心 (the organiser menu's 我的活动道具): with no props (12001) the centre shows the
 * organiser's coupons (6412), the first two of them kept, a row with its threshold and end day, and
 * the total on the tab that opens all of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CardCentreTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    static String coupon(String money, String sill) {
        return "{\"couponShop36Id\":\"c" + money + "\",\"couponType\":\"1\",\"money\":\"" + money + "\",\"useSill\":\""
                + sill + "\",\"useExplain\":\"all events\",\"endDate\":\"2030-01-31 23:59:59\"}";
    }

    @Test
    public void theFirstTwoCouponsShowAndTheTabOpensAll() {
        AppConfig.setUserLogin(RuntimeEnvironment.getApplication(), true);
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        api.ok("6412", "{\"countTotal\":\"3\",\"couponShopList\":[" + coupon("20", "100") + "," + coupon("5", "0") + ","
                + coupon("8", "50") + "]}").ok("12001", "{\"count\":\"0\",\"hasNextPage\":\"0\",\"userPropList\":[]}");
        local.server.setDispatcher(api);
        MyCardCenterActivity centre = Robolectric.buildActivity(MyCardCenterActivity.class).setup().get();
        // of the three coupons the first two are kept
        LocalServer.await(() -> centre.couponAdapter.getItemCount() == 2 && centre.couponRecyclerView.isShown());

        assertEquals("1", api.last("6412").get("couponState"));
        assertEquals("查看全部(3) >", centre.allCouponTab.getText().toString());
        assertNotNull(Shown.text(Shown.rowWith(centre.couponRecyclerView, "满100元可用"), "2030.01.31过期"));

        centre.allCouponTab.performClick();
        assertEquals(true, shadowOf(centre).getNextStartedActivity().getStringExtra("url").endsWith("/pages/coupon"));
    }
}

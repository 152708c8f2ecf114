/*
 * Covers two coupon flows against canned answers, with user 1001 logged in before each test. The
 * first writes a message and opens the coupon picker through the 优惠券链接 entry. It waits for the
 * batch list from 1503, picks the only batch, hands the picker's result back to the writer, and
 * checks that the link was appended. The second opens the card centre with one coupon built by
 * CardCentreTest.coupon and taps it. It then builds the details page from the started intent and
 * checks the rule text, the disabled button and the use record from the 6413 answer.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.CouponUsedDetailsActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Coupons: the SMS writer's 优惠券链接 picks one of the organiser's coupon batches (1503) and puts its
 * link into the message; a coupon in the card centre opens its details and use record (6413).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CouponTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    @Before
    public void signIn() {
        AppConfig.setUserLogin(RuntimeEnvironment.getApplication(), true);
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        local.server.setDispatcher(api);
    }

    @Test
    public void aChosenCouponsLinkGoesIntoTheMessage() {
        api.ok("1503", "{\"hasNextPage\":\"0\",\"couponBatchList\":[{\"couponBatchName\":\"Tea 10 off\",\"inventory\":\"100\","
                + "\"receiveNum\":\"30\",\"startDate\":\"2030-01-01\",\"endDate\":\"2030-02-01\",\"couponUrl\":\"http://c.cn/t10\"}]}");
        // type is passed as the string 0.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MsgWriteNewActivity.class).putExtra("type", "0");
        MsgWriteNewActivity write = Robolectric.buildActivity(MsgWriteNewActivity.class, open).setup().get();
        ((TextView) write.findViewById(R.id.sms_template)).setText("Hello ");
        // no recipients, so the balance suffices: the rows of a short balance stay hidden
        assertEquals(false, write.findViewById(R.id.sms_balance_deficiency).isShown()
                || write.findViewById(R.id.total_sms).isShown() || write.findViewById(R.id.buy_sms_package).isShown());
        // The picker is started for a result, and that result is how the chosen link reaches the
        // writer.
        write.findViewById(R.id.tv_coupon_link).performClick();
        IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(ChooseCouponActivity.class.getName(), pick.intent.getComponent().getClassName());

        ChooseCouponActivity choose = Robolectric.buildActivity(ChooseCouponActivity.class, pick.intent).setup().get();
        LocalServer.await(() -> choose.adapter.getItemCount() == 1);
        // The picker must ask for batches with state 4.
        assertEquals("4", api.last("1503").get("state"));
        View row = Shown.rowWith(choose.recyclerView, "Tea 10 off");
        // The remaining count is inventory minus receiveNum: 100 − 30 = 70.
        assertEquals("剩余可领：70张", ((TextView) row.findViewById(R.id.text_start)).getText().toString());

        row.findViewById(R.id.tv_goto).performClick();
        // tv_goto sets the result and finishes the picker.
        assertEquals(true, choose.isFinishing());
        // Robolectric does not pass results between activities built on their own, so the picker's
        // result code and intent are handed to the writer with the request intent.
        shadowOf(write).receiveResult(pick.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The link is added after the existing text, followed by a space.
        assertEquals("Hello http://c.cn/t10 ", ((TextView) write.findViewById(R.id.sms_template)).getText().toString());
    }

    @Test
    public void aCouponOpensItsDetailsAndUseRecord() {
        // coupon("20", "100") gives the id c20, money 20 and threshold 100; the details answer
        // marks it with isOverTime 3 and one use for VIP.
        api.ok("6412", "{\"countTotal\":\"1\",\"couponShopList\":[" + CardCentreTest.coupon("20", "100") + "]}")
                .ok("12001", "{\"count\":\"0\",\"hasNextPage\":\"0\",\"userPropList\":[]}")
                .ok("6413", "{\"couponShop\":{\"couponType\":\"1\",\"money\":\"20\",\"useSill\":\"100\",\"isOverTime\":\"3\","
                        + "\"useExplain\":\"all events\",\"startDate\":\"2030-01-01\",\"endDate\":\"2030-01-31\"},"
                        + "\"orderList\":[{\"goodsName\":\"VIP\",\"couponMoney\":\"20\",\"date\":\"2030-01-05\"}]}");
        MyCardCenterActivity centre = Robolectric.buildActivity(MyCardCenterActivity.class).setup().get();
        LocalServer.await(() -> centre.couponAdapter.getItemCount() == 1 && centre.couponRecyclerView.isShown());
        Shown.rowWith(centre.couponRecyclerView, "满100元可用").performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(CouponUsedDetailsActivity.class.getName(), open.getComponent().getClassName());

        CouponUsedDetailsActivity details = Robolectric.buildActivity(CouponUsedDetailsActivity.class, open).setup().get();
        TextView go = details.findViewById(R.id.tv_goto);
        // With isOverTime 3, the button is expected to read 已使用, so this wait also means the
        // details have been bound.
        LocalServer.await(() -> "已使用".equals(go.getText().toString()));
        assertEquals("c20", api.last("6413").get("couponShop36Id"));
        // The rule text joins the threshold, 100, and the money, 20.
        assertEquals("满100元减20元", ((TextView) details.findViewById(R.id.tv_rule)).getText().toString());
        // The button of a coupon marked 已使用 is disabled.
        assertEquals(false, go.isEnabled());
        View used = Shown.rowWith(details.findViewById(R.id.recyclerView), "购买VIP使用");
        // The use record row comes from orderList: goods VIP, with 20 taken off.
        assertEquals("-¥20元", ((TextView) used.findViewById(R.id.tv_money)).getText().toString());
    }
}

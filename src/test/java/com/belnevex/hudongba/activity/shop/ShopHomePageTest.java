/*
 * Walks MyShopHomePageActivity through one edit: it loads a category holding one party, adds a
 * second party picked in ShopAddPartyActivity, and saves. The shop id and status live in static
 * AppConfig fields, and the rows live in the static AppUtils.shopItems list that both activities
 * use. The @After method resets these so later tests start with no shop and no leftover rows. The
 * saved request is parsed with fastjson to check the category and the sort number given to each
 * party.
 */
package com.belnevex.hudongba.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import app.api.service.result.entity.ShopHomeEntity;
import app.api.service.result.entity.ShopHomeListEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The organiser's homepage (我的主页): its categories and their parties come from the server, a
 * category gets parties picked from the organiser's own, and the new order is saved. Only the
 * older management tab (left out of the build) opens this screen, with an opened shop's state.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopHomePageTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final ApiAnswers answers = new ApiAnswers();

    @Before
    public void anOrganiserWithAShop() {
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        // These are static fields, so they outlive the test unless the @After method resets them.
        AppConfig.shopId = "s1";
        AppConfig.shopStatus = "1";
        local.server.setDispatcher(answers);
    }

    @After
    public void noShop() {
        AppConfig.shopId = "";
        AppConfig.shopStatus = "0";
        // shopItems is static and filled by the homepage load, so it must be emptied after each
        // test.
        AppUtils.shopItems.clear();
    }

    @Test
    public void aCategoryGetsAPickedPartyAndTheOrderIsSaved() {
        // The homepage has one category (label 7) holding p1, and the organiser's own list has p1
        // and p2, so the picker should offer only p2.
        answers.ok("shop.home", "{\"info_list\":[{\"label_id\":\"7\",\"label_name\":\"精选活动\",\"label_info_list\":["
                        + "{\"id\":\"11\",\"info_id\":\"p1\",\"info_title\":\"读书会\",\"info_type\":\"1\"}]}]}")
                .ok("shop.home_list", "{\"next_page\":\"0\",\"list\":["
                        + "{\"id\":\"0\",\"info_id\":\"p1\",\"info_title\":\"读书会\",\"info_type\":\"1\"},"
                        + "{\"id\":\"0\",\"info_id\":\"p2\",\"info_title\":\"观影会\",\"info_type\":\"1\"}]}")
                .ok("shop.save", "{}");
        MyShopHomePageActivity home = Robolectric.buildActivity(MyShopHomePageActivity.class).setup().get();
        // shopItems holds the category entry followed by its party in one flat list, which makes
        // two items.
        LocalServer.await(() -> AppUtils.shopItems.size() == 2);
        ListView rows = home.findViewById(R.id.lv_shoplistview);
        LocalServer.await(() -> rows.getChildCount() == 3); // the header, the category, its party

        // Child 1 is the category row, after the list header; its add icon starts the picker for a
        // result.
        rows.getChildAt(1).findViewById(R.id.iv_add_shopclass).performClick();
        ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ShopAddPartyActivity.class.getName(), add.intent.getComponent().getClassName());

        ShopAddPartyActivity pick = Robolectric.buildActivity(ShopAddPartyActivity.class, add.intent).setup().get();
        LocalServer.await(() -> pick.partyList.size() == 1); // p1 is on the homepage already
        // Item positions count the header views, so the first party sits at getHeaderViewsCount().
        pick.listView.performItemClick(null, pick.listView.getHeaderViewsCount(), 0);
        // After one pick the counter reads 1/50.
        assertEquals("1/50", pick.countText.getText().toString());
        pick.findViewById(R.id.btn_title_bar_skip).performClick();
        // The picker finishes with result code 20002, which is then handed back to the homepage.
        assertEquals(20002, shadowOf(pick).getResultCode());

        shadowOf(home).receiveResult(add.intent, 20002, null);
        // The picked p2 is placed directly after the category, ahead of p1, and the category is
        // flagged as changed.
        assertEquals("p2", ((ShopHomeEntity) AppUtils.shopItems.get(1)).info_id);
        assertTrue(((ShopHomeListEntity) AppUtils.shopItems.get(0)).isChange);

        home.findViewById(R.id.btn_title_bar_skip).performClick();
        LocalServer.await(() -> answers.last("shop.save") != null);
        assertEquals("s1", answers.last("shop.save").get("shop_id"));
        // info_list is sent as a JSON string, so it is parsed back to check its contents.
        JSONArray labels = JSON.parseArray(answers.last("shop.save").get("info_list"));
        JSONObject label = labels.getJSONObject(0);
        assertEquals("7", label.getString("label_id"));
        JSONArray infos = label.getJSONArray("label_info_list");
        assertEquals("p2", infos.getJSONObject(0).getString("info_id"));
        // info_sort counts from 1 in list order, so p2 gets 1 and p1 gets 2.
        assertEquals("1", infos.getJSONObject(0).getString("info_sort"));
        assertEquals("p1", infos.getJSONObject(1).getString("info_id"));
        assertEquals("2", infos.getJSONObject(1).getString("info_sort"));
        LocalServer.await(home::isFinishing);
        // After the save the homepage finishes with result code 20086.
        assertEquals(20086, shadowOf(home).getResultCode());
    }
}

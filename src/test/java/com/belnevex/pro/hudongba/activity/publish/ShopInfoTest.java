package com.belnevex.pro.hudongba.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shop's details of a new promotion (ShopInfoActivity, opened from the creation screen's shop
 * row with the promotion being made): the organiser's defaults shown, name and phone required, and
 * the edited details handed back to the creation screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoTest {

    @Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();

    @Test
    public void editedShopDetailsGoBackToThePromotion() throws Exception {
        Views.freshClickGuard();
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        answers.ok("2208", "{\"shopName\":\"Shop\",\"shopMobile\":\"13800000000\",\"isShowShopInfo\":\"1\",\"proContent\":\"<p>x</p>\"}");
        Intent open = new Intent(MainApplication.appContext, CreationFissionPartyActivity.class).putExtra("type", "1");
        CreationFissionPartyActivity creation = Robolectric.buildActivity(CreationFissionPartyActivity.class, open).setup().get();
        TextView business = creation.findViewById(R.id.business_info);
        LocalServer.await(() -> "Shop".equals(business.getText().toString()));

        creation.findViewById(R.id.business_info_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(creation).getNextStartedActivityForResult();
        assertEquals(ShopInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        ShopInfoActivity shop = Robolectric.buildActivity(ShopInfoActivity.class, started.intent).setup().get();
        EditText name = shop.findViewById(R.id.shop_name);
        EditText phone = shop.findViewById(R.id.shop_iphone);
        assertEquals("Shop", name.getText().toString());
        assertEquals("13800000000", phone.getText().toString());

        name.setText("Tea House");
        phone.setText("");
        shop.findViewById(R.id.btn_title_bar_skip).performClick();
        assertTrue(Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("商家联系电话不能为空"));
        phone.setText("13900000009");
        ((EditText) shop.findViewById(R.id.shop_wxnum)).setText("teahouse");
        shop.findViewById(R.id.btn_title_bar_skip).performClick();

        assertEquals(100, shadowOf(shop).getResultCode());
        Intent result = shadowOf(shop).getResultIntent();
        CreationPartyEntity party = result.getParcelableExtra("CreationPartyEntity");
        assertEquals("13900000009", party.shopMobile);
        assertEquals("teahouse", party.shopWechat);
        shadowOf(creation).receiveResult(started.intent, 100, result);
        assertEquals("Tea House", business.getText().toString());
    }
}

/*
 * Drives the shop-details screen of a new promotion through Robolectric against a local server
 * answered by ProAnswers. The first test builds the creation screen, lets interface 2208 supply
 * the organiser's shop defaults, follows the shop row's started intent into ShopInfoActivity,
 * checks that the phone is required, then feeds the result back to the creation screen. The second
 * test opens ShopInfoActivity directly with a prepared CreationPartyEntity, deletes one of its two
 * pictures in the image preview and checks what is saved. Both rely on result code 100 and the
 * extra key "CreationPartyEntity" being shared by the screens.
 */
package com.belnevex.pro.hudongba.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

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
 * the edited details handed back to the creation screen, without the pictures deleted in the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoTest {

    /**
     * A fresh local server for each test; only the first test points its dispatcher at answers.
     */
    @Rule
    public LocalServer local = new LocalServer();
    /**
     * Canned answers keyed by interface number, which also record every post.
     */
    private final ProAnswers answers = new ProAnswers();

    @Test
    public void editedShopDetailsGoBackToThePromotion() throws Exception {
        // Clears ClickGuard's remembered taps so that the row and save-button clicks below are not
        // dropped as repeats of an earlier test's taps.
        Views.freshClickGuard();
        local.server.setDispatcher(answers);
        // Signs user 1295 in before any screen is built.
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // Interface 2208 answers with the shop defaults, name "Shop" and phone "13800000000",
        // which are checked again in the shop screen's fields.
        answers.ok("2208", "{\"shopName\":\"Shop\",\"shopMobile\":\"13800000000\",\"isShowShopInfo\":\"1\",\"proContent\":\"<p>x</p>\"}");
        Intent open = new Intent(MainApplication.appContext, CreationFissionPartyActivity.class).putExtra("type", "1");
        CreationFissionPartyActivity creation = Robolectric.buildActivity(CreationFissionPartyActivity.class, open).setup().get();
        TextView business = creation.findViewById(R.id.business_info);
        // Goes on only once the business row shows the name from 2208, so the defaults exist
        // before the shop screen is opened from them.
        LocalServer.await(() -> "Shop".equals(business.getText().toString()));

        creation.findViewById(R.id.business_info_layout).performClick();
        // The row starts the shop screen for a result, and that same intent is later passed to
        // receiveResult so the creation screen can match the answer to its request.
        ShadowActivity.IntentForResult started = shadowOf(creation).getNextStartedActivityForResult();
        assertEquals(ShopInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        // The shop screen is built from the started intent, which carries the promotion as built
        // so far, rather than from a fresh intent.
        ShopInfoActivity shop = Robolectric.buildActivity(ShopInfoActivity.class, started.intent).setup().get();
        EditText name = shop.findViewById(R.id.shop_name);
        EditText phone = shop.findViewById(R.id.shop_iphone);
        assertEquals("Shop", name.getText().toString());
        assertEquals("13800000000", phone.getText().toString());

        name.setText("Tea House");
        // A set name with an empty phone must stop the save: the latest dialog shows the
        // phone-required message, and no result is checked yet.
        phone.setText("");
        shop.findViewById(R.id.btn_title_bar_skip).performClick();
        assertTrue(Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("商家联系电话不能为空"));
        // Once a phone and a WeChat id are filled in, the same save button succeeds.
        phone.setText("13900000009");
        ((EditText) shop.findViewById(R.id.shop_wxnum)).setText("teahouse");
        shop.findViewById(R.id.btn_title_bar_skip).performClick();

        // 100 is the result code the creation screen takes back, and the edited party returns
        // under the same extra key it was sent with.
        assertEquals(100, shadowOf(shop).getResultCode());
        Intent result = shadowOf(shop).getResultIntent();
        CreationPartyEntity party = result.getParcelableExtra("CreationPartyEntity");
        assertEquals("13900000009", party.shopMobile);
        assertEquals("teahouse", party.shopWechat);
        // Hands the result to the creation screen, whose business row must then show the new name.
        shadowOf(creation).receiveResult(started.intent, 100, result);
        assertEquals("Tea House", business.getText().toString());
    }

    /**
     * Starts the shop screen directly, with no server answers, from a party whose shopImages is a
     * JSON array of two uploaded paths.
     */
    @Test
    public void aPictureDeletedInThePreviewIsLeftOutOfTheShopsPictures() throws Exception {
        // the promotion as the creation screen hands it on again, its shop's pictures uploaded
        CreationPartyEntity party = new CreationPartyEntity();
        party.shopName = "Shop";
        party.shopMobile = "13800000000";
        party.isShowShopInfo = "1";
        // With two pictures, deleting the first must leave exactly ["/s/b.png"], as asserted at
        // the end.
        party.shopImages = "[\"/s/a.png\",\"/s/b.png\"]";
        Intent open = new Intent(MainApplication.appContext, ShopInfoActivity.class).putExtra("CreationPartyEntity", party);
        ShopInfoActivity shop = Robolectric.buildActivity(ShopInfoActivity.class, open).setup().get();
        RecyclerView pictures = shop.findViewById(R.id.shop_introduce_recy);
        // Measures and lays out the list by hand so that its picture rows exist and can be tapped.
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1000, 1000);

        // Tapping the first picture opens the image preview for a result.
        pictures.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(shop).getNextStartedActivityForResult();
        // the preview gets its own copy of the pictures, as an intent that crosses to it is parcelled
        Parcel parcel = Parcel.obtain();
        // Round-trips the intent through a Parcel so the preview works on its own copy of the
        // picture list, as a real start would; otherwise the preview could change the shop
        // screen's list directly and hide whether its result is used.
        started.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ImagePreviewDelActivity preview = Robolectric.buildActivity(ImagePreviewDelActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        ((ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // Backing out sets the preview's result, which is passed unchanged to the shop screen as
        // the answer to its request.
        preview.onBackPressed();
        shadowOf(shop).receiveResult(started.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        // Saving now must keep only the picture that was not deleted.
        shop.findViewById(R.id.btn_title_bar_skip).performClick();
        assertEquals(100, shadowOf(shop).getResultCode());
        CreationPartyEntity saved = shadowOf(shop).getResultIntent().getParcelableExtra("CreationPartyEntity");
        assertEquals("[\"/s/b.png\"]", saved.shopImages);
    }
}

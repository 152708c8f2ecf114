/*
 * Walks a banner card from an event's promotion tab to its review request. The steps pass through
 * the card screen, then the use screen filled from the event's city. An album picture is cropped
 * through uCrop and uploaded, a day is taken from the date popup, and confirm posts 12002.
 * ApiAnswers answers each call by its name, while the test plays the album and uCrop by feeding
 * their results straight back to the use screen. Finally it checks the 12002 request's fields, and
 * the refresh result once the confirmation dialog is closed.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.filter.PartyManageTest;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * 首页banner卡 from the promotion tab of one event: a picture from the album, cropped to the
 * banner's shape and uploaded, a schedule day, and the card sent for review with both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class BannerCardTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    @Test
    public void aBannerCardIsSentForReviewWithItsPictureAndDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        local.server.setDispatcher(api);
        // 12004 answers with one unused card whose userPropId b7 must reach the final request. 51
        // gives the event's city name and areaLev2Id 330100, later sent as cityId. The "api"
        // answer's real_img is what the upload yields.
        api.ok("12004", "{\"notUseCount\":\"1\",\"userPropList\":[{\"userPropId\":\"b7\",\"state\":\"1\"}],"
                        + "\"appDescList\":[{\"introduceMap\":{\"title\":\"Banner card\",\"equityList\":[]}}]}")
                .ok("51", "{\"title\":\"Spring run\",\"posterImageApp\":\"\",\"cityName\":\"杭州\",\"areaLev2Id\":\"330100\"}")
                .ok("12006", "{}").ok("12002", "{}")
                // the picture upload is a multipart post to /app/api
                .ok("api", "{\"real_img\":\"http://img.example/banner.png\"}");
        TabManageActivity manage = PartyManageTest.openEvent();
        manage.findViewById(R.id.layout_promote).performClick();
        // The Promote fragment is found by tag only after the tab click is handled, so the test
        // waits for it before reaching into its view.
        LocalServer.await(() -> manage.getSupportFragmentManager().findFragmentByTag("Promote") != null);
        manage.getSupportFragmentManager().findFragmentByTag("Promote").getView()
                .findViewById(R.id.btn_drillCard_used).performClick();
        Intent open = shadowOf(manage).getNextStartedActivity();
        // The card screen opens with propId "1002", which the 12002 request must echo.
        assertEquals("1002", open.getStringExtra("propId"));
        HomeRecommendationCardActivity cards = Robolectric.buildActivity(HomeRecommendationCardActivity.class, open).setup().get();
        // A card count of 1 shows that the 12004 answer has been read, so the use button has a
        // card to spend.
        LocalServer.await(() -> "1".equals(cards.cardNumView.getText().toString()));
        cards.usedView.performClick();
        Intent use = shadowOf(cards).getNextStartedActivity();
        assertEquals(UsedDrillCardActivity.class.getName(), use.getComponent().getClassName());
        UsedDrillCardActivity used = Robolectric.buildActivity(UsedDrillCardActivity.class, use).setup().get();
        // The city name from the 51 answer showing up means the event's details are loaded before
        // the form is filled.
        LocalServer.await(() -> "杭州".equals(used.addressText.getText().toString()));

        // the album gives one picture, which goes to the crop screen
        used.findViewById(R.id.choose_image).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Item 0 of the choice dialog is the one that starts the picker for a result, read on the
        // next line.
        shadowOf(choices).performItemClick(0);
        Intent album = shadowOf(used).getNextStartedActivityForResult().intent;
        // A 900x400 JPEG in the app's cache directory gives the later steps a real, decodable file
        // as the picked photo.
        File picture = new File(app.getCacheDir(), "album.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(900, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // The picker's reply is a string list under SELECTED_PHOTOS holding the one path.
        shadowOf(used).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        Intent[] crop = new Intent[1];
        // Other activities may be started before uCrop, so this drains started intents until one
        // names UCropActivity. A one-slot array holds the match because a lambda cannot assign to
        // a local variable.
        LocalServer.await(() -> {
            for (Intent next; crop[0] == null && (next = shadowOf(used).getNextStartedActivity()) != null; ) {
                crop[0] = UCropActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return crop[0] != null;
        });
        // Returns the output URI from uCrop's own request under the key uCrop uses, so the screen
        // goes on to the upload.
        Uri cropped = crop[0].getParcelableExtra("com.yalantis.ucrop.OutputUri");
        shadowOf(used).receiveResult(crop[0], Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", cropped));
        // imagePath taking the upload answer's real_img shows that the upload finished and its
        // answer was stored.
        LocalServer.await(() -> "http://img.example/banner.png".equals(used.imagePath));

        // the schedule day from the date popup
        used.timeText.performClick();
        // Confirming the date popup without changing it keeps the popup's preset day.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_datetime_sure).performClick();
        LocalServer.await(() -> !"".equals(used.selectedTime));
        used.findViewById(R.id.confirm).performClick();
        // Waits for both the 12002 request and a dialog that has a cancel button, since that
        // dialog appears only after the review answer.
        LocalServer.await(() -> api.last("12002") != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);

        Map<String, String> sent = api.last("12002");
        assertEquals("b7", sent.get("userPropId"));
        assertEquals("1002", sent.get("propId"));
        assertEquals("330100", sent.get("cityId"));
        assertEquals("http://img.example/banner.png", sent.get("imgUrl"));
        // scheduleDate is the shown day followed by " 00:00:00".
        assertEquals(used.timeText.getText() + " 00:00:00", sent.get("scheduleDate"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Cancelling the dialog leaves the screen with refresh "1" in its result intent for the
        // caller.
        assertEquals("1", shadowOf(used).getResultIntent().getStringExtra("refresh"));
    }
}

/*
 * Runs a promotion's traffic QR code settings screen against scripted answers. The first test
 * waits for the count and the saved message to load and opens the code chooser, checking its
 * empty-state create link. It hands a chosen code back as result 1002, edits the message, saves,
 * and checks each field of the 2554 request. The second test serves a small PNG from the same
 * local server and points ApiConfig.imageHost at it. It then checks that saving the adviser's code
 * writes one file under DCIM/Camera. imageHost is a static field, so it is restored in finally.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;

import java.io.File;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A promotion's traffic QR code (TicketCodeSettingForProActivity, opened from a promotion row's
 * menu with "activityId" and "from"): the saved setting (2555), the organiser's level (4009) and
 * code count (5418); a code picked in ChoseCodeActivity and a message are saved (2554); the
 * adviser's QR code is saved to the camera pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketCodeSettingTest {

    @Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();

    @Test
    public void aPickedCodeAndItsMessageAreSavedForThePromotion() throws Exception {
        Views.freshClickGuard();
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // The saved setting arrives as a JSON string nested inside data rather than as an object,
        // so it is built and serialised separately.
        String saved = new JSONObject().put("activityQrCode", "a1").put("activityMessage", "Add us").toString();
        answers.ok("2555", new JSONObject().put("data", saved).toString())
                .ok("4009", "{\"vipType\":\"3\"}").ok("5418", "{\"cntCustMax\":\"10\",\"cntCust\":\"3\"}").ok("2554", "{}");
        Intent intent = new Intent(MainApplication.appContext, TicketCodeSettingForProActivity.class)
                .putExtra("activityId", "l7").putExtra("from", "luckDraw");
        TicketCodeSettingForProActivity activity = Robolectric.buildActivity(TicketCodeSettingForProActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.tv_count);
        EditText message = activity.findViewById(R.id.et_content);
        // 3/10(人次) comes from cntCust 3 over cntCustMax 10, and the message comes from the saved
        // setting's activityMessage.
        LocalServer.await(() -> "3/10(人次)".equals(count.getText().toString()) && "Add us".equals(message.getText().toString()));
        assertEquals("l7", answers.sent("2555").get(0).get("activityId36"));

        activity.findViewById(R.id.ll_chose).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoseCodeActivity.class.getName(), chooser.getComponent().getClassName());
        // The chooser is opened with the state extra 2.
        assertEquals("2", chooser.getStringExtra("state"));
        // with no code made yet, the chooser's link offers to create one and answers codeType "1"
        answers.ok("4015", "{\"data\":{\"data\":[]}}");
        ChoseCodeActivity chose = Robolectric.buildActivity(ChoseCodeActivity.class, chooser).setup().get();
        TextView empty = chose.findViewById(R.id.tv_empty);
        LocalServer.await(() -> chose.emptyLayout.getVisibility() == View.VISIBLE);
        Spanned link = (Spanned) empty.getText();
        // The first clickable span in the empty text is taken as the link, and its span bounds
        // must cover exactly 创建活码.
        ClickableSpan create = link.getSpans(0, link.length(), ClickableSpan.class)[0];
        assertEquals("创建活码", link.subSequence(link.getSpanStart(create), link.getSpanEnd(create)).toString());
        create.onClick(empty);
        // The click finishes the chooser with result 1003. That result is not fed back; the
        // settings screen instead receives a separate result 1002 carrying the picked code.
        assertEquals(1003, shadowOf(chose).getResultCode());
        assertEquals("1", shadowOf(chose).getResultIntent().getStringExtra("codeType"));
        // receiveResult delivers result code 1002 to the settings screen with the chooser intent
        // as the request, carrying the ticket code, logo, name and final QR path.
        shadowOf(activity).receiveResult(chooser, 1002, new Intent().putExtra("ticketCode", "t9")
                .putExtra("ticketLogo", "/logo.png").putExtra("codeName", "Front desk").putExtra("finalQrcode", "/q9.png"));
        assertEquals("Front desk", ((TextView) activity.findViewById(R.id.tv_chose)).getText().toString());
        message.setText("Scan to join the group");
        activity.findViewById(R.id.tv_save).performClick();
        LocalServer.await(() -> "保存成功！".equals(Views.toast()));

        Map<String, String> sent = answers.sent("2554").get(0);
        assertEquals("l7", sent.get("activityId36"));
        // activityCode keeps a1 from the saved setting's activityQrCode, while the ticket fields
        // t9, Front desk and /q9.png come from the result intent.
        assertEquals("a1", sent.get("activityCode"));
        assertEquals("Scan to join the group", sent.get("activityMessage"));
        assertEquals("t9", sent.get("ticketCode"));
        assertEquals("Front desk", sent.get("ticketCodeName"));
        assertEquals("/q9.png", sent.get("ticketFinalQrcode"));
        assertEquals("0", sent.get("isBlank"));
    }

    @Test
    public void theAdvisersCodeIsSavedToTheCameraPictures() throws Exception {
        Views.freshClickGuard();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Buffer png = new Buffer();
        // An 8x8 PNG is encoded once into the buffer. Each image request gets a clone, because
        // reading an okio Buffer consumes its bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Paths ending in .png get the image, and every other request falls through to the
                // scripted answers.
                return request.getPath().endsWith(".png") ? new MockResponse().setBody(png.clone()) : answers.dispatch(request);
            }
        });
        String imageHost = ApiConfig.imageHost;
        // The trailing slash is stripped, so joining the host with a path such as /x.png gives a
        // single slash.
        ApiConfig.imageHost = local.server.url("").toString().replaceAll("/$", "");
        try {
            AppConfig.setUserId(MainApplication.appContext, "1295");
            AppConfig.setUserLogin(MainApplication.appContext, true);
            answers.ok("2555", "{}").ok("4009", "{\"vipType\":\"3\"}").ok("5418", "{\"cntCustMax\":\"10\",\"cntCust\":\"3\"}");
            Intent intent = new Intent(MainApplication.appContext, TicketCodeSettingForProActivity.class)
                    .putExtra("activityId", "l7").putExtra("from", "luckDraw");
            TicketCodeSettingForProActivity activity = Robolectric.buildActivity(TicketCodeSettingForProActivity.class, intent).setup().get();
            TextView count = activity.findViewById(R.id.tv_count);
            LocalServer.await(() -> "3/10(人次)".equals(count.getText().toString()));

            activity.findViewById(R.id.tv_customer).performClick();
            // The confirm button of the newest dialog starts the save.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
            LocalServer.await(() -> "二维码成功保存到相册".equals(Views.toast()));
            // Exactly one file must be found under DCIM/Camera in external storage.
            File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
            assertEquals(1, saved.length);
        } finally {
            ApiConfig.imageHost = imageHost;
        }
    }
}

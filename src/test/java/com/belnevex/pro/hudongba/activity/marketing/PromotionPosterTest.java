/*
 * Covers three poster flows against the local server. The group-buy settings screen loads its
 * share text (2206), refuses an empty title, saves (2205) and opens the group poster screen. That
 * screen asks 2557 for a poster from the first template 2556 lists. A form's poster screen shows
 * its share title and writes one .jpg into external storage. The fission poster screen fetches its
 * 2537 image path from the image host, which is pointed at the local server for the duration of
 * that test and restored afterwards.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;

import java.io.File;
import java.util.Map;

import app.api.config.ApiConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Sharing a promotion as a poster (MoreSettingsActivity, opened after a group-buy is published with
 * jump_marketing "3"): its share text (2206) is saved (2205) before the group-buy poster page opens,
 * which lists the poster templates (2556) and has the first one made for this promotion (2557); a
 * form's poster page shows the share text (2206) and saves the poster to the phone's storage; a
 * fission poster (2537) sent as a path is fetched from the image host to share and save.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionPosterTest {

    @org.junit.Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();

    @Test
    public void theShareTextIsKeptAndThePosterIsMadeFromTheFirstTemplate() {
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // 2556 lists two templates, and the poster is expected to be made from the first, inv1.
        answers.ok("2206", "{\"shareTitle\":\"Tea set\",\"shareDesc\":\"Join us\",\"shareImage\":\"/s.jpg\",\"shareUrl\":\"http://pages.example/g2\"}")
                .ok("2205", "{}")
                .ok("2556", "{\"invitationList\":[{\"invitationId\":\"inv1\"},{\"invitationId\":\"inv2\"}]}")
                .ok("2557", "{\"invitationUrl\":\"http://img.example/poster.png\"}");
        Intent published = new Intent(MainApplication.appContext, MoreSettingsActivity.class)
                .putExtra("promotionId36", "g2").putExtra("type", "2").putExtra("jump_marketing", "3");
        MoreSettingsActivity settings = Robolectric.buildActivity(MoreSettingsActivity.class, published).setup().get();
        EditText title = settings.findViewById(R.id.edit_title);
        // The loaded title must fill the field before the test edits it, or the edits could be
        // overwritten.
        LocalServer.await(() -> "Tea set".equals(title.getText().toString()));

        title.setText("");
        settings.findViewById(R.id.text_poster).performClick();
        // An empty title is refused with a toast. The first recorded 2205 below carries the second
        // title, so the refused attempt sent nothing.
        assertEquals("分享标题不能为空", Views.toast());
        title.setText("Tea set for two");
        settings.findViewById(R.id.text_poster).performClick();
        // peek leaves the started intent in place so it can be read after the saved values are
        // checked.
        LocalServer.await(() -> shadowOf(settings).peekNextStartedActivity() != null);

        Map<String, String> saved = answers.sent("2205").get(0);
        assertEquals("Tea set for two", saved.get("shareTitle"));
        // The description was not edited, so it keeps what 2206 returned.
        assertEquals("Join us", saved.get("shareDesc"));
        Intent poster = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupPosterActivity.class.getName(), poster.getComponent().getClassName());

        // Building the poster screen is enough to send 2556 and then 2557, and the controller is
        // not needed afterwards.
        Robolectric.buildActivity(GroupPosterActivity.class, poster).setup();
        LocalServer.await(() -> answers.sent("2557").size() == 1);
        assertEquals("g2", answers.sent("2557").get(0).get("promotionId36"));
        assertEquals("inv1", answers.sent("2557").get(0).get("invitationId"));
    }

    @Test
    public void aFormsPosterIsSavedToTheStorage() {
        local.server.setDispatcher(answers);
        answers.ok("2206", "{\"shareTitle\":\"Survey\",\"shareDesc\":\"Tell us\",\"shareUrl\":\"http://pages.example/f9\"}");
        // Storage permissions and a mounted state are set before the screen is built, so the save
        // can write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent open = new Intent(MainApplication.appContext, PosterActivity.class)
                .putExtra("promotionId36", "f9").putExtra("tag", "表单"); // as PosterClickListener opens a form's poster
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, open).setup().get();
        TextView content = poster.findViewById(R.id.content);
        // The content ends with the share title once 2206 has been answered.
        LocalServer.await(() -> content.getText().toString().endsWith("Survey"));

        poster.findViewById(R.id.save_poster).performClick();
        // The save is checked right after the click: exactly one non-empty .jpg must be in the
        // storage root.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".jpg"));
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    @Test
    public void aFissionPosterGivenAsAPathIsFetchedFromTheImageHostToShareAndSave() {
        // imageHost is a static setting, so its value is saved here and restored in finally for
        // later tests.
        String imageHost = ApiConfig.imageHost;
        // The server URL ends with "/", which is stripped so the host plus "/posters/f1.png" gives
        // a single slash.
        ApiConfig.imageHost = local.server.url("").toString().replaceAll("/$", "");
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request still passes through answers and so is recorded, including the
                // image fetches. A path ending in .png then gets a body of "png" instead of the
                // stubbed answer.
                MockResponse answer = answers.dispatch(request);
                return request.getPath().endsWith(".png") ? new MockResponse().setBody("png") : answer;
            }
        });
        answers.ok("2537", "{\"retailPosterImgUrl\":\"/posters/f1.png\"}");
        try {
            Intent open = new Intent(MainApplication.appContext, FissionPosterActivity.class).putExtra("promotionId36", "f1");
            FissionPosterActivity poster = Robolectric.buildActivity(FissionPosterActivity.class, open).setup().get();
            // The first fetch of the image is the one the screen shows.
            LocalServer.await(() -> answers.sent("f1.png").size() == 1); // shown
            poster.findViewById(R.id.wechat_share).performClick();
            // Sharing fetches the image a second time before its toast appears.
            LocalServer.await(() -> answers.sent("f1.png").size() == 2);
            LocalServer.await(() -> "请先安装微信客户端".equals(Views.toast()));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Storage access is granted only after the share and before the save, which must end
            // in its success toast.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            LocalServer.forgetTaps();
            poster.findViewById(R.id.save_poster).performClick();
            LocalServer.await(() -> "海报已保存成功".equals(Views.toast()));
        } finally {
            ApiConfig.imageHost = imageHost;
        }
    }
}

/*
 * Drives one new sign-up promotion through its editor, which talks to a local HTTP server whose
 * answers are keyed by interface number, then checks the fields of the publish request and the
 * screen opened after it. The test waits on shown text or recorded requests after each network
 * step, because those answers arrive asynchronously. The order of steps matters: the poster's
 * upload must have finished before publish can send its path, and the organiser's defaults must
 * have loaded before publish copies their content.
 */
package com.belnevex.pro.hudongba.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A sign-up promotion from scratch (CreationApplyPartyActivity, opened from the sign-up templates'
 * first tile with type "1"): the organiser's defaults (2208), a poster uploaded (2004), title,
 * times, an online address, then the publish (the request whose interface number the code leaves empty).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateApplyTest {

    /**
     * local.server is the server whose dispatcher is replaced by answers below, so each request
     * the editor makes gets one of the canned bodies.
     */
    @Rule
    public LocalServer local = new LocalServer();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Holds a canned body per interface number and records each request's form fields, which
     * sent(number) returns in arrival order.
     */
    private final ProAnswers answers = new ProAnswers();

    @Test
    public void aNewSignUpPartyIsPublishedOnlineWithItsPosterAndTimes() throws Exception {
        // Run before the first tap so that a guard against quick repeated taps does not treat it
        // as a repeat.
        Views.freshClickGuard();
        local.server.setDispatcher(answers);
        // The session is set up before the activity is built, because the defaults request is made
        // during setup.
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // Granted up front so that choosing the picker from the dialog leads straight to an
        // activity start rather than a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Answers are registered before the build; the shop name in the first answer is what the
        // await below watches for.
        answers.ok("2208", "{\"shopName\":\"Shop\",\"shopMobile\":\"13800000000\",\"proContent\":\"<p>x</p>\"}")
                .ok("2004", "{\"path\":\"/up/a.jpg\",\"url\":\"http://img.example/up/a.jpg\"}")
                .ok("", "{\"promotionId36\":\"s5\"}");
        Intent open = new Intent(MainApplication.appContext, CreationApplyPartyActivity.class);
        open.putExtra("type", "1");
        // An empty id marks a new promotion, and the publish request is expected to carry it
        // unchanged.
        open.putExtra("promotionId36", "");
        CreationApplyPartyActivity activity = Robolectric.buildActivity(CreationApplyPartyActivity.class, open).setup().get();
        LocalServer.await(() -> "Shop".equals(((TextView) activity.findViewById(R.id.business_info)).getText().toString()));

        // The add-image tap opens a list dialog, and its first item starts the picker activity
        // that getNextStartedActivity returns.
        activity.findViewById(R.id.add_image).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File photo = folder.newFile("a.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // The picked item is returned as the picker's result; the editor uploads the file, and the
        // await shows the upload answer's path written back into this same ImageItem.
        shadowOf(activity).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        LocalServer.await(() -> "/up/a.jpg".equals(item.url));

        ((EditText) activity.findViewById(R.id.title_et)).setText("Book club");
        // Start is picked two days ahead and end three days ahead, so the end falls after the
        // start.
        activity.findViewById(R.id.start_time_tv).performClick();
        Views.pickTime(Views.daysAhead(2));
        activity.findViewById(R.id.end_time_tv).performClick();
        Views.pickTime(Views.daysAhead(3));
        // The address row offers a list, and its first item is the choice that the request reports
        // as isOnline "1".
        activity.findViewById(R.id.address_layout).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.issue).performClick();
        // Both conditions are awaited, so the next started activity is read only after the editor
        // has handled the answer and is closing.
        LocalServer.await(() -> answers.sent("").size() == 1 && activity.isFinishing());

        Map<String, String> sent = answers.sent("").get(0);
        assertEquals("Book club", sent.get("title"));
        // The poster goes out as a JSON array of the uploaded path, not of the full image URL.
        assertEquals("[\"/up/a.jpg\"]", sent.get("carouselImages"));
        // The dates are compared with the text the fields show, so the assertion holds whatever
        // format the pickers produce.
        assertEquals(((TextView) activity.findViewById(R.id.start_time_tv)).getText().toString(), sent.get("startDate"));
        assertEquals(((TextView) activity.findViewById(R.id.end_time_tv)).getText().toString(), sent.get("endDate"));
        assertEquals("1", sent.get("isOnline"));
        assertEquals("0", sent.get("isPreview"));
        assertEquals("<p>x</p>", sent.get("proContent"));
        assertEquals("", sent.get("promotionId36"));
        // The id returned by the save, s5, is handed to the settings screen that opens next.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s5", next.getExtras().getString("promotionId36"));
    }
}

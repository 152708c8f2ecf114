/*
 * Runs the camera path of the cover picker under Robolectric. It goes from the editor to the
 * poster store, through its photo popup, the capture intent and a shot file written by the test,
 * to the UCrop screen. Robolectric does not return activity results, so each one is handed back
 * with receiveResult. The final checks read the editor's poster_image, a name and the cropped file
 * path joined by "|", and the height of the cropped file.
 */
package com.belnevex.hudongba.activity.publish;

import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.poster.PosterStoreActivity;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The event cover taken with the camera: the poster page's photo choice opens the camera, the
 * shot is compressed and cropped to the poster's shape, and the editor holds the cropped picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverPictureTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void aPhotoTakenForTheCoverIsCroppedAndBecomesTheEditorsCover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        // Camera and external-storage permissions are granted before the photo choice is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TemplatePartyActivity editor = openEditor();

        editor.findViewById(R.id.layout_add_poster).performClick();
        Intent storeIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        PosterStoreActivity store = Robolectric.buildActivity(PosterStoreActivity.class, storeIntent).setup().get();
        // The title bar's skip icon opens the popup that holds the take-picture button.
        store.findViewById(R.id.iv_title_bar_skip).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_taking_picturese).performClick();
        // Advances the main looper by 400 ms so the popup's action has run before the capture
        // intent is read.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        // the camera app writes its shot where it was told
        Intent camera = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name is the last segment of the EXTRA_OUTPUT Uri, placed under DCIM/Camera in
        // external storage.
        File shotFile = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + shot.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(shotFile)) {
            // The shot is a blank 1200 by 900 JPEG at quality 90.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with no data intent, so the store must find the shot from the Uri it
        // chose itself.
        shadowOf(store).receiveResult(camera, Activity.RESULT_OK, null);

        // A one-slot array lets the lambda keep the intent it finds, since a lambda cannot assign
        // an outer local.
        Intent[] crop = new Intent[1];
        // Polls until the store has started UCropActivity, keeping that intent.
        LocalServer.await(() -> (crop[0] = TemplatePartyPublishTest.started(store, UCropActivity.class)) != null);
        // the crop screen reads the compressed shot through its content:// Uri and writes the crop
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop[0]).setup().get();
        Shown.text(cropScreen.getWindow().getDecorView(), "Done").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // UCrop's output Uri extra names the file the crop is written to.
        Uri cropped = crop[0].getParcelableExtra("com.yalantis.ucrop.OutputUri");
        shadowOf(store).receiveResult(crop[0], Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        // The store's result code and intent go on to the editor.
        shadowOf(editor).receiveResult(storeIntent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());

        // poster_image splits on "|" into a name that starts with poster_ and the path of the
        // cropped file.
        String[] cover = editor.partyEntity.poster_image.split("\\|");
        assertTrue(cover[0], cover[0].startsWith("poster_"));
        assertEquals(cropped.getPath(), cover[1]);
        // 1200 * 525 / 900 in integer arithmetic is 630000 / 900 = 700, the expected height of the
        // decoded cropped file.
        assertEquals(1200 * 525 / 900, BitmapFactory.decodeFile(cover[1]).getHeight());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_edit_poster).getVisibility());
    }
}

/*
 * Drives an avatar change from start to finish under Robolectric. A signed-in user with camera and
 * storage permissions goes from the Me tab to the profile screen and chooses the camera from the
 * head popup. The test then acts as the camera app, writing an 800x600 JPEG into the file the
 * capture intent named. The shot's result goes back to the profile, which opens the crop screen.
 * The crop's skip result is checked for a square image of the requested width and handed back as
 * well. Finally, the record of posts to /app/api must show the head-upload call naming the cropped
 * file.
 */
package com.belnevex.hudongba.activity.image;

import static com.belnevex.hudongba.testsupport.Answers.click;
import static com.belnevex.hudongba.testsupport.Answers.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMeActivity;
import com.belnevex.hudongba.activity.account.ProfileActivity;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** A new avatar: a photo taken from the profile, cropped square on the crop screen and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AvatarCropTest {

    /**
     * The rule's local server backs the Answers stub built in the test, which maps request paths
     * to canned JSON and keeps the bodies sent to them.
     */
    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void aPhotoCroppedOnTheCropScreenIsUploadedAsTheAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "10");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Answers answers = new Answers(local);
        // The canned user-details answer carries user_id 10, the same id stored in AppConfig
        // above, so the screens see one consistent user.
        answers.put("/app/api?api.open.user.getdetails", "{\"state\":0,\"result\":{\"user_id\":\"10\"}}");
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        click(me.findViewById(R.id.layout_personal_data));
        ProfileActivity profile = next(me, ProfileActivity.class);

        click(profile.findViewById(R.id.layout_profile_head));
        View takePhoto = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_export_phone);
        click(takePhoto);
        click(takePhoto); // a second tap while the menu slides away opens no second camera
        // Runs whatever is posted within 400 ms of main-looper time, so any camera start the two
        // taps could cause is queued before the loop below reads the started intents.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // the camera app writes its shot where it was told
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Drains every remaining started-for-result intent. None of them may be a second image
        // capture, which is how the double tap is checked; intents with other actions are allowed.
        for (ShadowActivity.IntentForResult more; (more = shadowOf(profile).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, more.intent.getAction());
        }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the output URI's last path segment is kept and placed under appRootDir/image. An
        // 800x600 frame is wider than tall, so a square result later shows that the crop changed
        // its shape.
        try (OutputStream out = new FileOutputStream(new File(AppConfig.appRootDir + "/image/", shot.getLastPathSegment()))) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Null data matches a camera that wrote its shot to EXTRA_OUTPUT and returned nothing
        // else.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);

        CropImageActivity crop = next(profile, CropImageActivity.class);
        click(crop.findViewById(R.id.btn_title_bar_skip));
        // The crop screen is read for its result intent, whose "path" extra must name the cropped
        // file on disk.
        String cropped = shadowOf(crop).getResultIntent().getStringExtra("path");
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // bitmap, which is why its return value is ignored.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, size);
        // square, of the side the profile asked for
        assertEquals(crop.getIntent().getIntExtra("width", 0), size.outWidth);
        assertEquals(size.outWidth, size.outHeight);
        // The intents drained above leave the crop request as the next started-for-result intent.
        // Pairing it with the crop's own result code and intent lets the profile continue to the
        // upload.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // a file upload (multipart form) carrying the cropped picture
        String sent = answers.sent("/app/api");
        // The whole sent body is the assertion message, so a failure prints it. The file name is
        // matched instead of the full path because a multipart part names only the file.
        assertTrue(sent, sent.contains("api.open.user.upload_user_head") && sent.contains(new File(cropped).getName()));
    }
}

/*
 * Runs QRCodeActivity under Robolectric with a promotion address and decodes the bitmap in its QR
 * image view with ZXing, checking that the code reads back as that address. It then taps save and
 * checks the toast and that exactly one non-empty .jpg file appears in external storage. Storage
 * permissions and the mounted state are set before the activity is built, because the save at the
 * end writes to external storage.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.pro.hudongba.testsupport.Views;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The QR code page (QRCodeActivity, opened from a promotion's more settings with its
 * "promotionUrl"): the code shown reads back as the promotion's address, and saving writes it to
 * the pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {

    @Test
    public void theCodeCarriesThePromotionsAddressAndIsSaved() throws Exception {
        // Both permissions are granted up front, because the save step at the end of the test
        // writes to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(MainApplication.appContext, QRCodeActivity.class)
                .putExtra("promotionUrl", "http://localhost/p/m4");
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();

        // The drawable is cast to BitmapDrawable, so the test fails with a ClassCastException if
        // the activity sets any other kind of drawable.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        // ZXing takes packed ARGB ints, one per pixel, with the row stride equal to the width; for
        // example, a 300x300 bitmap fills 90000 ints.
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // HybridBinarizer turns the luminance into black and white before MultiFormatReader tries
        // each format it supports; the decode throws if no code is found.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)));
        assertEquals("http://localhost/p/m4", new MultiFormatReader().decode(image).getText());

        activity.findViewById(R.id.save_qr).performClick();
        assertEquals("二维码成功保存到相册", Views.toast());
        // Only names ending in .jpg directly under the storage root are counted; exactly one must
        // exist and it must hold bytes.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}

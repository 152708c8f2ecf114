/*
 * Sets up a real 40×30 PNG as the picker's only selected image and starts the crop activity under
 * Robolectric. It finds the crop view as the first child of the layout root, then drags the crop
 * window's top-left and bottom-right corners to the view's own corners. It clicks the second child
 * of the root's second child and waits for the activity to finish. It then checks that the shown
 * bitmap is still usable, that the picker result code is set, and that the returned item's file is
 * non-empty.
 */
package com.lzy.imagepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.belnevex.hudongba.testsupport.LocalServer;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.util.crop.edge.Edge;
import com.lzy.imagepicker.util.crop.view.CropImageView22;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The crop screen (ImageCrop3Activity, opened by the picker for one picked picture): the window is
 * dragged out to the picture's edges and OK saves the crop.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCrop3ActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCropOfTheWholePictureIsSavedWhileThePictureStaysShown() throws Exception {
        File photo = folder.newFile("a.png");
        // A real, decodable image file is needed because the item handed to the activity points at
        // it by path.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ImagePicker picker = ImagePicker.getInstance();
        // The picker comes from getInstance, so any selection left from earlier use is cleared
        // before this item is added at index 0.
        picker.clearSelectedImages();
        picker.addSelectedImageItem(0, item, true);
        ImageCrop3Activity activity = Robolectric.buildActivity(ImageCrop3Activity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        CropImageView22 cropView = (CropImageView22) root.getChildAt(0);

        // The window's current corners are read from Edge when each drag starts, so the second
        // drag starts from the bottom-right as it stands after the first drag.
        drag(cropView, Edge.LEFT.getCoordinate(), Edge.TOP.getCoordinate(), 0, 0);
        drag(cropView, Edge.RIGHT.getCoordinate(), Edge.BOTTOM.getCoordinate(), cropView.getWidth(), cropView.getHeight());
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        // The checks below read the activity's result, so they run only once isFinishing holds.
        LocalServer.await(activity::isFinishing);

        // The crop must not recycle the bitmap still shown by the view.
        assertFalse(((BitmapDrawable) cropView.getDrawable()).getBitmap().isRecycled());
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(activity).getResultCode());
        ArrayList<?> items = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        assertTrue(new File(((ImageItem) items.get(0)).path).length() > 0);
    }

    /**
     * All three events share one timestamp: down at the start, one move straight to the end point,
     * then up there, so the view sees a single jump rather than a gradual drag.
     */
    private static void drag(CropImageView22 view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}

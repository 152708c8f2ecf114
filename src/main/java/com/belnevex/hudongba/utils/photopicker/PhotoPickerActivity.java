/*
 * Hosts the grid picker fragment and, on demand, a full-screen preview fragment in the same
 * container. onCreate reads the intent options with their defaults (camera shown, gif hidden,
 * preview on, multi-select, 9 photos, 3 columns) and wires PhotoPickerSelectListener to the grid's
 * adapter. In multi-select the title-bar confirm returns the selected paths under SELECTED_PHOTOS;
 * in single-select the listener finishes the activity instead.
 */
package com.belnevex.hudongba.utils.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.utils.photopicker.fragment.ImagePagerFragment;
import com.belnevex.hudongba.utils.photopicker.fragment.PhotoPickerFragment;

import java.util.ArrayList;

/**
 * 图片选择页面，通过传入{@link Intent} args 可设置
 * 是否多选、图片个数、图片显示列数
 * 图片筛选(是否显示gif，可通过{@link #setShowGif(boolean)}设置)
 * 已选图片
 */

public class PhotoPickerActivity extends BaseFragmentActivity {

    /**
     * Package-private because PhotoPickerSelectListener checks selections against it; onCreate
     * replaces it with the MAX_COUNT extra.
     */
    int maxCount = 9;
    private boolean previewEnabled = false;
    private boolean showGif = false;

    private PhotoPickerFragment pickerFragment;
    private ImagePagerFragment previewFragment;
    private int columnCount = 3;
    public TextView titleView;

    private ArrayList<String> originalPhotos = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean showCamera = getIntent().getBooleanExtra("SHOW_CAMERA", true);
        boolean showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        boolean previewEnabled = getIntent().getBooleanExtra("PREVIEW_ENABLED", true);
        boolean isMultiSelect = getIntent().getBooleanExtra("ISMULTISELECT", true); // 默认多选

        setShowGif(showGif);
        setContentView(R.layout.__picker_activity_photo_picker);

        if (isMultiSelect) {
            initTitleBarWithTitle("", "所有图片", "确定");
        } else {
            initTitleBarWithTitle("", "所有图片", "");
        }

        titleView = (TextView) findViewById(R.id.tv_title_bar_title);

        maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        columnCount = getIntent().getIntExtra("column", 3);
        //原有已选的图片
        originalPhotos = getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS");
        // Looking up by tag reuses the fragment restored after recreation instead of adding a
        // second one.
        pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag("tag");
        if (pickerFragment == null) {
            pickerFragment = PhotoPickerFragment
                    .newInstance(showCamera, showGif, previewEnabled, isMultiSelect, columnCount, maxCount, originalPhotos);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, pickerFragment, "tag")
                    .commit();
            // Runs the commit now, so the fragment is attached before the next line reaches its
            // adapter.
            getSupportFragmentManager().executePendingTransactions();
        }
        // Set on every onCreate, even when the fragment was restored, because the listener holds
        // this activity instance.
        pickerFragment.getPhotoAdapter().setOnPhotoSelectListener(new PhotoPickerSelectListener(this, isMultiSelect));
    }

    @Override
    protected void onSkipAction() {
        super.onSkipAction();

        Intent i = new Intent();
        // Returns whatever the adapter has selected, possibly an empty list, with RESULT_OK.
        i.putStringArrayListExtra("SELECTED_PHOTOS", pickerFragment.getPhotoAdapter().getSelectedPhotoPaths());
        setResult(Activity.RESULT_OK, i);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // While the preview is visible, back calls its exit with a PopBackStackRunnable that
        // returns to the grid; otherwise the activity closes without setting a result, which the
        // caller receives as cancelled.
        if (previewFragment != null && previewFragment.isVisible()) {
            previewFragment.exit(new PopBackStackRunnable(this));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示预览界面
     *
     * @param f 预览图片的Fragment
     */
    public void showPreviewFragment(ImagePagerFragment f) {
        previewFragment = f;
        // Adding to the back stack is what lets the later pop return to the grid.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, previewFragment)
                .addToBackStack(null)
                .commit();
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }
}

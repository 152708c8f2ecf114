/*
 * Shows a list of image paths in a swipeable pager and lets the user delete or save the current
 * one. onCreate reads the extras set by PhotoPager (delete defaults on, save off), hands the paths
 * to the layout's ImagePagerFragment and labels the title-bar action to match. A page listener
 * keeps the title showing position and count. Back returns the remaining paths under
 * SELECTED_PHOTOS with RESULT_OK.
 */
package com.belnevex.hudongba.utils.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.permission.PermissionRequester;
import com.belnevex.hudongba.utils.photopicker.fragment.ImagePagerFragment;

import java.util.ArrayList;

/**
 * 图片预览页面的Activity，可以删除或保存当前展示的图片
 * 返回时带回剩余的图片列表
 */
public class PhotoPagerActivity extends BaseFragmentActivity {
    private ImagePagerFragment pagerFragment;
    private TextView titleView;

    private boolean showDelete;
    private boolean showSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.__picker_activity_photo_pager);

        int currentItem = getIntent().getIntExtra("current_item", 0);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("photos");
        showDelete = getIntent().getBooleanExtra("show_delete", true);
        showSave = getIntent().getBooleanExtra("show_save", false);

        // The fragment is declared in the layout, so it is looked up by id rather than created
        // here.
        if (pagerFragment == null) {
            pagerFragment = (ImagePagerFragment) getSupportFragmentManager().findFragmentById(R.id.photoPagerFragment);
        }
        pagerFragment.setPhotos(paths, currentItem);

        // Delete wins when both flags are set; with neither, the action button has no label.
        if (showDelete) {
            initTitleBarWithTitle("", "", "删除");
        } else if (showSave) {
            initTitleBarWithTitle("", "", "保存");
        } else {
            initTitleBarWithTitle("", "", "");
        }
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        pagerFragment.getViewPager().addOnPageChangeListener(new PhotoPagerPageListener(this));
    }

    @Override
    protected void onSkipAction() {
        // Delete broadcasts the current path, removes it from the list and then refreshes the
        // pager, or leaves through onBackPressed when nothing remains; e.g. paths [a, b, c] at
        // index 1 broadcast b and leave [a, c].
        if (showDelete) {
            int index = pagerFragment.getCurrentItem();
            ArrayList<String> photoPaths = pagerFragment.getPaths();
            if (photoPaths != null && photoPaths.size() > 0) {
                Intent intent = new Intent("com.belnevex.hudongba.delete_image_list");
                intent.putExtra("path", pagerFragment.getPaths().get(index));
                this.sendBroadcast(intent);
                pagerFragment.getPaths().remove(index);
                if (pagerFragment.getPaths().size() <= 0) {
                    onBackPressed();
                } else {
                    pagerFragment.getViewPager().getAdapter().notifyDataSetChanged();
                }
            }
        } else if (showSave) {
            // Saving goes through a runtime request for storage write; denial only shows a long
            // toast saying where the permission can be enabled.
            PermissionRequester.with(this)
                    .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .subscribe(granted -> {
                        if (granted) {
                            pagerFragment.saveImage();
                        } else {
                            String message = "存储权限被禁用\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限";
                            HudongbaUtils.showToast(PhotoPagerActivity.this, message, Toast.LENGTH_LONG);
                        }
                    });

        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing, so the caller gets RESULT_OK with whatever paths are
        // left, even when nothing was deleted.
        Intent i = new Intent();
        i.putExtra("SELECTED_PHOTOS", pagerFragment.getPaths());
        setResult(Activity.RESULT_OK, i);
        this.finish();
        super.onBackPressed();
    }

    public void showEmpty() {
        // The title shows a one-based position and the total; e.g. page index 1 of 3 paths formats
        // the string with 2 and 3.
        titleView.setText(getString(R.string.__picker_image_index, pagerFragment.getViewPager().getCurrentItem() + 1, pagerFragment.getPaths().size()));
    }


}

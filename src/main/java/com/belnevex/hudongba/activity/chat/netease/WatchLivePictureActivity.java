/*
 * Opens a full-screen viewer for a list of live-history images at a chosen position. start packs
 * the list and index into the intent; onCreate reads them back and hands them to the pager
 * fragment declared in the layout, or shows a toast and closes when the list is missing.
 */
package com.belnevex.hudongba.activity.chat.netease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import app.api.service.result.entity.HistoryListModel;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.utils.StringUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 查看图片的
 */

public class WatchLivePictureActivity extends BaseFragmentActivity {


    /**
     * Private key, so only start can supply the image list; the index key is public.
     */
    private static final String INTENT_EXTRA_IMAGE = "INTENT_EXTRA_IMAGE";
    public static final String INTENT_CURRENT_ITEM = "INTENT_CURRENT_ITEM";
    private LiveImagePagerFragment pagerFragment;


    private View rootView;
    private View loadingLayout;

    /**
     * @param activity 上下文
     * @param imglist  图片列表
     * @param current  当前点击的
     */
    public static void start(final Context activity, List<HistoryListModel> imglist, int current) {
        Intent intent = new Intent();
        // The cast requires the list's runtime class to be Serializable; otherwise it throws
        // ClassCastException.
        intent.putExtra(INTENT_EXTRA_IMAGE, (Serializable) imglist);
        intent.putExtra(INTENT_CURRENT_ITEM, current);
        intent.setClass(activity, WatchLivePictureActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.live_watch_picture_activity, null);
        setContentView(rootView);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Serializable imgs = getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE);
        // Defaults to the first image when no index was passed.
        int currentIndex = getIntent().getIntExtra(INTENT_CURRENT_ITEM, 0);


        // Without a list, the activity finishes and returns before any fragment lookup.
        if (imgs == null) {
            StringUtils2.showToast((Context) this, "查看图片失败！", Toast.LENGTH_SHORT);
            finish();
            return;
        }

        if (pagerFragment == null) {
            //传入的viewId
            pagerFragment = (LiveImagePagerFragment) getSupportFragmentManager().findFragmentById(R.id.photoPagerFragment);
        }
        // Unchecked cast back to the type that start stored.
        pagerFragment.setPhotos((List<HistoryListModel>) imgs, currentIndex);

    }


}

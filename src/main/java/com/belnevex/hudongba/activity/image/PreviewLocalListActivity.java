/*
 * Shows a swipeable list of images passed in as one "|"-separated string and starts at the entry
 * matching curUrl; entries can optionally be removed one by one. PreviewLocalPageListener writes
 * the selected index and the title into the package-private fields. deleteCurrentImage reads that
 * index, removes the entry, moves the pager back into range and broadcasts the removed path. The
 * activity closes once the list is empty.
 */
package com.belnevex.hudongba.activity.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.GlidePreviewPagerAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.ImageViewPager;

import java.util.ArrayList;
import java.util.List;

public class PreviewLocalListActivity extends BaseActivity implements View.OnClickListener {

    ImageViewPager viewPager;
    TextView titleText;
    List<String> imagePaths = new ArrayList<>();
    private GlidePreviewPagerAdapter imageAdapter;
    /**
     * Index into imagePaths of the page on screen; shared with PreviewLocalPageListener.
     */
    int currentIndex = 0;
    private String currentUrl, urls;
    private boolean showDeleteButton = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_list);
        Intent it = getIntent();
        if (it != null) {
            currentUrl = it.getStringExtra("curUrl");
            urls = it.getStringExtra("urls");
            // The delete button is shown unless the caller passes false for this extra.
            showDeleteButton = it.getBooleanExtra("isShowRightBtn", true);
        }
        initViews();
        loadImages();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title_bar_title);
        titleText.setText(R.string.preview_image);
        Button button = (Button) findViewById(R.id.btn_title_bar_skip);
        button.setText(R.string.delete);
        if (showDeleteButton) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title_bar_back_text)).setText(R.string.back);
        viewPager = (ImageViewPager) findViewById(R.id.preview_pager);
        viewPager.setPageMargin(HudongbaUtils.dp2px(this, 10.0));
        backLayout.setOnClickListener(this);
        button.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new PreviewLocalPageListener(this));
    }

    private void loadImages() {
        // Nothing is loaded when curUrl is null or empty: no adapter is set and the title keeps
        // the preview_image text.
        if (!HudongbaUtils.isNullOrEmpty(currentUrl)) {
            int currentPos = 0;
            if (urls != null) {
                String[] split = urls.split("\\|");
                for (int i = 0; i < split.length; i++) {
                    imagePaths.add(split[i]);
                    // If a path appears more than once, the last match wins: "a|b|a" with curUrl
                    // "a" starts at index 2.
                    if (currentUrl.equals(split[i])) {
                        currentPos = i;
                    }
                }
            }
            currentIndex = currentPos;
            // Set here as well as in the listener, so the title is right even when no page-change
            // callback fires for the starting page.
            titleText.setText((currentPos + 1) + "/" + imagePaths.size());
            imageAdapter = new GlidePreviewPagerAdapter(this);
            imageAdapter.setUrls(imagePaths);
            viewPager.setAdapter(imageAdapter);
            viewPager.setCurrentItem(currentPos, true);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.btn_title_bar_skip:
                deleteCurrentImage();
                break;
        }
    }

    private void deleteCurrentImage() {
        // This check also covers the case where loadImages never built an adapter, because the
        // list stays empty then.
        if (imagePaths.isEmpty()) {
            return;
        }
        String deleteItem = imagePaths.get(currentIndex);
        imagePaths.remove(currentIndex);
        imageAdapter.notifyDataSetChanged();

        // Brings the index back into range after the removal. With three images and the third
        // shown, deleting leaves size 2 and index 1. Deleting the first leaves index 0, which now
        // shows the former second image. When the last image goes, the index becomes -1 and the
        // activity finishes below.
        if (imagePaths.size() == 1) {
            currentIndex = 0;
        } else {
            if (currentIndex >= imagePaths.size() - 1) {
                currentIndex = imagePaths.size() - 1;
            }
        }
        viewPager.setCurrentItem(currentIndex, true);
        titleText.setText((currentIndex + 1) + "/" + imagePaths.size());

        // Sent for every deletion, including the last one, before the activity finishes.
        Intent it = new Intent("com.belnevex.hudongba.delete_image_list");
        it.putExtra("path", deleteItem);
        sendBroadcast(it);
        showToast("已删除", 0);
        if (imagePaths.size() == 0) {
            finish();
        }
    }
}

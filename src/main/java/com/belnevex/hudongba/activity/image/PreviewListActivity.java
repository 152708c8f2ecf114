/*
 * Pages through a set of images given as one "|"-separated string in the "urls" extra, starting at
 * the entry equal to "curUrl", and can save the shown image. setupPager splits the string, finds
 * the start index, shows "n/total" in the title and hands the paths to a PreviewPagerAdapter.
 * saveCurrentImage finds the current page's view by using currentIndex as a view id, takes the
 * bitmap from that page's PhotoView, writes it as a JPEG in the download folder named after the
 * URL's file name and then passes the file's path to FileUtils2.scanMediaFile.
 */
package com.belnevex.hudongba.activity.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PreviewPagerAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ImageUtils;
import com.belnevex.hudongba.view.ImageViewPager;
import com.belnevex.hudongba.view.zoom.image.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Filename : PreviewListActivity.java
 * @Description : 预览图片集合
 */
public class PreviewListActivity extends BaseActivity implements View.OnClickListener {

    private String urls, curUrl;
    List<String> paths = new ArrayList<String>();
    /**
     * Set by setupPager. saveCurrentImage uses it both as the id of the page view and as the index
     * into paths.
     */
    int currentIndex = 0;
    TextView titleView;
    private PreviewPagerAdapter adapter;
    ImageViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_list);

        Intent intent = getIntent();
        if (intent != null) {
            curUrl = intent.getStringExtra("curUrl");
            urls = intent.getStringExtra("urls");
        }

        initViews();

        // 设置Adapter
        setupPager();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleView.setText(R.string.preview_image);
        Button rightButton = (Button) findViewById(R.id.btn_title_bar_skip);
        rightButton.setText(R.string.save);
        rightButton.setVisibility(View.VISIBLE);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        pager = (ImageViewPager) findViewById(R.id.preview_pager);
        // Adds a 10 dp gap between neighbouring pages.
        pager.setPageMargin(HudongbaUtils.dp2px(this, 10.0));

        backLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        pager.setOnPageChangeListener(new PreviewListPageListener(this));
    }

    private void setupPager() {
        int index = 0;
        // Without curUrl, the pager gets no adapter and shows nothing.
        if (HudongbaUtils.isNullOrEmpty(curUrl))
            return;

        if (urls != null) {
            // The pipe is escaped because split takes a regular expression. For example, "a|b|c"
            // with curUrl "b" gives paths [a, b, c], index 1 and the title "2/3".
            String[] array = urls.split("\\|");
            for (int i = 0; i < array.length; i++) {
                paths.add(array[i]);
                // The loop does not stop at a match, so if curUrl occurs more than once, the last
                // occurrence becomes the start page.
                if (curUrl.equals(array[i])) {
                    index = i;
                }
            }
        }

        currentIndex = index;
        // The expression is evaluated left to right: index + 1 is added as integers first, and
        // only then joined with the strings.
        titleView.setText(index + 1 + "/" + paths.size());

        adapter = new PreviewPagerAdapter(this);
        adapter.setUrls(paths);
        pager.setAdapter(adapter);
        pager.setCurrentItem(index, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.btn_title_bar_skip:
                saveCurrentImage();
                break;
        }
    }

    /**
     * 保存当前图片
     */
    private void saveCurrentImage() {
        // A toast duration of 0 is Toast.LENGTH_SHORT.
        if (FileUtils2.isSdCardMounted() == false) {
            showToast(R.string.sdcard_save_fail, 0);
            return;
        }

        // If no view has an id equal to currentIndex, the method returns without any message.
        View v = pager.findViewById(currentIndex);
        if (v == null) {
            return;
        }
        BitmapDrawable drawable = null;
        PhotoView previewView = (PhotoView) v.findViewById(R.id.iv_preview_image);
        if (paths.size() == 0)
            return;
        try {
            // A drawable that is not a BitmapDrawable throws here. The exception is swallowed,
            // drawable stays null and the save_fail toast is shown.
            drawable = (BitmapDrawable) previewView.getDrawable();
        } catch (Exception e) {
        }

        if (drawable == null) {
            showToast(R.string.save_fail, 0);
            return;
        }
        String currentUrl = paths.get(currentIndex);
        String name = FileUtils2.getFileName(currentUrl);
        // The file is saved under appRootDir/download, named from the URL's file name plus ".jpg".
        File file = new File(AppConfig.appRootDir + "/download", name + ".jpg");

        boolean success = ImageUtils.saveBitmap(drawable.getBitmap(), Bitmap.CompressFormat.JPEG, 100, file);

        if (success) {
            showToast("图片已保存到相册", Toast.LENGTH_SHORT);
            // The media scan runs only after the bitmap has been written successfully.
            FileUtils2.scanMediaFile(this, file.getAbsolutePath());
        } else {
            showToast(R.string.save_fail, 0);
        }
    }

}

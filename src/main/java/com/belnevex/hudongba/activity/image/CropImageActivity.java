/*
 * Lets the user crop a local image to a given width and height and returns the saved crop to the
 * caller. readIntentExtras takes the title, the source path and the target size (640 by 960 by
 * default) and loads a scaled bitmap. initViews sizes both the ClipView and the ClipImageView to
 * that target and shows the bitmap. The confirm button runs saveCroppedImage, which writes the
 * clipped bitmap as a JPEG in the app's head folder and finishes with result code 1000 and the
 * file path in the "path" extra.
 */
package com.belnevex.hudongba.activity.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.ProfileActivity;
import com.belnevex.hudongba.activity.shop.ShopEditActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.ImageUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ClipImageView;
import com.belnevex.hudongba.view.ClipView;

import java.io.File;

/**
 * @Filename : CropImageActivity.java
 * @Description : 图片裁剪界面
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private String title;
    private int width;
    private int height;
    private Bitmap bitmap;
    private String path;

    ClipImageView clipImage;// 可以裁剪的自定义的imageview

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        context = this;

        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        path = getIntent().getStringExtra("path");
        width = getIntent().getIntExtra("width", 640);
        height = getIntent().getIntExtra("height", 960);
        // The bitmap is loaded here so that showImage, called from initViews, finds it; if it is
        // null, nothing is shown.
        bitmap = ImageUtils.loadScaledBitmap(path);
    }

    private void initViews() {
        LinearLayout layoutBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        layoutBack.setVisibility(View.VISIBLE);
        TextView tvBack = (TextView) findViewById(R.id.tv_title_bar_back_text);
        tvBack.setText(R.string.back);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        if (!StringHelper.isBlankOrNull(title))
            tvTitle.setText(title);
        else
            tvTitle.setText(R.string.upload_head);

        Button btnSure = (Button) findViewById(R.id.btn_title_bar_skip);
        btnSure.setText(R.string.sure);
        btnSure.setVisibility(View.VISIBLE);

        clipImage = (ClipImageView) findViewById(R.id.src_pic);
        ClipView newClipView = (ClipView) findViewById(R.id.clipview);
        newClipView.setHeight(height);
        newClipView.setWidth(width);
        // setClipSize takes the height first and then the width, the reverse of the order used by
        // the ClipView setters above.
        clipImage.setClipSize(height, width);

        layoutBack.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        showImage();
    }

    private void showImage() {
        // A null bitmap leaves the view empty. An OutOfMemoryError clears the image, and other
        // exceptions are ignored.
        if (bitmap != null) {
            try {
                clipImage.setImageBitmap(bitmap);
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
                clipImage.setImageBitmap(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.btn_title_bar_skip:
                saveCroppedImage();
                break;
        }
    }

    /***
     * 保存裁剪的照片
     */
    private void saveCroppedImage() {
        try {
            Bitmap newbit = clipImage.clip();

            // A null clip shows a toast and keeps the screen open.
            if (newbit == null) {
                showToast("", Toast.LENGTH_LONG);
                return;
            }

            // The name is the current time in milliseconds followed by "head", with no extension,
            // so saves made at different milliseconds get different files.
            File avatarFile = new File(AppConfig.appFilesDir + "/head/",
                    System.currentTimeMillis() + "head");

            boolean success = ImageUtils.saveBitmap(newbit, Bitmap.CompressFormat.JPEG, 100, avatarFile);

            if (success) {
                // 返回裁剪后的图片路径
                Intent intent = new Intent(this, ProfileActivity.class);
                intent.putExtra("path", avatarFile.getAbsolutePath());
                // Both intents carry the same path. setResult keeps the last value set before
                // finish, so the caller receives intent2 with code 1000.
                setResult(1000, intent);
                Intent intent2 = new Intent(this, ShopEditActivity.class);
                intent2.putExtra("path", avatarFile.getAbsolutePath());
                setResult(1000, intent2);

                finish();
            }
        } catch (Exception e) {
            // Any exception while clipping or saving shows a toast and leaves the screen open.
            Toast.makeText(context, "", Toast.LENGTH_LONG).show();
        }
    }

}

/*
 * Shows one local image in a zoomable PhotoView and lets the user remove it. The path comes from
 * the "path" extra. loadBitmap loads a scaled bitmap and chooses FIT_CENTER or FIT_START by
 * comparing its size with the view's size. The title-bar button opens a DelAllPopup anchored to
 * the root view. deleteImage broadcasts the path on the delete_image_list action, clears the path
 * and closes the screen.
 */
package com.belnevex.hudongba.activity.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.ImageUtils;
import com.belnevex.hudongba.view.DelAllPopup;
import com.belnevex.hudongba.view.zoom.image.PhotoView;

/**
 * @Filename : PreviewImageActivity.java
 * @Description : 预览图片的界面
 */
public class PreviewImageActivity extends BaseActivity implements View.OnClickListener {


    private PhotoView previewView;// 预览图片界面
    private Button skipButton;// 跳转
    private DelAllPopup morePopup;// 全都删除

    private View rootView;// 根看图
    private String path;// 本地路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because showPopup anchors the popup to it.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_preview_image, null);
        setContentView(rootView);

        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra("path");
        }

        initViews();

        loadBitmap();

    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleView.setText(R.string.preview_image);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        skipButton = (Button) findViewById(R.id.btn_title_bar_skip);
        previewView = (PhotoView) findViewById(R.id.iv_preview_image);

        backLayout.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.btn_title_bar_skip:
                showPopup();
                break;
        }
    }

    /**
     * 加载并显示本地图片
     */
    private void loadBitmap() {
        // A null or empty path skips loading, and the view stays blank.
        if (path != null && !"".equals(path)) {
            try {
                Bitmap drawable = ImageUtils.loadScaledBitmap(path);
                if (drawable != null) {
                    int top = previewView.getTop(), bottom = previewView.getBottom();
                    int ph = previewView.getHeight();
                    int pw = previewView.getWidth();

                    int height = drawable.getHeight();
                    int width = drawable.getWidth();

                    // For example, a 500×3000 image in a 1080×1800 view is narrower than the view
                    // but taller, so FIT_START shows its top.
                    if (width < pw) {// 图片宽比预览的小，居中
                        if (height < ph)// 图片高度比预览的小
                            previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        else
                            previewView.setScaleType(ImageView.ScaleType.FIT_START);// 居上显示
                    } else {
                        float ratio = pw / width;
                        float scaleHeight = height * ratio;
                        // If the image, scaled to the view's width, would be taller than the view,
                        // it is pinned to the top; otherwise it is centred.
                        if (scaleHeight > ph) {
                            previewView.setScaleType(ImageView.ScaleType.FIT_START);
                        } else {
                            previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    }

                    previewView.setImageBitmap(drawable);
                }
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
                // Only running out of memory shows a message; other exceptions leave the view
                // empty without notice.
                showToast("内存不足，无法预览图片", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 显示Popupwindow
     */
    private void showPopup() {
        morePopup = new DelAllPopup(this, new DeleteAllClickListener(this));
        // Alpha 0 makes the popup's background fully transparent.
        morePopup.getBackground().setAlpha(0);
        morePopup.setTitleText("");
        morePopup.setDeleteText("");
        morePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 删除图片
     */
    protected void deleteImage() {
        // An empty path means the image has already been removed: path is cleared below, so a
        // second call only shows this toast.
        if ("".equals(path)) {
            showToast("没有要删除的图片", Toast.LENGTH_SHORT);
            return;
        }

        // The path is put into the intent before the field is cleared, so receivers listening for
        // this action get the removed image's path.
        Intent intent = new Intent("com.belnevex.hudongba.delete_image_list");
        intent.putExtra("path", path);
        path = "";
        previewView.setVisibility(View.GONE);
        sendBroadcast(intent);
        showToast("", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Only the view's background bitmap is recycled. Any exception, including a background
            // that is not a BitmapDrawable, is swallowed.
            BitmapDrawable bmd = (BitmapDrawable) previewView.getBackground();// 动态生成的背景
            if (bmd != null) {
                Bitmap bmp = bmd.getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();// 释放原先的内存
                }
            }
            previewView.setImageBitmap(null);
        } catch (Exception e) {
        }
    }

}

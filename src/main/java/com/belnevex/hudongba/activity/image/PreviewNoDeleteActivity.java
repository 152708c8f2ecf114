/*
 * Shows a single image with no delete action. The image comes from the intent's path extra, loaded
 * through Glide for http addresses or decoded as a local file otherwise; when the path is empty, a
 * drawable resource id is used instead. An animated loading overlay stays visible until the image
 * is handled: for remote loads it is hidden only on failure, by PreviewImageTarget, and the local
 * branches hide it themselves. The title falls back to the preview_image string. onDestroy
 * recycles the bitmap behind the view and clears the view.
 */
package com.belnevex.hudongba.activity.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ImageUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.zoom.image.PhotoView;

public class PreviewNoDeleteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private so PreviewImageTarget can hide it when a remote load fails.
     */
    RelativeLayout loadingLayout;
    private String imagePath;
    private boolean scaleEnabled;
    private PhotoView photoView;
    private ImageView loadingIcon;
    private String titleText;
    private int imageResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_no_delete);
        imagePath = getIntent().getStringExtra("path");
        titleText = getIntent().getStringExtra("title");
        // Chooses between the two ImageUtils loaders for local files; defaults to true.
        scaleEnabled = getIntent().getBooleanExtra("scale", true);
        // 0 means no resource. It is read only when path is null or empty.
        imageResId = getIntent().getIntExtra("imgSrcId", 0);
        initViews();
        loadImage();
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        if (!HudongbaUtils.isNullOrEmpty(titleText)) {
            titleView.setText(titleText);
        } else {
            titleView.setText(R.string.preview_image);
        }
        RelativeLayout rightBar = (RelativeLayout) findViewById(R.id.layout_title_bar_skip);
        rightBar.setVisibility(View.GONE);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView back_text = (TextView) findViewById(R.id.tv_title_bar_back_text);
        back_text.setText(R.string.back);
        photoView = (PhotoView) findViewById(R.id.iv_preview_show);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_preview_loading);
        loadingIcon = (ImageView) findViewById(R.id.iv_preview_loading);
        ((AnimationDrawable) loadingIcon.getDrawable()).start();
        backLayout.setOnClickListener(this);
    }

    private void loadImage() {
        Bitmap bitmap = null;
        if (imagePath != null && !"".equals(imagePath)) {
            try {
                // Any path starting with "http" goes to Glide; everything else is treated as a
                // local file path.
                if (imagePath.matches("^http.*$") || imagePath.matches("^https.*$")) {
                    GlideLoader.loadIntoViewTargetNoPlaceholder(this, imagePath, new PreviewImageTarget(this, photoView));
                } else {
                    if (scaleEnabled) {
                        bitmap = ImageUtils.loadScaledBitmap(imagePath);
                    } else {
                        bitmap = ImageUtils.loadScaledBitmapSafe(imagePath);
                    }
                    if (bitmap != null) {
                        int viewHeight = photoView.getHeight();
                        int viewWidth = photoView.getWidth();
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        if (width < viewWidth) {
                            if (height < viewHeight) {
                                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            } else {
                                photoView.setScaleType(ImageView.ScaleType.FIT_START);
                            }
                        } else {
                            float scale = viewWidth / width;
                            float scale_height = height * scale;
                            if (scale_height > viewHeight) {
                                photoView.setScaleType(ImageView.ScaleType.FIT_START);
                            } else {
                                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        }
                        photoView.setImageBitmap(bitmap);
                    }
                    // Runs even when decoding returned null, so the overlay disappears over an
                    // empty view. An exception skips this line and leaves the overlay visible.
                    loadingLayout.setVisibility(View.GONE);
                }
            } catch (Exception | OutOfMemoryError e) {
                showToast("内存不足，无法预览图片", 0);
            }
        } else {
            // When neither a path nor a resource id is given, nothing is loaded and the overlay
            // stays visible.
            if (imageResId != 0) {
                try {
                    bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
                    if (bitmap != null) {
                        int viewHeight = photoView.getHeight();
                        int viewWidth = photoView.getWidth();
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        if (width < viewWidth) {
                            if (height < viewHeight) {
                                // Unlike the FIT_CENTER used for files, CENTER_INSIDE never
                                // enlarges a resource that is smaller than the view.
                                photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            } else {
                                photoView.setScaleType(ImageView.ScaleType.FIT_START);
                            }
                        } else {
                            float scale = viewWidth / width;
                            float scale_height = height * scale;
                            if (scale_height > viewHeight) {
                                photoView.setScaleType(ImageView.ScaleType.FIT_START);
                            } else {
                                photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }
                        }
                        photoView.setImageBitmap(bitmap);
                        // In this branch the overlay is hidden only when the resource decoded to a
                        // bitmap.
                        loadingLayout.setVisibility(View.GONE);
                    }
                } catch (Exception | OutOfMemoryError e) {
                    showToast("内存不足，无法预览图片", 0);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Exceptions are swallowed, including a ClassCastException when the background is not a
        // BitmapDrawable; in that case the image is not cleared either.
        try {
            // 直接手动释放bitmap资源
            BitmapDrawable drawable = ((BitmapDrawable) photoView.getBackground());
            if (drawable != null) {
                // 取得bitmap
                Bitmap bitmap = drawable.getBitmap();

                // 回收
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            photoView.setImageBitmap(null);
        } catch (Exception e) {
        }
    }
}

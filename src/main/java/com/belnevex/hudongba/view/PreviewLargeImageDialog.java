/*
 * Shows a single image in a full-screen black dialog. The ImageView sits in a frame inside a
 * ScrollView and is laid out at full width, with its height following the image. The URL is stored
 * until show, which registers a global layout listener on the image view; that listener and the
 * handler created here are both given this dialog.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 全屏黑底看大图：图片按屏幕宽度等比显示，过长时可上下滚动，点一下关闭。
 * 图片在第一次布局后加载：网络地址直接加载，本地地址（file://...）去掉前缀后加载。
 */
public class PreviewLargeImageDialog extends Dialog {

    final Context context;
    final ImageView imageView;
    /**
     * Created with this dialog when the dialog is constructed.
     */
    final Handler handler = new PreviewImageHandler(this);
    /**
     * Never null, because setImageUrl stores "" in place of null.
     */
    String imageUrl = "";
    int imageWidth;
    int imageHeight;

    public PreviewLargeImageDialog(Context context) {
        // Full-screen theme without a title bar; requestWindowFeature has to run before
        // setContentView.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScrollView scrollView = new ScrollView(context);
        // fillViewport stretches the frame to at least the screen height, so a tap anywhere on the
        // black area reaches the frame's close listener.
        scrollView.setFillViewport(true);
        FrameLayout frame = new FrameLayout(context);
        imageView = new ImageView(context);
        // adjustViewBounds, with MATCH_PARENT width and WRAP_CONTENT height, lets the image's
        // aspect ratio set its height, so tall images overflow and scroll.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        scrollView.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // Both the frame and the image close the dialog, since the image view handles taps on the
        // image itself.
        frame.setOnClickListener(close);
        imageView.setOnClickListener(close);
        setContentView(scrollView);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /** 网络地址（http/https）或 file:// 开头的本地地址。 */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl == null ? "" : imageUrl;
    }

    @Override
    public void show() {
        super.show();
        // The layout listener is added after super.show, once for each call to show.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewGlobalLayoutListener(this));
    }
}

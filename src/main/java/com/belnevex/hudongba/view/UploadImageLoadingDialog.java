/*
 * A modal dialog that shows an animated spinner with a message; the back key and outside touches
 * can be set to dismiss it. setMessage updates the current text view and remembers the text.
 * showOrUpdate either shows the dialog or, when it is already showing, inflates a fresh content
 * view. The fresh view gets the remembered message and restarts the animation.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;

/**
 * 显示上传图片的进度对话框
 */
public class UploadImageLoadingDialog extends Dialog {

    /**
     * Kept so that showOrUpdate can inflate the layout again.
     */
    private Context context;

    // 根据backKeyDismiss来决定
    // 是否在点击系统回退键时关闭此对话框
    private boolean backKeyDismiss = true;

    private TextView messageText;
    private String message;

    public UploadImageLoadingDialog(Context context) {
        super(context, R.style.LoadingStyle);
        this.context = context;
        initView(context);

    }

    private void initView(Context context) {
        // 获得对话框视图
        View customView = LayoutInflater.from(context).inflate(
                R.layout.layout_all_loading_dialog, null);

        ImageView imageView = (ImageView) customView
                .findViewById(R.id.iv_loading_dialog);
        messageText = (TextView) customView
                .findViewById(R.id.tv_loading_message);

        AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                .getDrawable();
        animationDrawable.start();

        setCanceledOnTouchOutside(false);
        setContentView(customView);
    }

    /**
     * Back is always consumed, so the default cancel never runs; the dialog dismisses only when
     * backKeyDismiss is true. Other keys return false without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键后退出自身
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backKeyDismiss) {
                dismiss();
            }

            return true;
        }

        return false;
    }

    public void setMessage(String message) {
        // An empty string leaves both the shown text and the remembered message unchanged.
        if (!"".equals(message)) {
            this.message = message;
            messageText.setText(message);
        }
    }

    public void setBackKeyDismiss(boolean backKeyDismiss) {
        this.backKeyDismiss = backKeyDismiss;
        // One flag governs both back-key and outside-touch dismissal.
        setCanceledOnTouchOutside(backKeyDismiss);
    }

    public void showOrUpdate() {
        if (isShowing()) {
            // 重新构建对话框视图
            rebuildContent(context, message);
        } else {
            this.show();
        }
    }

    private void rebuildContent(Context context, String message) {
        // 获得对话框视图
        View customView = LayoutInflater.from(context).inflate(
                R.layout.layout_all_loading_dialog, null);
        ImageView imageView = (ImageView) customView
                .findViewById(R.id.iv_loading_dialog);
        // 获得信息文本视图
        messageText = (TextView) customView
                .findViewById(R.id.tv_loading_message);
        // This replaces messageText, so later setMessage calls write to the new view.
        messageText.setText(message);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                .getDrawable();
        animationDrawable.start();

        setContentView(customView);
    }

}

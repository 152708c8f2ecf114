/*
 * Base for dialog fragments that fill the screen with a transparent window anchored to the bottom.
 * Subclasses supply the layout id and wire up their views in bindView, which runs after the layout
 * is inflated and before it is returned.
 */
package com.belnevex.hudongba.activity.chat.netease;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从底部弹出的对话框：子类给出布局并绑定控件
 */
public abstract class BaseBottomDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme for the no-title style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container but not attached, because the dialog attaches the
        // returned view itself.
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        bindView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 铺满屏幕，内容靠底部；点击内容以外的区域由子类处理
        Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent background leaves only the subclass layout visible over the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    public abstract int getLayoutRes();

    public abstract void bindView(View rootView);

    public void show(FragmentManager fragmentManager) {
        // The simple class name serves as the fragment tag.
        show(fragmentManager, getClass().getSimpleName());
    }
}

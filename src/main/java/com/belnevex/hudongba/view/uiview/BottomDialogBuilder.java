/*
 * Configures and shows a full-width dialog pinned to the bottom of the screen through a
 * DialogFragment. The builder holds the settings; build creates the fragment and hands it a
 * reference to the builder, which the fragment reads when it inflates its layout and again when it
 * starts, to size, dim and place the window. show builds on demand and adds the fragment only if
 * it is not already added; dismiss removes it even after the host has saved its state.
 */
package com.belnevex.hudongba.view.uiview;

import android.app.Dialog;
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
 * 从底部弹出的对话框：newInstance(fm) 后设好布局、回调、遮罩深浅、能否点外面关闭和高度，
 * build(tag) 做出对话框，之后 show()/dismiss()。布局加载后交给 ViewInflatedCallback 绑定。
 */
public class BottomDialogBuilder {

    /** 布局加载完后回调，在这里找控件、设监听。 */
    public interface ViewInflatedCallback {
        void onViewInflated(View view);
    }

    private final FragmentManager fragmentManager;
    private ViewInflatedCallback viewCallback;
    /**
     * Must be set before show; the fragment inflates this resource id in onCreateView.
     */
    private int layoutRes;
    /**
     * Passed to the window's dimAmount, where 0 leaves the content behind undimmed and 1 makes it
     * fully dark.
     */
    private float dimAmount = 0.2f;
    private boolean cancelable = true;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private String tag = "BottomDialog";
    private BottomDialogFragment dialogFragment;

    private BottomDialogBuilder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static BottomDialogBuilder newInstance(FragmentManager fragmentManager) {
        return new BottomDialogBuilder(fragmentManager);
    }

    public BottomDialogBuilder setViewCallback(ViewInflatedCallback callback) {
        this.viewCallback = callback;
        return this;
    }

    public BottomDialogBuilder setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialogBuilder setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BottomDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** 对话框高度（像素）。 */
    public BottomDialogBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * cancelable is copied onto the fragment here, so calling setCancelable after build changes
     * only closing on an outside touch, which onStart reads from the builder, and not the back
     * key.
     */
    public BottomDialogBuilder build(String tag) {
        this.tag = tag;
        dialogFragment = new BottomDialogFragment();
        dialogFragment.builder = this;
        dialogFragment.setCancelable(cancelable);
        return this;
    }

    public void show() {
        // Without an earlier build, the fragment is created with the current tag, "BottomDialog"
        // by default.
        if (dialogFragment == null) {
            build(tag);
        }
        // Skipping an already added fragment keeps a second show call from adding it twice.
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(fragmentManager, tag);
        }
    }

    public void dismiss() {
        if (dialogFragment != null && dialogFragment.isAdded()) {
            // Allowing state loss lets dismiss work after the host has saved its state, where a
            // plain dismiss would throw.
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    /** 承载布局的 DialogFragment；重建时没有 builder 就自行关闭。 */
    public static class BottomDialogFragment extends DialogFragment {
        /**
         * Set only by build and not saved in the fragment's state, so a fragment recreated by the
         * system has it null.
         */
        BottomDialogBuilder builder;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A recreated fragment has no layout or settings, so it closes itself instead of
            // showing an empty dialog.
            if (builder == null) {
                dismissAllowingStateLoss();
                return null;
            }
            View view = inflater.inflate(builder.layoutRes, container, false);
            if (builder.viewCallback != null) {
                builder.viewCallback.onViewInflated(view);
            }
            return view;
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            // Window attributes are applied in onStart, once the dialog window exists; without a
            // builder the window is left as it is.
            if (builder == null || dialog == null || dialog.getWindow() == null) {
                return;
            }
            dialog.setCanceledOnTouchOutside(builder.cancelable);
            Window window = dialog.getWindow();
            // A transparent window background lets the inflated layout draw its own background and
            // corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = builder.height;
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = builder.dimAmount;
            // The dim amount has effect only while FLAG_DIM_BEHIND is set.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
        }
    }
}

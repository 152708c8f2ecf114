/*
 * Shows a full-screen option popup whose six tappable text views all report to one click listener
 * supplied by the caller, while the owning activity's window is dimmed. Construction inflates the
 * layout, wires the listener, sizes and configures the popup, and dims the activity at once, even
 * before the popup is shown. The package's dismiss listener restores full opacity when the popup
 * closes. The package's touch listener closes the popup when the user taps above the menu block.
 * Both listeners reach back into this class, through contentView, setWindowAlpha and
 * dismissAnimated.
 */
package com.belnevex.pro.hudongba.e;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevex.hudongba.R;

public class OptionPopupWindow extends PopupWindow {

    private TextView cancelButton;        // 取消按钮
    private TextView sureButton;            // 确认按钮

    /**
     * Package-visible so the touch listener can look up the menu container inside the inflated
     * layout; it is set once in setupViews and stays non-null afterwards.
     */
    View contentView;


    /**
     * Dimming happens here rather than on show, so an instance that is built but never shown and
     * never dismissed leaves the activity at 0.3 alpha.
     */
    public OptionPopupWindow(Activity context,
                             android.view.View.OnClickListener itemsOnClick) {
        super(context);

        setupViews(context, itemsOnClick);
    }

    private void setupViews(Activity context, android.view.View.OnClickListener itemsOnClick) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局文件
        contentView = inflater.inflate(R.layout.layout_join_option_pop, null);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The casts assume every looked-up id is a TextView in that layout; a view of another type
        // fails with ClassCastException at construction.
        cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        sureButton = (TextView) contentView.findViewById(R.id.bind_sure);
        TextView singleLine = (TextView) contentView.findViewById(R.id.layout_single_line);
        TextView moreLine = (TextView) contentView.findViewById(R.id.layout_more_line);
        TextView singleChoice = (TextView) contentView.findViewById(R.id.layout_single_choice);
        TextView moreChoice = (TextView) contentView.findViewById(R.id.layout_more_choice);
        //设置按钮监听
        sureButton.setOnClickListener(itemsOnClick);
        cancelButton.setOnClickListener(itemsOnClick);
        singleLine.setOnClickListener(itemsOnClick);
        moreLine.setOnClickListener(itemsOnClick);
        singleChoice.setOnClickListener(itemsOnClick);
        moreChoice.setOnClickListener(itemsOnClick);
        // 设置OptionPopupView的View
        this.setContentView(contentView);
        // 设置OptionPopupView弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置OptionPopupView弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置OptionPopupView弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        //选择动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置OptionPopupView弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 背景变暗
        setWindowAlpha(context, 0.3f);
        // OptionPopupView消失监听
        this.setOnDismissListener(new PopupDismissListener(this, context));
        contentView.setOnTouchListener(new TouchDismissListener(this));
    }


    /**
     * 设置Activity窗口的透明度，1.0 不透明
     *
     * @param alpha //0~1f
     */
    public void setWindowAlpha(Activity context, float alpha) {
        // The attributes object must be written back with setAttributes; changing lp.alpha alone
        // has no visible effect. For example, 0.3f makes the activity 30 percent opaque, and 1.0f
        // makes it fully opaque again.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    /**
     * 构建退出动画（未应用）后关闭弹窗
     */
    final void dismissAnimated() {
        AnimationSet startAnim = new AnimationSet(true);
        TranslateAnimation anim1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        anim1.setDuration(300);
        startAnim.addAnimation(anim1);

        AnimationSet startAlpha = new AnimationSet(true);
        AlphaAnimation animAlpha = new AlphaAnimation(1, 0);
        animAlpha.setDuration(300);
        startAlpha.addAnimation(animAlpha);
        // dismiss() fires the registered PopupDismissListener, which returns the activity to full
        // opacity.
        this.dismiss();
    }
}

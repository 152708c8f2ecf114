/*
 * Full-screen bottom sheet offering single-choice and multi-choice options and, when a
 * JoinOptionEntity list is given, a grid of preset entries. The constructor wires five views
 * (single choice, multi choice, layout_single_line, layout_more_line and cancel) to onClick, fills
 * the grid when the list is present and starts the slide-in at once. Clicks on those five views
 * reach the ViewClickCallback 300 ms later through JoinOptionPopupHandler while hide slides the
 * sheet out. Grid item taps go straight to the given item listener and neither hide nor dismiss
 * the sheet.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.api.service.result.entity.JoinOptionEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.JoinOptionTextAdapter;

import java.util.List;

/**
 * 报名选项弹窗
 */
public class JoinOptionPopup extends PopupWindow implements View.OnClickListener {

    /**
     * JoinOptionPopupHandler matches these codes by literal value, so both places must change
     * together.
     */
    protected final int dismissMessage = 1212;
    protected final int clickMessage = 1213;
    private Handler handler = new JoinOptionPopupHandler(this);
    ViewClickCallback listener;
    private LinearLayout menuLayout;
    private ImageView bgImage;
    /**
     * Package-visible so JoinOptionTouchListener can find layout_back_menu and read its top.
     */
    View contentView;

    /**
     * joinEntityList may be null; the grid section then keeps the visibility the layout gives it,
     * and itemClickListener is never attached.
     */
    public JoinOptionPopup(List<JoinOptionEntity> joinEntityList, Context context, ViewClickCallback listener, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        this.listener = listener;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.layout_bottom_join_option_pop, null);
        bgImage = contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = contentView.findViewById(R.id.layout_back_menu);

        //单选
        View singleChoice = contentView.findViewById(R.id.layout_single_choice);
        singleChoice.setOnClickListener(this);
        //多选
        View multiChoice = contentView.findViewById(R.id.layout_more_choice);
        multiChoice.setOnClickListener(this);

        // These two rows share the same delayed callback, which receives the tapped View.
        contentView.findViewById(R.id.layout_single_line).setOnClickListener(this);
        contentView.findViewById(R.id.layout_more_line).setOnClickListener(this);
        //取消
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        if (joinEntityList != null){
            LinearLayout optionLayout = contentView.findViewById(R.id.layout_common_information);
            optionLayout.setVisibility(View.VISIBLE);
            //创建Adapter
            JoinOptionTextAdapter adapter = new JoinOptionTextAdapter(joinEntityList,context);
            GridView gridview = contentView.findViewById(R.id.grid_view);
            gridview.setAdapter(adapter);
            // Item taps bypass onClick, so they neither start hide nor pass through the 300 ms
            // delay.
            gridview.setOnItemClickListener(itemClickListener);
        }


        setContentView(contentView);

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 半透明背景
        setBackgroundDrawable(dw);

        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new JoinOptionTouchListener(this));
        show();
    }

    @Override
    public void onClick(View v) {
        // Drops further clicks while one is pending: taps at 0 ms and 100 ms give one callback, at
        // 300 ms, for the first tapped View.
        if (handler.hasMessages(clickMessage)) {
            return;
        }
        Message msg = handler.obtainMessage(clickMessage);
        msg.obj = v;
        // Queued before hide's dismiss with the same delay, so the callback is due no later than
        // the dismiss.
        handler.sendMessageDelayed(msg, 300);
        hide();
    }

    private void show() {
        menuLayout.setVisibility(View.VISIBLE);

        // Slides by 1.0 of the menu's own height: a 400 px menu starts 400 px below its place and
        // rises over 300 ms while the backdrop fades in.
        AnimationSet animationSet = new AnimationSet(true);

        //X轴不变，Y轴从自身高度处（1.0f）移回原位置（0.0f）
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        menuLayout.startAnimation(animationSet);

        // The background image must be visible before its fade can show.
        bgImage.setVisibility(View.VISIBLE);

        AnimationSet bgAlpha = new AnimationSet(true);
        //背景淡入
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        bgAlpha.addAnimation(alphaAnimation);

        bgImage.startAnimation(alphaAnimation);
    }

    /**
     * Package-visible so the touch listener can close the sheet; each call posts another dismiss
     * message.
     */
    final void hide() {

        AnimationSet animationSet = new AnimationSet(true);
        //X轴不变，Y轴从原位置（0.0f）移到自身高度处（1.0f）
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);

        menuLayout.startAnimation(animationSet);

        AnimationSet bgAlpha = new AnimationSet(true);
        //背景淡出
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        bgAlpha.addAnimation(alphaAnimation);

        bgImage.startAnimation(alphaAnimation);

        // The 300 ms delay matches the animation durations, so the window closes as the slide-out
        // ends.
        handler.sendEmptyMessageDelayed(dismissMessage, 300);
    }

}

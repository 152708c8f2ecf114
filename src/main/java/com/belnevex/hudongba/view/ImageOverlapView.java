/*
 * Shows up to five round avatar images in a row inside a FrameLayout, each overlapping the one
 * before it. Images are loaded through Glide from the given strings.
 */
package com.belnevex.hudongba.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.belnevex.hudongba.utils.CommonUtils;

import java.util.List;

/**
 * @描述 重叠显示头像的View
 */
public class ImageOverlapView extends FrameLayout {

    /**
     * Kept for building avatar views and converting dp to pixels in showAvatars.
     */
    private Context context;

    public ImageOverlapView(Context context) {
        super(context);
        initContext(context);
    }

    public ImageOverlapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public ImageOverlapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageOverlapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initContext(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    /**
     * 显示头像，最多显示5个
     */
    public void showAvatars(List<String> listHead) {
        // An empty list adds nothing. Each call adds new views without removing earlier ones, so
        // calling again stacks more avatars over the old ones.
        if (listHead.size() > 0) {
            //如果有参与者
            int index = 0;
            int margin = 0;
            // Each avatar is 24 dp with a 2 dp white border, and its left margin is 16 dp times
            // its index, so neighbours overlap by 8 dp; the third avatar sits at 32 dp.
            while (index < listHead.size() && index != 5) {
                //margin为头像View的marginLeft位置累计值
                CircleImageView headView = new CircleImageView(context);
                headView.setBorderColor(Color.parseColor("#ffffff"));
                headView.setBorderWidth(CommonUtils.dip2px(context, 2));
                LayoutParams headParams = new LayoutParams(CommonUtils.dip2px(context, 24), CommonUtils.dip2px(context, 24));
                headParams.setMargins(margin, 0, 0, 0);
                Glide.with(context).load(listHead.get(index)).into(headView);
                addView(headView, headParams);
                index++;
                margin = CommonUtils.dip2px(context, 16) * index;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}

/*
 * Image panel the user can push upward out of sight and bring back. Its content is inflated when
 * an image URL is first supplied, then loaded through GlideLoader. onGlobalLayout keeps
 * imageHeight and a slide threshold of 15% of it in step with the current size. onTouchEvent moves
 * the panel with upward drags; on release it animates either fully up by imageHeight or back to
 * zero, reporting state 2 or 1 to the OnDragStateListener, and very short moves are also reported
 * to the OnImageClickListener.
 */
package com.belnevex.hudongba.view.dragwebview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 可上滑隐藏的帧布局图片容器。
 */
public class DragImageViewLayout extends FrameLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 图片资源
     */
    private ImageView image, arrowImage;

    /**
     * 容器高度
     */
    private int imageHeight;

    /**
     * DOWN事件Y轴坐标
     */
    private float touchDownY = 0;

    /**
     * Set by initViews and read by reloadImage.
     */
    private Context context;

    /**
     * 滑动切换顶部，底部容器的滑动临界值。
     */
    private float slideThreshold;

    public interface OnDragStateListener {

        /**
         * 图片容器状态改变时会回调。
         *
         * @param newState 1为处于容器底部可见的状态，2为处于容器顶部隐藏的状态。
         */
        void onStateChanged(int newState);
    }

    /**
     * 事件处理监听器
     */
    private OnDragStateListener stateListener;

    private OnImageClickListener clickListener;

    private String imageUrl;

    public DragImageViewLayout(Context context) {
        super(context);
    }

    public DragImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragImageViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the content on the first call; later calls only store the URL, because initViews
     * skips inflation once the images exist.
     */
    public void setImageUrl(String url) {
        imageUrl = url;
        initViews(getContext());
    }

    public void reloadImage(String url) {
        imageUrl = url;
        if (image != null) {
            // image is assigned only inside initViews, which also sets context, so the field is
            // ready here.
            GlideLoader.loadWithFade(context, imageUrl, R.drawable.face_default_liebiao, image);
        } else {
            initViews(getContext());
        }
    }

    private void initViews(Context context) {
        this.context = context;
        // Guards against adding a second copy of the content on repeated calls.
        if (image == null && arrowImage == null) {
            // Inflated without a parent and added with addView, so the root's layout_ attributes
            // from XML are not applied.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dragimage_view, null);
            image = (ImageView) view.findViewById(R.id.iv_dragimage);
            // The arrow's background must be an AnimationDrawable; it starts at once so the arrow
            // keeps animating.
            arrowImage = (ImageView) view.findViewById(R.id.iv_dragimage_up);
            ((AnimationDrawable) arrowImage.getBackground()).start();

            GlideLoader.loadWithFade(this.context, imageUrl, R.drawable.face_default_liebiao, image);
            addView(view);
            setOnClickListener(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Raw screen Y keeps distances correct while the panel itself is translated; view-local Y
        // would move with it.
        float eventY = event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = eventY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dragDistance = eventY - touchDownY;
                // Only upward movement shifts the panel; a downward drag leaves it at its last
                // translation.
                if (eventY <= touchDownY) {
                    // 上滑拖动事件
                    dragBy(dragDistance);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // With height 400 the threshold is 60, so a release within 0.6 px of the down
                // point counts as a click, and one 60 px or more above it hides the panel.
                float distance = Math.abs(touchDownY - eventY);//判断移动的距离
                if (distance <= slideThreshold * 0.01f) {
                    if (clickListener != null)
                        clickListener.onImageClick(DragImageViewLayout.this);
                }
                // Every other release, downward ones included, animates back to 0. Before the
                // first layout the threshold is 0, so any release at or above the down point
                // slides up.
                if (touchDownY - eventY >= slideThreshold) {
                    slideUp();
                } else {
                    slideDown();
                }
                break;
        }
        // Returning true for every event, DOWN included, makes this view receive the rest of each
        // gesture.
        return true;
    }

    /**
     * 根据手势拖动距离，设置图片容器的Y轴位移。
     *
     * @param distance 手势拖动距离，为负数。
     */
    public void dragBy(float distance) {
        // nineoldandroids' ViewHelper applies the translation even on API levels without
        // View.setTranslationY.
        ViewHelper.setTranslationY(this, distance);
    }

    /**
     * 做向上滑动隐藏的动画
     */
    public void slideUp() {
        // 向上滑动图片容器。
        ObjectAnimator.ofFloat(this, "translationY", new float[]{-imageHeight}).setDuration(200L).start();

        // The new state is reported as the 200 ms animation starts, not when it ends.
        if (stateListener != null)
            stateListener.onStateChanged(2);
    }

    /**
     * 做向下滑动显示的动画
     */
    public void slideDown() {
        // 向下滑动图片容器，回到原位。
        ObjectAnimator.ofFloat(this, "translationY", new float[]{0.0f}).setDuration(200L).start();

        if (stateListener != null)
            stateListener.onStateChanged(1);
    }

    @Override
    public void onGlobalLayout() {
        // 容器准备就绪后获取容器高度，用于控制滑动距离。
        imageHeight = getHeight();
        // Runs on every layout pass, so both values follow size changes.
        slideThreshold = imageHeight * 0.15f;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, and removed again on detach, so the tree observer keeps
        // no reference to a detached view.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * 设置容器状态监听器。
     *
     * @param listener 状态监听器。
     */
    public void setStateListener(OnDragStateListener listener) {
        stateListener = listener;
    }

    /**
     * 设置图片点击监听器
     *
     * @param listener 事件监听器。
     */
    public void setClickListener(OnImageClickListener listener) {
        clickListener = listener;
    }

    @Override public void onClick(View v) {
        clickListener.onImageClick(v);
    }


}

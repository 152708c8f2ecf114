/*
 * A pull-to-refresh header whose inner inflated layout grows and shrinks with the finger, showing
 * one of four frame images as the pull deepens and an animated loading drawable while refreshing.
 * onMove adds each drag delta to the visible height and picks a frame by which quarter of
 * headerHeight the height falls in; pulling past headerHeight moves the state to 1. onRelease
 * either collapses to zero or enters state 2 and settles at headerHeight. onRefreshComplete, also
 * reached through updateRefreshTime, collapses the header and sets state 3, then returns to state
 * 0 after 500 ms. All of these thresholds depend on headerHeight, which is measured once during
 * construction.
 */
package com.belnevex.hudongba.view.xrecylerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevex.hudongba.R;

import java.util.Date;

public class HomeRefreshHeader extends LinearLayout implements RefreshHeader {
    private LinearLayout headerView;
	// 0 normal, 1 release to refresh, 2 refreshing, 3 done
	private int state = 0;
	private ImageView arrowImage;
	/**
	 * Height the pull must exceed to arm a refresh, and the height the header settles at while
	 * refreshing; setVisibleHeight never changes it.
	 */
	public int headerHeight;
	private static final int HALF_TURN = 180;

    public HomeRefreshHeader(Context context) {
        super(context);
        initView();
    }
    
    public HomeRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    /**
     * init headerView
     */
    private void initView() {
        // 初始情况，设置下拉刷新view高度为0
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.header_refresh_home, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
		// The inner view starts at height 0 so the header is hidden, and bottom gravity keeps its
		// content pinned to the lower edge as the height grows.
		this.addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        this.setGravity(Gravity.BOTTOM);
        arrowImage = (ImageView) findViewById(R.id.listview_header_arrow);

		measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headerHeight = getMeasuredHeight();
    }

	public void setState(int state) {
		// A repeated state returns early, so frequent move events do not restart the drawable
		// animation each time.
		if (state == this.state) return;

		if (state == 2) {
			animateHeightTo(headerHeight);
			arrowImage.setImageResource(R.drawable.loading_list_new);
			((AnimationDrawable) arrowImage.getDrawable()).start();
		} else if (state == 3) {
			arrowImage.setImageResource(R.drawable.loading_list_new);
			((AnimationDrawable) arrowImage.getDrawable()).stop();
		} else {
			arrowImage.setVisibility(View.VISIBLE);
		}

		switch (state) {
		// Entering state 0 from 1 restarts the animated drawable, and entering it from 2 stops it;
		// from 3 only the visibility change above applies.
		case 0:
			if(this.state == 1){
				arrowImage.setImageResource(R.drawable.loading_list_new);
				((AnimationDrawable) arrowImage.getDrawable()).start();
			}
			if(this.state == 2){
				arrowImage.setImageResource(R.drawable.loading_list_new);
				((AnimationDrawable) arrowImage.getDrawable()).stop();
			}
			break;

		case 1:
			arrowImage.setImageResource(R.drawable.loading_list_new);
			((AnimationDrawable) arrowImage.getDrawable()).start();
			break;

		default:
		}

		// Stored last, so the switch above still reads the previous state through this.state.
		this.state = state;
	}

	public int getState() {
		return state;
	}

	@Override
	public void updateRefreshTime() {
		onRefreshComplete();
	}

	/**
	 * set header view's height
	 */
	public void setVisibleHeight(int height) {
		// Negative heights clamp to 0, e.g. a drag of -30 at height 20 gives 0 rather than -10.
		if (height < 0) height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		lp.height = height;
		headerView.setLayoutParams(lp);
	}

	/**
	 * get header view's height
	 */
	public int getVisibleHeight() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		return lp.height;
	}

	/**
	 * One-shot listener: it removes itself on the first global layout and prints the measured
	 * height then.
	 */
	public void logHeightAfterLayout() {
		ViewTreeObserver observer = getViewTreeObserver();
		if (observer.isAlive()) {
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
					System.out.println("1021-->"+HomeRefreshHeader.this.getMeasuredHeight());
				}
			});
		}
	}

	private OnSizeChangedListener sizeChangedListener;
	public interface OnSizeChangedListener{
		void onSizeChanged(int w, int h);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(sizeChangedListener != null){
			sizeChangedListener.onSizeChanged(getWidth(),getHeight());
		}
	}

	public void setOnSizeChangedListener(OnSizeChangedListener sizeChangedListener){
		this.sizeChangedListener = sizeChangedListener;
	}

	@Override
	public void onMove(float delta) {
		// 当前visibleHeight>0证明HeaderView已经是被拉出来了的，
		// 同时当手指往下拉的时候delta > 0的，所以可以认为当用户下拉时getVisibleHeight() > 0，
		// 而当用户手指向上滑动时delta < 0，为了减少计算量，才有了：getVisibleHeight() > 0 || delta > 0
		// 如果纯往上面推则不理会事件，否则更新当前的视图的高度
		if (getVisibleHeight() > 0 || delta > 0) {
			// Delta is added to the current height, e.g. height 40 with delta -15 becomes 25.
			setVisibleHeight((int) delta + getVisibleHeight());

		        // Frames change only in states 0 and 1; while refreshing or done, the height alone
		        // follows the finger.
		        if (state <= 1) { // 未处于刷新状态，更新箭头
		        	if(getVisibleHeight() > headerHeight){
		        		setState(1);
		        	}else{
		        		// Integer division sets the quarter marks, e.g. headerHeight 100 gives 25,
		        		// 50, 75 and 100, so height 60 shows top_loading_3 and heights below 17
		        		// leave the image unchanged. When the state was 1, setState(0) then swaps
		        		// the frame for the animated loading drawable.
		        		double fourth = headerHeight / 4;
		        		double second = (headerHeight / 4)*2;
		        		double third = (headerHeight / 4)*3;
		        		double fourth1 = (headerHeight / 4)*4;
						double height = getVisibleHeight();
		        		if((fourth - 8) <= height && height < fourth){
		        			arrowImage.setImageResource(R.drawable.top_loading_1);
		        			setState(0);
		        		}else if(fourth <= height && height < second){
		        			arrowImage.setImageResource(R.drawable.top_loading_2);
		        			setState(0);
		        		}else if(second <= height && height < third){
		        			arrowImage.setImageResource(R.drawable.top_loading_3);
		        			setState(0);
		        		}else if(third <= height && height < fourth1){
		        			arrowImage.setImageResource(R.drawable.top_loading_4);
		        			setState(0);
		        		}
		        	}

		        }
		}
	}

	@Override
	public boolean onRelease() {
		boolean isOnRefresh = false;
		int height = getVisibleHeight();
		// Refresh is armed only from states 0 or 1 and only when pulled past headerHeight, and
		// only this transition makes the method return true.
		if (getVisibleHeight() > headerHeight && state < 2) {
			isOnRefresh = true;
			setState(2);
		}
		int destHeight = headerHeight;
		if (state == 2) {
			destHeight = headerHeight;
		}
		// Without a refresh the header collapses to 0; while refreshing it springs back to
		// headerHeight, e.g. a pull to 150 settles at headerHeight.
		if(state != 2){
			animateHeightTo(0);
		}
		if(state == 2){
			animateHeightTo(headerHeight);
		}
		return isOnRefresh;
	}

	/**
	 * Collapses, then state 3 stops the drawable; the Handler needs a Looper on the calling
	 * thread, and after 500 ms it resets the state to 0 so the next pull starts fresh.
	 */
	public void onRefreshComplete() {
		animateHeightTo(0);
		setState(3);
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setState(0);
				getVisibleHeight();
			}
		}, 500);
	}

	private void animateHeightTo(int destHeight) {
		// Animates from the current height over 300 ms, and each frame passes through
		// setVisibleHeight, so the 0 clamp applies.
		ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);// 属性动画参数
		animator.setDuration(300).start();
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int height = (Integer) animation.getAnimatedValue();
				setVisibleHeight(height);
			}
		});
		animator.start();

	}

	public static String formatTimeAgo(Date date) {
		// Elapsed whole seconds. Months count as 30 days and years as 360, so 90000 s gives "1天前".
		// A future date makes time negative and is shown as "刚刚".
		int time = (int) ((System.currentTimeMillis() - date.getTime()) / 1000);
		if (time <= 0) {
			return "刚刚";
		}
		if (time > 0 && time < 60) {
			return time + "秒前";
		}
		if (time >= 60 && time < 60 * 60) {
			return Math.max(time / 60, 1) + "分钟前";
		}
		if (time >= 60 * 60 && time < 24 * 60 * 60) {
			return time / (60 * 60) + "小时前";
		}
		if (time >= 24 * 60 * 60 && time < 30 * 24 * 60 * 60) {
			return time / (24 * 60 * 60) + "天前";
		}
		if (time >= 30 * 24 * 60 * 60 && time < 12 * 30 * 24 * 60 * 60) {
			return time / (30 * 24 * 60 * 60) + "月前";
		}
		// Whole 360-day years, e.g. 400 days of seconds gives 1年前.
		return time / (12 * 30 * 24 * 60 * 60) + "年前";
	}
}

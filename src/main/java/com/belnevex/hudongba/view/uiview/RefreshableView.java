/*
 * Adds a pull-to-refresh header above the view placed as its second child. The constructor
 * inflates the header and adds it as the first child; the first changed layout hides it with a
 * negative top margin equal to its height and starts listening to touches on the second child.
 * Touch moves, taken only while the callback reports the content at its top and no refresh runs,
 * pull the header down at half the finger distance and switch the status between pull-down and
 * release. On release an AsyncTask either scrolls the header to margin 0 and calls onRefresh, or
 * scrolls it back out of sight; finishRefresh hides it after a refresh.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnevex.hudongba.R;

/**
 * 聊天列表 下拉刷新
 * */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {
    /**
     * DONE is idle with the header hidden, PULL_DOWN has it partly shown, RELEASE has it pulled
     * past fully shown, REFRESHING means a refresh task has started.
     */
    public static final int STATUS_PULL_DOWN=0;
	public static final int STATUS_RELEASE=1;
	public static final int STATUS_REFRESHING=2;
    public static final int STATUS_DONE=3;

	/**
	 * Pixels the header margin moves per step; both tasks sleep 10 ms between steps, roughly 1000
	 * px per second.
	 */
	public static final int SCROLL_STEP = -10;

	View headerView; 
	TextView tipsView;
	ImageView arrowView;
	ProgressBar progressBar;
	/**
	 * Copy of the header's layout params whose topMargin is the header's current position, read by
	 * both tasks as their start value.
	 */
	ViewGroup.MarginLayoutParams headerParams;
	
	RefreshCallback callback;
	
	/**
	 * Negative header height, set on first layout; the margin at which the header is fully hidden.
	 */
	int hiddenMargin;
	float touchStartY;
	int touchSlop;
	private boolean initialized = false;
	int status;
	int lastStatus;
	boolean moving = false;
	View pullableView;
	
	/**
	 * The header is added in the constructor, before the XML children, which puts the pullable
	 * content at child index 1.
	 */
	public RefreshableView(Context context,AttributeSet attrs) {
		super(context,attrs);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		headerView = inflate(getContext(),R.layout.layout_chat_pull_to_refresh,null);
		tipsView = (TextView) headerView.findViewById(R.id.tips);
		arrowView = (ImageView) headerView.findViewById(R.id.arrow);
		progressBar = (ProgressBar) headerView.findViewById(R.id.progressBar);
		addView(headerView);
	}
	
	@Override
	protected void onLayout(boolean changed,int l, int t, int r, int b){
		super.onLayout(changed, l, t, r, b);
		// initialized limits this to the first changed layout, so hiddenMargin reflects the header
		// height at that time.
		if(changed && !initialized){
			pullableView = getChildAt(1);
			pullableView.setOnTouchListener(this);
			int height = -headerView.getHeight();
			hiddenMargin = height;
			headerParams = new ViewGroup.MarginLayoutParams(headerView.getLayoutParams());
			setHeaderMargin(hiddenMargin);
			status = STATUS_DONE;
			initialized = true;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// callback is used without a null check here, so setRefreshCallback must be called before
		// the content is touched.
		if (!callback.isAtTop()) {
			return false;
		}
		// Gestures are passed on untouched while a refresh runs, so the header cannot be dragged
		// mid-refresh.
		if (status == STATUS_REFRESHING) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates keep the distance measured from the finger, not from the
			// content being scrolled.
			int yDistance = (int) (event.getRawY() - touchStartY);
			// Moves shorter than touchSlop, including upward moves, hide the header, reset status to
			// DONE and pass the event on to the list.
			if (yDistance < touchSlop) {
				if (headerParams.topMargin != hiddenMargin) {
					setHeaderMargin(hiddenMargin);
				}
                status = STATUS_DONE;
				moving = true;
				return false;
			}
			moving = false;
			// Half the drag is applied: a 120 px header gives hiddenMargin -120; a 100 px drag
			// gives -70 (PULL_DOWN) and a 260 px drag gives 10 (RELEASE).
			int absMargin = hiddenMargin + yDistance / 2;
			if (absMargin < hiddenMargin) {
                absMargin = hiddenMargin;
            }
			// At exactly 0 neither branch runs and status keeps its previous value.
			if (absMargin > 0) {
                status = STATUS_RELEASE;
            } else if (absMargin < 0) {
                status = STATUS_PULL_DOWN;
            }
			setHeaderMargin(absMargin);
            if (status == STATUS_PULL_DOWN || status == STATUS_RELEASE){
				updateTips();
				// Dropping focus and pressed state keeps the content from showing a pressed row
				// while the header is dragged.
				pullableView.setFocusable(false);
				pullableView.setFocusableInTouchMode(false);
				pullableView.setPressed(false);
				// lastStatus is stored after updateTips, so updateTips redraws only when the
				// status actually changed.
				lastStatus = status;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
            // RELEASE starts a refresh, PULL_DOWN just hides the header again, and DONE does
            // nothing.
            if(status == STATUS_RELEASE){
				new RefreshTask().execute();  
            } else if(status == STATUS_PULL_DOWN) {
				new CollapseTask().execute();
			}
			break;
		}
		// While the header is being dragged the event is consumed, so the content does not scroll
		// with it.
		return !moving;
	}
	
	/**  刷新 */
	public void startRefresh() {
		new RefreshTask().execute();
	}

	/** 刷新完成 */
	public void finishRefresh() {
		// status becomes DONE at once, before the collapse finishes; the task sets it again in
		// onPostExecute.
		new CollapseTask().execute();
        status = STATUS_DONE;
	}
	
	private void sleepQuietly(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void updateTips() {
		// Skipping when nothing changed keeps the arrow animation from restarting on every move
		// event.
		if (lastStatus == status) {
			return;
		}
        switch (status) {
            case STATUS_PULL_DOWN:
                tipsView.setText("下拉刷新");
                progressBar.setVisibility(View.GONE);
                arrowView.setVisibility(View.VISIBLE);
                rotateArrow();
                break;
            case STATUS_RELEASE:
                tipsView.setText("释放刷新");
                progressBar.setVisibility(View.GONE);
                arrowView.setVisibility(View.VISIBLE);
                rotateArrow();
                break;
            case STATUS_REFRESHING:
                tipsView.setText("正在刷新");
                arrowView.clearAnimation();
                arrowView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
	}

	/**
	 * 转箭头
	 */
	private void rotateArrow() {
		// Pivot at the arrow's centre, from integer halves of its size.
		float pivotX = arrowView.getWidth() / 2;
		float pivotY = arrowView.getHeight() / 2;
		float fromDegrees = 0f;
		float toDegrees = 0f;

        // Pull-down turns the arrow from 180 to 360 degrees, release from 0 to 180; setFillAfter
        // keeps the final angle.
        switch (status) {
            case STATUS_PULL_DOWN:
                fromDegrees = 180f;
                toDegrees = 360f;
                break;
            case STATUS_RELEASE:
                fromDegrees = 0f;
                toDegrees = 180f;
                break;
        }
		RotateAnimation animation = new RotateAnimation(fromDegrees,toDegrees,pivotX,pivotY);
		animation.setFillAfter(true);
		animation.setDuration(100);
		arrowView.startAnimation(animation);
	}

	/**
	 * margin设置
	 */
	private void setHeaderMargin(int topMargin) {
        headerParams.topMargin = topMargin;
		// New LinearLayout params are built from the margins and set, so the parent lays the
		// header out again at the new position.
		LayoutParams params = new LayoutParams(headerParams);
		headerView.setLayoutParams(params);
	}

	public void hideHeader() {
		// Sets the margin to 0 first, so the collapse task scrolls the header up from fully shown.
		setHeaderMargin(0);
		new CollapseTask().execute();
	}
	
	class RefreshTask extends AsyncTask<Void,Integer,Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
            // Set on the UI thread before the background loop, so onTouch ignores gestures from
            // this point.
            status = STATUS_REFRESHING;
			updateTips();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Steps down by 10 and clamps at 0: from 25 it publishes 15, 5, then 0 and stops; a
			// margin already at or below 0 jumps straight to 0.
			int topMargin = headerParams.topMargin;
			while(true){
                if(topMargin > 0){
					topMargin += SCROLL_STEP;
                }
                if(topMargin < 0){
					topMargin = 0;
                }
				publishProgress(topMargin);
                if(topMargin == 0){
					break;
                }
				sleepQuietly(10);
			}
			// onRefresh runs on the task's background thread once the header is at margin 0;
			// status stays REFRESHING until a collapse ends.
			if(callback != null){
				callback.onRefresh();
            }
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... topMargin) {
			super.onProgressUpdate(topMargin);
			// publishProgress routes here on the UI thread, where the header's layout params may
			// be changed.
			setHeaderMargin(topMargin[0]);
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			updateTips();
		}
	}

	class CollapseTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Same loop with hiddenMargin as the target: from 0 with a 120 px header it publishes
			// 0, -10, … down to -120 in 13 steps.
			int topMargin = headerParams.topMargin;
			while (true) {
				if(topMargin > hiddenMargin){
					topMargin += SCROLL_STEP;
                }
				if(topMargin < hiddenMargin){
					topMargin = hiddenMargin;
                }
				publishProgress(topMargin);

				if (topMargin == hiddenMargin) {
					break;
                }
				sleepQuietly(10);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... topMargin) {
			super.onProgressUpdate(topMargin);
			setHeaderMargin(topMargin[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
            // Ends the cycle, so onTouch accepts new pulls again.
            status = STATUS_DONE;
		}
	}

	public void setRefreshCallback(RefreshCallback callback) {
		this.callback = callback;
	}

	/**
	 * isAtTop is asked on every touch event and gates the pull; onRefresh is called from a
	 * background thread.
	 */
	public static interface RefreshCallback {
		public boolean isAtTop();
		public void onRefresh();
	}
	
	/**  ListView 下拉刷新监听
	 */
	public static abstract class ListPullChecker implements RefreshCallback {

		ListView listView;
		public ListPullChecker(ListView listView){
			this.listView = listView;
		}
		
		@Override
		public boolean isAtTop() {
			// At the top means the first visible child is item 0 and its top edge sits at the
			// list's top; an empty list has no child and never counts as at the top.
			View firstItem = listView.getChildAt(0);
			return firstItem != null 
					&& listView.getFirstVisiblePosition() == 0
						&& firstItem.getTop() == 0;
		}
		
	}
	
}

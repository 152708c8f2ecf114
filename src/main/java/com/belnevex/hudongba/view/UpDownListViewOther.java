/*
 * Extends ListView with a pull-down refresh header and a footer that loads further rows. While the
 * list is at its top, onTouchEvent runs a pull state machine that reveals the header through its
 * top padding. That state machine arms a refresh once half the finger travel reaches twice the
 * header height. applyPullState maps each state to header padding and calls the step-load
 * listener. onScroll records the visible range that onScrollStateChanged uses to start a load when
 * scrolling stops near the end, and both actions stay busy until the caller closes them.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevex.hudongba.R;

public class UpDownListViewOther extends ListView implements
        View.OnClickListener, AbsListView.OnScrollListener {

	private final static String TAG = "listview";

	/**
	 * Pull states run DONE, then PULLING, then RELEASE, then REFRESHING, and back to DONE when the
	 * caller collapses the header.
	 */
	private final static int PULL_RELEASE = 0;// 下拉距离已超过两倍头部高度，松手即刷新
	private final static int PULL_PULLING = 1;// 下拉控件被触发并且处于下拉状态（即正在下拉操作）
	private final static int PULL_REFRESHING = 2;// 松手后下拉控件松开正在刷新中
	private final static int PULL_DONE = 3;// 刷新完成，或者无刷新（即刷新事件完毕）
	private final static int PULL_LOCKED = 4;// 下拉锁定，不能滑动

	public final static int STATE_MORE = 1;// 加载更多的状态
	public final static int STATE_LOADING = 2;//正在加载的状态
	public final static int STATE_FINISH = 3;//加载完成的状态（无更多）
	/**
	 * Has the same value as STATE_LOADING, so comparing moreState with it tests for a running
	 * load.
	 */
	private final static int STATE_LOAD_MORE = 2;//加载更多

	private LayoutInflater inflater;
	public boolean loadMoreEnabled;//是否开启滑动到底加载更多
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	private boolean refreshEnabled;//是否开启下拉刷新

	private TextView loadingText;
	private TextView moreText;
	private TextView noDataText;

	private LinearLayout headerLayout; //头部布局
	private LinearLayout footerLayout;//尾部布局
	private LinearLayout moreLayout; //加载更多的布局
	private LinearLayout loadingLayout;//加载的布局
	private LinearLayout finishLayout;//没有更多的布局
	private LinearLayout noDataLayout;//无数据的布局
	private LinearLayout contentLayout;

	/**
	 * Set on reaching PULL_RELEASE and cleared on stepping back to PULL_PULLING or at the end of a
	 * gesture; nothing else reads it.
	 */
	private boolean refreshPending;

	private ImageView loadingImage;
	private StepLoadListLayoutOther.PullStateListener stepLoadListener;

	private int headerWidth;
	/**
	 * Measured once in init; the header is hidden by this much, and a halved travel of twice this
	 * value arms a refresh.
	 */
	private int headerHeight;
	private int touchStartY;
	private int firstVisibleItem;
	private int lastVisibleItem;
	private int totalItemCount;

	private int pullState;//下拉状态
	private int moreState;//底部状态
	/**
	 * True while the current gesture counts as a pull, from reaching the top until the finger
	 * lifts or the gesture is cancelled.
	 */
	private boolean pullActive;

	public UpDownListViewOther(Context context) {
		super(context);
		init(context);
	}

	public UpDownListViewOther(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setCacheColorHint(0);
		inflater = LayoutInflater.from(context);

		// A null root leaves no layout params, so measureView falls back to defaults.
		headerLayout = (LinearLayout) inflater.inflate(R.layout.listview_head_m, null);

		footerLayout = (LinearLayout) inflater.inflate(R.layout.listview_tail, null);
		contentLayout = (LinearLayout) footerLayout.findViewById(R.id.listview_tail_content);
		moreLayout = (LinearLayout) footerLayout.findViewById(R.id.listview_tail_more);
		loadingLayout = (LinearLayout) footerLayout.findViewById(R.id.listview_tail_loading);
		loadingText = (TextView) footerLayout.findViewById(R.id.tv_listview_tail_ing);
		moreText = (TextView) footerLayout.findViewById(R.id.tv_listview_tail_more);

		// In the layout editor init stops here; header and footer are not added and the fields
		// below stay null.
		if (isInEditMode()) {
			return;
		}
		finishLayout = (LinearLayout) footerLayout.findViewById(R.id.listview_tail_finish);
		noDataLayout = (LinearLayout) footerLayout.findViewById(R.id.listview_tail_no_data);
		noDataText = (TextView) footerLayout.findViewById(R.id.tv_listview_tail_no_data);
		moreLayout.setOnClickListener(this);

		loadingImage = (ImageView) footerLayout.findViewById(R.id.iv_listview_tail_loading);
		AnimationDrawable anim = (AnimationDrawable) loadingImage.getDrawable();
		anim.start();

		// Measured by hand because the header is not attached yet and its height is needed now.
		this.measureView(headerLayout);
		this.measureView(footerLayout);
			headerHeight = headerLayout.getMeasuredHeight();
			headerWidth = headerLayout.getMeasuredWidth();

		// Minus its own height hides the header's content above the list.
		headerLayout.setPadding(0, -1 * (headerHeight), 0, 0);
		headerLayout.invalidate();

		footerLayout.invalidate();

		this.addHeaderView(headerLayout, null, false);
		this.addFooterView(footerLayout, null, false);
		// Scroll events come to this class itself, and onScroll forwards them nowhere else.
		this.setOnScrollListener(this);

		pullState = PULL_DONE;
		moreState = STATE_MORE;
		refreshEnabled = false;
		loadMoreEnabled = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// One past the last visible position; for example, first 12 and visible 6 give 18.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// STATE_FINISH blocks automatic loading until showMoreFooter or resetState.
		if (moreState != STATE_FINISH) {
			// Example: with a total of 20 rows counting header and footer, a lastVisibleItem of 18
			// qualifies.
			if (loadMoreEnabled && lastVisibleItem >= totalItemCount - 2) {
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && moreState != STATE_LOAD_MORE && pullState != PULL_REFRESHING) {
					this.startLoadMore();
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no refresh listener set, events pass straight to ListView.
		if (refreshEnabled) {

			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (firstVisibleItem == 0 && !pullActive) {
						/*
						  只有ListView停在第一项时才记录下拉起点
						 */
						pullActive = true;
						touchStartY = (int)ev.getY();
					}
					break;

				case MotionEvent.ACTION_UP:
					// A release while refreshing leaves the header open for the caller to close.
					if (pullState != PULL_REFRESHING && pullState != PULL_LOCKED) {
						if (pullState == PULL_PULLING) {
							/*
							 未拉过两倍头部高度就松手，收起头部
							 */
                            pullState = PULL_DONE;
							applyPullState(); 
						}
						// PULLING has just become DONE, so at most one of these blocks runs.
						if (pullState == PULL_RELEASE) { 
                            /*
							  拉过两倍头部高度后松手，开始刷新
							 */
                            pullState = PULL_REFRESHING;
							applyPullState();
							// The header is already fully open when the listener runs.
							notifyRefresh();
						}
					}

					pullActive = false;
					refreshPending = false;
					break;

				// A cancelled gesture collapses any unfinished pull, even an armed one, without
				// starting a refresh.
				case MotionEvent.ACTION_CANCEL:
					if (pullState != PULL_REFRESHING && pullState != PULL_LOCKED) {
						pullState = PULL_DONE;
						applyPullState();
					}
					pullActive = false;
					refreshPending = false;
					break;

				case MotionEvent.ACTION_MOVE:
					int y = (int)ev.getY();
		        	
		            // If the list reaches its first row mid-gesture, the start point is taken
		            // then.
		            if (!pullActive && firstVisibleItem == 0) {
						/*
						  只有ListView停在第一项时才记录下拉起点
						 */
						pullActive = true;
						touchStartY = y;
					}
		            
		            // These blocks run in order on one event, so a state set earlier is handled by
		            // the blocks after it.
		            if (pullState != PULL_REFRESHING && pullActive && pullState != PULL_LOCKED) {


						if (pullState == PULL_RELEASE) {
							this.setSelection(0);
							// Example with headerHeight 100: a travel of 400 halves to 200, which
							// equals 2 * 100 and keeps RELEASE.
							if (((y - touchStartY)/2) < (2*headerHeight) && y - touchStartY > 0) {
                                /*
								  如果下拉的距离小于两倍Header的高度就将状态标记为PULL_PULLING
								 */
                                pullState = PULL_PULLING;
								applyPullState();
							} else if (y - touchStartY <= 0) {
								pullState = PULL_DONE;
								applyPullState();
							}
						}
						
			            if (pullState == PULL_PULLING) {
							this.setSelection(0);
							// onPull receives headerHeight, not the doubled threshold, so the
							// reported distance can reach twice its second argument, for example
							// 150 of 100.
							if (((y - touchStartY)/2) < (2*headerHeight)) {
                                // ((y - touchStartY)/2)表示滑动的距离
                            double pullDistance = (double) ((y - touchStartY)/2);
								if (stepLoadListener != null) {
									stepLoadListener.onPull(pullDistance,headerHeight);
								}
								}


							if (((y - touchStartY)/2) >= (2*headerHeight)) {
								/*
								如果下拉的距离不小于两倍Header的高度就将状态标记为PULL_RELEASE
								 */
								pullState = PULL_RELEASE;
								refreshPending = true;
								applyPullState();
							} else if (y - touchStartY <= 0) {
								pullState = PULL_DONE;
								applyPullState();
							}
						}
			            
			            if (pullState == PULL_DONE) {
							if (y - touchStartY > 0) {
								pullState = PULL_PULLING;
								applyPullState();
							}
						}
			            
			            if (pullState == PULL_PULLING) {
                            /*
							 Updating headerLayout padding
							 */
							headerLayout.setPadding(0, (-1 * headerHeight) + ((y - touchStartY)/2), 0, 0);
						}
		                if (pullState == PULL_RELEASE) {
		                	// This continues from the PULLING padding, for example a travel of 400
		                	// gives 200 - 100 = 100.
		                	headerLayout.setPadding(0, ((y - touchStartY)/2) - headerHeight, 0, 0);
		                }
		            }
					break;
			}
		}

		// The event is always passed on, so normal scrolling still happens.
		return super.onTouchEvent(ev);
	}
	
	// 按底部状态切换视图；完成状态时连同内容一起隐藏
	private void resetFooterViews() {
		switch (moreState) {
			case STATE_MORE:
				finishLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				loadingImage.clearAnimation();
				moreLayout.setVisibility(View.VISIBLE);
				break;
			case STATE_LOADING:
				finishLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				moreLayout.setVisibility(View.GONE);
				break;
			case STATE_FINISH:
				// contentLayout is hidden only here; updateFooterViews sets it visible
				// again.
				contentLayout.setVisibility(View.GONE);
				finishLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				loadingImage.clearAnimation();
				moreLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		// Hidden in every state, so any footer update clears showNoData's row.
		noDataLayout.setVisibility(View.GONE);
	}
	
	private void updateFooterViews() {
		// Showing contentLayout first undoes hideFooter.
		contentLayout.setVisibility(View.VISIBLE);
		switch (moreState) {
			case STATE_MORE:
				finishLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				loadingImage.clearAnimation();
				moreLayout.setVisibility(View.VISIBLE);
				break;
			case STATE_LOADING:
				finishLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				moreLayout.setVisibility(View.GONE);
				break;
			case STATE_FINISH:
				finishLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				loadingImage.clearAnimation();
				moreLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		noDataLayout.setVisibility(View.GONE);
	}
	
	private void applyPullState() {
		switch (pullState) {
		case PULL_RELEASE:
            //0 下拉距离已超过两倍头部高度，松手即刷新
			if (stepLoadListener != null) {
				stepLoadListener.showLoading();
			} 
			break;
		case PULL_PULLING:
            //1 下拉控件被触发并且处于下拉状态（即正在下拉操作）

			if (refreshPending) {
				refreshPending = false;
			}
			break;
		case PULL_REFRESHING://2 松手后下拉控件松开正在刷新中

			// Zero padding shows the whole header during the refresh.
			headerLayout.setPadding(0, 0, 0, 0);


			if (stepLoadListener != null) {
				stepLoadListener.showRefreshing();

			} 

			break;
		case PULL_DONE:

			// Restores the hidden offset and tells the listener to hide its loading display.
			headerLayout.setPadding(0, -1 * (headerHeight), 0, 0);
			if (stepLoadListener != null) {
				stepLoadListener.hideLoading();
			} 
			break;
		case PULL_LOCKED://4 下拉锁定；
			break;

		}
	}
	
	public int getHeaderHeight() {
		return headerHeight;
	}
	
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		// Registering a listener is what turns pull-to-refresh on.
		this.refreshEnabled = true;
	}
	
	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
		this.loadMoreEnabled = true;
	}
	
	/************************
	 * header api start
	 ************************/

	/**
	 * reset header and footer views to initial status
	 */
	public void resetState() {
		// Closes the header and returns the footer to STATE_MORE so that loads can trigger again.
		pullState = PULL_DONE;
		moreState = STATE_MORE;
		applyPullState();
		updateFooterViews();
	}
	
	/**
	 * just collapse the header
	 */
	public void collapseHeader() {
		pullState = PULL_DONE;
		applyPullState();
	}
	
	/**
	 * header instant collapse
	 */
	public void collapseHeaderInstant() {
		pullState = PULL_DONE;
		applyPullState();
	}
	
	/************************
	 * footer api start
	 ************************/
	
	/**
	 * show footer more view
	 */
	public void showMoreFooter() {
		// Call after a load that leaves more pages, re-enabling automatic loads.
		moreState = STATE_MORE;
		updateFooterViews();
	}
	
	/**
	 * show finish footer view 
	 */
	public void showFinishFooter() {
		moreState = STATE_FINISH;
		updateFooterViews();
	}
	
	public void hideFooter() {
		// Blocks automatic loads and hides the footer content entirely.
		moreState = STATE_FINISH;
		resetFooterViews();
	}
	
	public void setFooterVisibility(int visibility) {
		// Affects only visibility; moreState is unchanged.
		footerLayout.setVisibility(visibility);
	}
	
	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}
	
	public void startRefresh() {
		// Opens the header and refreshes without a gesture; nothing happens when no listener is
		// set.
		if (refreshListener != null) {
			pullState = PULL_REFRESHING;
			applyPullState();
			refreshListener.onRefresh();
		}
	}
	
	/**
	 * 开始加载更多
	 */
	public void startLoadMore() {
		if (loadMoreListener != null) {
			moreState = STATE_LOADING;
			// The footer shows loading before the callback, so a listener that completes at once
			// leaves the footer in its final state.
			updateFooterViews();
			loadMoreListener.onLoadMore();
		}
	}
	
	public void setFooterTexts(String loadMoreStr, String footerLoadingStr) {
		this.loadingText.setText(footerLoadingStr);
		this.moreText.setText(loadMoreStr);
	}
	
	public void showNoData(String noDataStr) {
		// moreState stays as it was, so load-more can still trigger.
		moreLayout.setVisibility(View.GONE);
		finishLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		noDataText.setText(noDataStr);
	}
	
	/**
	 * Measure the view
	 */
	private void measureView(View child)
	{ 
	        ViewGroup.LayoutParams p = child.getLayoutParams(); 
	        if (p == null)
	        {
	            p = new ViewGroup.LayoutParams(
	                    ViewGroup.LayoutParams.MATCH_PARENT, 
	                    ViewGroup.LayoutParams.WRAP_CONTENT);
	        }
	 
	        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
	                0, p.width);
	        int lpHeight = p.height;
	        int childHeightSpec;
	        // A positive fixed height is measured exactly; MATCH_PARENT and WRAP_CONTENT are
	        // negative and measure unspecified, yielding the content height.
	        if (lpHeight > 0)
	        {
	            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, 
	                    MeasureSpec.EXACTLY);
	        } 
	        else
	        {
	            childHeightSpec = MeasureSpec.makeMeasureSpec(0, 
	                    MeasureSpec.UNSPECIFIED);
	        } 
	        child.measure(childWidthSpec, childHeightSpec);
	}
	
	/**
	 * The implementer later calls showMoreFooter, showFinishFooter or hideFooter to end the
	 * loading state.
	 */
	public interface OnLoadMoreListener {
		public abstract void onLoadMore();
	}

	/**
	 * The implementer later calls collapseHeader or resetState to close the header.
	 */
	public interface OnRefreshListener {
		public abstract void onRefresh();
	}
	
	public void setBaseAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setStepLoadListener(
			StepLoadListLayoutOther.PullStateListener stepLoadListener) {
		this.stepLoadListener = stepLoadListener;
	}

	@Override
	public void onClick(View v) {
		// Only the footer's more row uses this listener; the footer methods show it only in
		// STATE_MORE.
		switch (v.getId()) {

			// loading more
			case R.id.listview_tail_more:
				this.startLoadMore();
				break;

			default:
				break;
		}	
	}
}

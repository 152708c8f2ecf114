/*
 * Shows statistic overview tiles with a title, a total, a today count and a progress bar, and
 * toggles a tile's selection when tapped. bindEntity animates the bar from 0 to 75 while the
 * entity's isAnim flag is false; OverviewProgressListener sets that flag on each frame, so later
 * rebinds set 75 directly. A tap flips isSelect on the entity, redraws every tile and then reports
 * the position and new state to the registered OverviewClickListener, if one is set.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.service.result.entity.OverviewItemEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.nineoldandroids.animation.ValueAnimator;

public class OverviewAdapter extends BaseListAdapter<OverviewItemEntity, BaseListAdapter.BaseViewHolder> {
	private OverviewClickListener clickListener;
	
	public OverviewAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected void bindItem(BaseViewHolder holder, int pos, OverviewItemEntity item) {
		bindEntity((OverviewHolder) holder, pos, item);
	}	
	@Override
	protected BaseViewHolder createHolder(RecyclerHolder recyclerHolder) {
		return newHolder(recyclerHolder);
	}
	protected OverviewHolder newHolder(RecyclerHolder recyclerHolder) {
		return new OverviewHolder(recyclerHolder);
	}
	
	protected void bindEntity(OverviewHolder holder, int position, OverviewItemEntity entity) {
		holder.titleView.setText(entity.title);
		holder.allNumView.setText(entity.allNum);
		// dayNum is inserted through %s, so a null value shows as the text null.
		holder.dayNumView.setText(String.format("今日新增  %s", entity.dayNum));
		// progressBarResId must name a drawable resource; it lets each tile carry its own bar
		// style.
		holder.progressBar.setProgressDrawable(context.getResources().getDrawable(entity.progressBarResId));
		// isAnim turns true on the first animation frame, so the animation starts only on binds
		// before that.
		if (!entity.isAnim) {
			animateProgress(holder.progressBar, 75, entity);
		} else {
			holder.progressBar.setProgress(75);
		}

		// Only the last tile shows its right divider.
		if (position == items.size() - 1) {
			holder.lineRight.setVisibility(View.VISIBLE);
		} else {
			holder.lineRight.setVisibility(View.GONE);
		}
		
		if (entity.isSelect) {
			holder.itemView.setBackgroundResource(R.drawable.iv_allparty_check_down);
		} else {
			holder.itemView.setBackgroundResource(R.drawable.iv_allparty_check_normal);
		}
		
		holder.itemView.setOnClickListener(v -> onItemClick(entity, position, v));
	}

	private void onItemClick(OverviewItemEntity entity, int pos, View v) {
		// The flag flips before the redraw so the background shows the new state; other tiles are
		// not cleared, so several can be selected at once.
		entity.isSelect = !entity.isSelect;
		notifyDataSetChanged();
		if (clickListener != null) {
			clickListener.click(pos, entity.isSelect);
		}
	}

	private void animateProgress(ProgressBar progressBar, int distance, OverviewItemEntity entity) {
		// Animates from 0 to distance over 1000 ms; with 75 the bar's progress ends at 75.
		ValueAnimator animProgress = ValueAnimator.ofInt(0, distance).setDuration(1000L);
		animProgress.addUpdateListener(new OverviewProgressListener(this, entity, progressBar));
		animProgress.start();
	}
	
	public void setClickListener(OverviewClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.item_overview;
	}
	
	class OverviewHolder extends BaseViewHolder {
		TextView titleView;
		TextView allNumView;
		TextView dayNumView;
		ProgressBar progressBar;
		View lineRight;
		/**
		 * Holds the R.id.item view, which receives the selection background and the click
		 * listener.
		 */
		View itemView;
		
		public OverviewHolder(RecyclerHolder recyclerHolder) {
			super(recyclerHolder);
			titleView = (TextView) recyclerHolder.findView(R.id.tv_title);
			allNumView = (TextView) recyclerHolder.findView(R.id.tv_all_num);
			dayNumView = (TextView) recyclerHolder.findView(R.id.tv_day_num);
			progressBar = (ProgressBar) recyclerHolder.findView(R.id.progressbar);
			lineRight = recyclerHolder.findView(R.id.line_right);
			itemView = recyclerHolder.findView(R.id.item);
		}
	}
	
	/**
	 * Called after the redraw with the tapped position and its new selection state.
	 */
	public interface OverviewClickListener {
		void click(int pos, boolean isSelect);
	}
}

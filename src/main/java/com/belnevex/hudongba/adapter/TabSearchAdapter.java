/*
 * Displays tag search categories as rows of a background image, loaded with a fade, and a category
 * name. The base adapter inflates item_tab_search and builds a SearchCategoryViewHolder. bindItem
 * then casts to that holder before bindSearch fills both views.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.SearchEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 类描述：标签搜索适配器
 */
public class TabSearchAdapter extends BaseRecylerAdapter<SearchEntity, BaseRecylerAdapter.ViewHolder> {

	private boolean enabled = true;

	@Override
	protected int getLayoutId() {
		return R.layout.item_tab_search;
	}

	@Override
	protected SearchCategoryViewHolder newViewHolder(ViewFinder finder) {
		return new SearchCategoryViewHolder(finder);
	}

	/**
	 * Caches the image and text views found once per holder, so binds do not search the layout
	 * again.
	 */
	class SearchCategoryViewHolder extends ViewHolder {
		TextView categoryView;
		ImageView imageView;

		public SearchCategoryViewHolder(ViewFinder finder) {
			super(finder);
			imageView = (ImageView) finder.findView(R.id.image_bg);
			categoryView = (TextView) finder.findView(R.id.tv_samll_category);
		}
	}

	@Override
	protected void bindItem(ViewHolder holder, int position, SearchEntity item) {
		bindSearch((SearchCategoryViewHolder) holder, position, item);
	}

	// 绑定视图
	protected void bindSearch(final SearchCategoryViewHolder holder, final int position, SearchEntity smallLabelEntity) {
		// Both the image and the name are set on every bind, so a recycled row shows only this
		// item's data.
		GlideLoader.loadWithFade(context, smallLabelEntity.img, R.drawable.face_default_liebiao_new, holder.imageView);
		holder.categoryView.setText(smallLabelEntity.name);
	}

	public TabSearchAdapter(Context context) {
		super(context);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

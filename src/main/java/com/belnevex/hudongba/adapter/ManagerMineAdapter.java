/*
 * Shows ManagerMineEntity rows in the item_manager_mine2 layout: each row gets a name, an icon
 * resource and a red marker whose visibility follows the entity's redNum count. createHolder and
 * bindItem pass straight to newHolder and fillItem. ManagerMineHolder looks up the row's views
 * once, so binding only sets values.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ManagerMineEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.StringUtil;

/**
 * 管理员 我的页面列表
 *
 */
public class ManagerMineAdapter extends BaseListAdapter<ManagerMineEntity, ManagerMineAdapter.ManagerMineHolder> {

	public ManagerMineAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.item_manager_mine2;
	}
	
	protected ManagerMineHolder newHolder(RecyclerHolder holder) {
		return new ManagerMineHolder(holder);
	}
	
	protected void fillItem(ManagerMineHolder holder, int position, ManagerMineEntity item) {
		holder.nameView.setText(item.nameItem);
		holder.iconView.setImageResource(item.imageItemId);
		
		// The || stops early, so Integer.valueOf runs only when redNum has text. Null or empty
		// hides the marker, "0" or "-2" hides it, and "3" shows it. A non-numeric string makes
		// Integer.valueOf throw NumberFormatException. Only visibility changes here; the marker's
		// text is not set.
		if(StringUtil.isNullOrEmpty(item.redNum) || Integer.valueOf(item.redNum)<=0) {
			holder.redCountView.setVisibility(View.GONE);
		} else {
			holder.redCountView.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	protected void bindItem(ManagerMineHolder baseHolder, int position, ManagerMineEntity item) {
		fillItem(baseHolder, position, item);
	}

	@Override
	protected ManagerMineHolder createHolder(RecyclerHolder holder) {
		return newHolder(holder);
	}
	
	class ManagerMineHolder extends BaseViewHolder {
		ImageView iconView;
		ImageView newImageView;
		TextView nameView;
		TextView redCountView;
		
		public ManagerMineHolder(RecyclerHolder holder) {
			super(holder);
			iconView = (ImageView)holder.findView(R.id.img_manager_operate_item);
			nameView = (TextView)holder.findView(R.id.tv_manager_operate_item);
			redCountView = (TextView)holder.findView(R.id.tv_redcounts);
			newImageView = (ImageView)holder.findView(R.id.new_image);
		}
		
	}
	
}

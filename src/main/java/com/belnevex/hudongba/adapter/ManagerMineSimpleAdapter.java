/*
 * Binds ManagerMineEntity rows into the item_manager_mine layout with the same rules as the mine2
 * variant: name text, icon resource, and a red marker shown only for a positive redNum.
 * createHolder hands off to newHolder and bindItem to fillItem, so fillItem is where any change to
 * row content belongs.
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
public class ManagerMineSimpleAdapter extends BaseListAdapter<ManagerMineEntity, ManagerMineSimpleAdapter.ManagerMineSimpleHolder> {

	public ManagerMineSimpleAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.item_manager_mine;
	}
	
	protected ManagerMineSimpleHolder newHolder(RecyclerHolder holder) {
		return new ManagerMineSimpleHolder(holder);
	}
	
	protected void fillItem(ManagerMineSimpleHolder holder, int position, ManagerMineEntity item) {
		holder.nameView.setText(item.nameItem);
		holder.iconView.setImageResource(item.imageItemId);
		
		// Both branches set visibility, so a holder that is bound again does not keep the marker
		// state of its previous item. Example: redNum "12" shows the marker, while null or "0"
		// hides it. Non-numeric text throws NumberFormatException from Integer.valueOf.
		if(StringUtil.isNullOrEmpty(item.redNum) || Integer.valueOf(item.redNum)<=0) {
			holder.redCountView.setVisibility(View.GONE);
		} else {
			holder.redCountView.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	protected void bindItem(ManagerMineSimpleHolder baseHolder, int position, ManagerMineEntity item) {
		fillItem(baseHolder, position, item);
	}

	@Override
	protected ManagerMineSimpleHolder createHolder(RecyclerHolder holder) {
		return newHolder(holder);
	}
	
	class ManagerMineSimpleHolder extends BaseViewHolder {
		ImageView iconView;
		ImageView newImageView;
		TextView nameView;
		TextView redCountView;
		
		public ManagerMineSimpleHolder(RecyclerHolder holder) {
			super(holder);
			iconView = (ImageView)holder.findView(R.id.img_manager_operate_item);
			nameView = (TextView)holder.findView(R.id.tv_manager_operate_item);
			redCountView = (TextView)holder.findView(R.id.tv_redcounts);
			newImageView = (ImageView)holder.findView(R.id.new_image);
		}
		
	}
	
}

/*
 * Binds ManagerOperateItemEntity rows into layout_manager_operate_newitem, showing name, icon and
 * a count badge capped at "99+". The base type's holder parameter is the general BaseViewHolder,
 * so createHolder always returns a ManagerOperateNewHolder and bindItem casts back to it before
 * handing off to fillItem.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ManagerOperateItemEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.StringUtil;

/**
 * 管理员操作 适配器
 *
 */
public class ManagerOperateNewAdapter extends BaseListAdapter<ManagerOperateItemEntity, BaseListAdapter.BaseViewHolder> {
	
	public ManagerOperateNewAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.layout_manager_operate_newitem;
	}
	
	protected ManagerOperateNewHolder newHolder(RecyclerHolder holder) {
		return new ManagerOperateNewHolder(holder);
	}
	
	protected void fillItem(ManagerOperateNewHolder holder, int position, ManagerOperateItemEntity item) {
		holder.nameView.setText(item.NameItem);
		holder.iconView.setImageResource(item.ImageItemId);
		
		// Example: redNum "150" shows the badge as "99+", "7" shows "7", and null, empty or "0"
		// hides it. The string is parsed each time it is compared, and non-numeric text throws
		// NumberFormatException.
		if(StringUtil.isNullOrEmpty(item.redNum) || Integer.valueOf(item.redNum)<=0) {
			holder.redCountView.setVisibility(View.GONE);
		} else {
			holder.redCountView.setVisibility(View.VISIBLE);
			if(Integer.valueOf(item.redNum)>99) {
				holder.redCountView.setText("99+");
			} else {
				holder.redCountView.setText(item.redNum);
			}
		}
		
	}
	
	/**
	 * Items are ManagerOperateItemEntity rows.
	 */
	@Override
	protected void bindItem(BaseViewHolder baseHolder, int position, ManagerOperateItemEntity item) {
		// The cast holds only because createHolder builds every holder as a
		// ManagerOperateNewHolder; a holder of another type would throw ClassCastException here.
		fillItem((ManagerOperateNewHolder)baseHolder, position, item);
	}

	@Override
	protected BaseViewHolder createHolder(RecyclerHolder holder) {
		return newHolder(holder);
	}
	
	class ManagerOperateNewHolder extends BaseViewHolder {
		ImageView iconView;
		TextView nameView;
		TextView redCountView;
		ViewGroup itemLayout;
		
		public ManagerOperateNewHolder(RecyclerHolder holder) {
			super(holder);
			iconView = (ImageView)holder.findView(R.id.img_manager_operate_item);
			nameView = (TextView)holder.findView(R.id.tv_manager_operate_item);
			redCountView = (TextView)holder.findView(R.id.tv_redcounts);
			itemLayout = (ViewGroup)holder.findView(R.id.item_layout);
		}

	}
	
}

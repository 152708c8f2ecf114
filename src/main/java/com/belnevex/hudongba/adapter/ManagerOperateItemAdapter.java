/*
 * Feeds a classic list or grid view from a list of ManagerOperateItemEntity. getView builds a
 * fresh layout_manager_operate_item row for the position, sets its name and icon, and hides the
 * whole item layout when the entity's ShowHide flag is "1". setItems swaps the backing list
 * reference without notifying, so the caller refreshes the view after it.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ManagerOperateItemEntity;

import com.belnevex.hudongba.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员操作 适配器
 *
 */
public class ManagerOperateItemAdapter extends BaseAdapter {
	
	private List<ManagerOperateItemEntity> items = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;

	public ManagerOperateItemAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Keeps the given list itself, not a copy, so later changes to that list show up on the next
	 * refresh. A null list makes getCount throw, so pass an empty list instead.
	 */
	public void setItems(List<ManagerOperateItemEntity> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ManagerOperateItemHolder holder = new ManagerOperateItemHolder();
		View view = inflater.inflate(R.layout.layout_manager_operate_item, null);
		holder.iconView = (ImageView)view.findViewById(R.id.img_manager_operate_item);
		holder.nameView = (TextView)view.findViewById(R.id.tv_manager_operate_item);
		holder.itemLayout = (ViewGroup)view.findViewById(R.id.item_layout);
		
		ManagerOperateItemEntity item = this.items.get(position);
		holder.nameView.setText(item.NameItem);
		holder.iconView.setImageResource(item.ImageItemId);
		
		// Comparing with the literal first keeps a null ShowHide from throwing. Null and every
		// value other than "1" leave the row visible.
		if("1".equals(item.ShowHide)) {
			holder.itemLayout.setVisibility(View.GONE);
		} else {
			holder.itemLayout.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
	static class ManagerOperateItemHolder {
		ImageView iconView;
		TextView nameView;
		ViewGroup itemLayout;
	}

}

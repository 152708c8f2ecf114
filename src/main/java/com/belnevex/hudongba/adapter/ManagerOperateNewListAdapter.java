/*
 * Adapts a list of ManagerOperateItemEntity to a classic list or grid view, building each row from
 * layout_manager_operate_newitem with a name, an icon and a red count badge capped at "99+". Row
 * clicks go through onItemClick to the one OnItemClickListener registered by
 * setOnItemClickListener, which receives the row's position and entity. setItems only swaps the
 * list reference, so the caller refreshes the view afterwards.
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
import com.belnevex.hudongba.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员操作 适配器
 */
public class ManagerOperateNewListAdapter extends BaseAdapter {

	private List<ManagerOperateItemEntity> items = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;
	
	private OnItemClickListener itemClickListener;

	public ManagerOperateNewListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The list is stored as given. A null list makes getCount throw, so an empty list is the way
	 * to show no rows.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ManagerOperateNewListHolder holder = new ManagerOperateNewListHolder();
		View view = inflater.inflate(R.layout.layout_manager_operate_newitem, null);
		holder.iconView = (ImageView) view.findViewById(R.id.img_manager_operate_item);
		holder.nameView = (TextView) view.findViewById(R.id.tv_manager_operate_item);
		holder.redCountView = (TextView) view.findViewById(R.id.tv_redcounts);
		holder.itemLayout = (ViewGroup) view.findViewById(R.id.item_layout);

		final ManagerOperateItemEntity item = this.items.get(position);
		holder.nameView.setText(item.NameItem);
		holder.iconView.setImageResource(item.ImageItemId);

		// Example: redNum "250" shows "99+", "42" shows "42", and null, empty or "0" hides the
		// badge. Text that is not an integer throws NumberFormatException.
		if (StringUtil.isNullOrEmpty(item.redNum) || Integer.valueOf(item.redNum) <= 0) {
			holder.redCountView.setVisibility(View.GONE);
		} else {
			holder.redCountView.setVisibility(View.VISIBLE);
			if (Integer.valueOf(item.redNum) > 99) {
				holder.redCountView.setText("99+");
			} else {
				holder.redCountView.setText(item.redNum);
			}
		}

		// position and item are final so the lambda can capture them; a click reports the values
		// this row was built with.
		view.setOnClickListener(v -> onItemClick(position, item, v));
		
		return view;
	}
	
	/**
	 * Clicks made before a listener is set, or after it is set to null, are ignored instead of
	 * throwing.
	 */
	private void onItemClick(int position, ManagerOperateItemEntity item, View v) {
		if(itemClickListener!=null) {
			itemClickListener.click(position, item);
		}
	}
	
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	static class ManagerOperateNewListHolder {
		ImageView iconView;
		TextView nameView;
		TextView redCountView;
		ViewGroup itemLayout;
	}
	
	public interface OnItemClickListener {
		void click(int position, ManagerOperateItemEntity item);
	} 

}

/*
 * Feeds operation-management entries into an AdapterView-style list. setItems swaps in the backing
 * list, and getCount, getItem and getItemId index into it. getView builds each row and routes its
 * click to the listener registered through setOnItemClickListener. Row content and the red count
 * badge follow the same rules as the RecyclerView adapter: a positive count is shown and capped at
 * "99+".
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
import com.belnevex.hudongba.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营管理，新【适用于通用】
 */
public class ManagerOperateItemNewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts as an empty list, so getCount returns 0 before setItems is called.
	 */
	private List<ManagerOperateItemEntity> items = new ArrayList<>();
	private LayoutInflater inflater;

	public ManagerOperateItemNewAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<ManagerOperateItemEntity> items) {
		// The list is stored as passed, not copied, so later changes made by the caller appear on
		// the next getView. Passing null would make getCount throw.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so an entry's id changes when entries before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Inflates a fresh row with no parent on each call and does not reuse the passed
		// convertView.
		convertView = inflater.inflate(R.layout.layout_manager_operate_newitem, null);
		holder.iconView = (ImageView) convertView.findViewById(R.id.img_manager_operate_item);
		holder.nameView = (TextView) convertView.findViewById(R.id.tv_manager_operate_item);
		holder.redCountView = (TextView) convertView.findViewById(R.id.tv_redcounts);
		holder.itemLayout= (ViewGroup) convertView.findViewById(R.id.item_layout);
		final ManagerOperateItemEntity item = items.get(position);
		holder.nameView.setText(item.NameItem);
		holder.iconView.setImageResource(item.ImageItemId);

		/*运营管理小红点显示*/
		if(!CommonUtils.isEmpty(item.redNum)&& Integer.valueOf(item.redNum)>0){
			// Same badge rule as the RecyclerView version: the badge shows only for a non-empty
			// count that parses above zero.
			holder.redCountView.setVisibility(View.VISIBLE);
			// For example, "120" is shown as "99+" and "8" is shown as "8".
			if(Integer.valueOf(item.redNum)>99){
				holder.redCountView.setText("99+");
			}else {
				holder.redCountView.setText(item.redNum);
			}
		}else{
			holder.redCountView.setVisibility(View.GONE);
		}

		// The lambda captures this call's position and item, so a click reports the entry the row
		// was built for.
		convertView.setOnClickListener(v -> onItemClick(position, item, v));
		return convertView;
	}

	/**
	 * Optional. While it is null, onItemClick drops row clicks.
	 */
	private ItemClickListener clickListener;

	private void onItemClick(final int position, final ManagerOperateItemEntity item, View view) {
		if (clickListener != null) {
			clickListener.click(position, item);
		}
	}

	public void setOnItemClickListener(ItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface ItemClickListener {
		void click(int position, ManagerOperateItemEntity operateItemEntity);
	}

	static class ViewHolder {
		ImageView iconView;
		TextView nameView;
		TextView redCountView;
		ViewGroup itemLayout;
	}
}

/*
 * Feeds a list-style widget from an untyped list supplied through setList, reusing row views
 * through a holder stored in each view's tag. A row whose element is exactly a ShopHomeListEntity
 * shows its label name with the type layout visible. Any other element hides that layout. setList
 * has to be called before the widget asks for getCount, since the count is read straight from the
 * list.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.ShopHomeListEntity;

import com.belnevex.hudongba.R;

import java.util.List;

public class ShopPartyClasslySelectAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;

	public ShopPartyClasslySelectAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	private List list;

	/**
	 * Only the reference is replaced; a list already on screen redraws only after
	 * notifyDataSetChanged is called.
	 */
	public void setList(List list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopClassViewHolder holder;
		// A null convertView means no recycled row is available. In that case the layout is
		// inflated and its views are cached in a holder kept as the tag; otherwise the cached
		// holder is read back.
		if (convertView == null) {
			holder = new ShopClassViewHolder();
			convertView = inflater.inflate(R.layout.layout_shopclassly_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.info_title);
			holder.typeLayout = (LinearLayout) convertView.findViewById(R.id.layout_homeshop_type);
			convertView.setTag(holder);
		} else {
			holder = (ShopClassViewHolder) convertView.getTag();
		}

		/** 填充数据源 */
		Object obj = list.get(position);

		// The class comparison is exact, so an instance of a subclass of ShopHomeListEntity takes
		// the else branch and has its type layout hidden.
		if (obj.getClass().equals(ShopHomeListEntity.class)) {
			ShopHomeListEntity entity = (ShopHomeListEntity) obj;
			holder.titleView.setText(entity.label_name);
			holder.typeLayout.setVisibility(View.VISIBLE);
		} else {
			holder.typeLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ShopClassViewHolder {
		TextView titleView;
		LinearLayout typeLayout;
	}

}

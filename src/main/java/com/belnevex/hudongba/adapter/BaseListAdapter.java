package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter: subclasses supply the layout, build a holder once per inflated view, and bind
 * each item into it.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	public Context context;
	private LayoutInflater inflater;
	public List<T> items = new ArrayList<T>();


	public BaseListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	//设置
	public void setItems(List<T> l) {
		// Null or empty input is ignored, so an empty result can never clear the current list. The
		// previous list, unless it is the caller's list itself, is emptied in place before the
		// caller's list is kept by reference.
		if (l==null || l.size()==0) return;

		if (items != null && items != l) {
			items.clear();
		}
		items = l;
	}

	public void addItems(List<T> l) {
		// Null or empty input is ignored. Otherwise items are appended to the current list, which
		// may be the caller's own list passed to setItems.
		if (l==null || l.size()==0) return;

		items.addAll(l);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(getLayoutId(), null);
			// The holder is built only once, when the view is inflated, and is then reused from
			// the view's tag.
			holder = createViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		bindItem(position, holder, getItem(position));

		return convertView;
	}

	public abstract int getLayoutId();

	public abstract ViewHolder createViewHolder(View convertView);

	public abstract void bindItem(int position, ViewHolder viewHolder, T t);

	public class ViewHolder {

		public ViewHolder(View convertView) {

		}
	}
}

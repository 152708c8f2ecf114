package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.service.result.entity.UserAuthListEntity;

import com.belnevex.hudongba.R;

import java.util.List;

/**
 * 授权权限列表：每行一个权限和它的勾选框。
 * <br/>
 * Shows isSelect and disable of the beans it is given; the screen toggles isSelect on a row tap
 * (disabled rows ignore taps) and refreshes this adapter.
 */
public class AuthAdapter extends BaseAdapter {

	private final Context context;
	private List<UserAuthListEntity.AuthListBean> list;

	public AuthAdapter(Context context, List<UserAuthListEntity.AuthListBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<UserAuthListEntity.AuthListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		AuthViewHolder holder;
		if (convertView == null) {
			holder = new AuthViewHolder();
			convertView = View.inflate(context, R.layout.party_authorize_auth_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_select);
			convertView.setTag(holder);
		} else {
			holder = (AuthViewHolder) convertView.getTag();
		}
		UserAuthListEntity.AuthListBean auth = list.get(position);
		holder.nameText.setText(auth.getAuthName());
		holder.selectBox.setChecked(auth.isSelect);
		// The row handles the tap, so the box only shows the state.
		holder.selectBox.setClickable(false);
		holder.selectBox.setFocusable(false);
		holder.selectBox.setEnabled(!auth.disable);
		holder.nameText.setEnabled(!auth.disable);
		return convertView;
	}

	static class AuthViewHolder {
		TextView nameText;
		CheckBox selectBox;
	}
}

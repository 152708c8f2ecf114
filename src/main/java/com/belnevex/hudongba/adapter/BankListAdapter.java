/*
 * ListView adapter for the bank picker: each row shows a bank name and a logo, with a divider
 * under every row except the last. getView reuses rows by keeping a ViewHolder in the row's tag.
 * The logo is requested through GlideLoader into a BankLogoTarget wrapping the row's icon view,
 * with face_default passed as the fallback drawable.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.SelectBankEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * 开户银行列表
 */

public class BankListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	public BankListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	private List<SelectBankEntity> entities;
	/**
	 * Keeps the caller's list by reference and does not notify the view. It must be called before
	 * the list is shown, because getCount and getView dereference entities.
	 */
	public void setEntities(List<SelectBankEntity> entities) {
		this.entities = entities;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_select_bank_item, null);
			holder = new ViewHolder();
			holder.nameText = convertView.findViewById(R.id.tv_bank_list_item_name);
			holder.iconView = convertView.findViewById(R.id.iv_bank_list_item_icon);
			holder.dividerView = convertView.findViewById(R.id.v_divider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		SelectBankEntity entity = entities.get(position);
		holder.nameText.setText(entity.name);
		// A fresh target per bind wraps this row's icon view, so the loaded logo lands in
		// whichever row currently holds the view.
		GlideLoader.loadIntoViewTarget(context, entity.imageUrl, R.drawable.face_default, new BankLogoTarget(this, holder.iconView));

		// Only the last row hides its divider; with 4 banks, rows 0 to 2 show it and row 3 does
		// not.
		if (position == entities.size() -1) {
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView nameText;
		ImageView iconView;
		View dividerView;
	}
}

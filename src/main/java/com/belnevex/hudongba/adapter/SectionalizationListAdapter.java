/*
 * Shows a checklist of recipient groups, each row giving the group name, its member count in
 * brackets, and a checkbox that reflects the entity's isCheck flag. Clicks on the checkbox go to
 * the ItemClickListener set through setListener, along with the row position and its two text
 * views. The adapter never writes isCheck itself, so the checkbox state on rebind comes only from
 * whatever the caller stores there.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.service.result.entity.SectionalizationListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;

/**
 * 接收人适配器
 */
public class SectionalizationListAdapter extends BaseRecylerAdapter<SectionalizationListEntity, BaseRecylerAdapter.ViewHolder> {

	/**
	 * Null until setListener is called; checkbox clicks are ignored while it is null.
	 */
	private ItemClickListener listener;

	@Override
	protected int getLayoutId() {
		return R.layout.select_addressee_item;
	}

	@Override
	protected AddresseeViewHolder newViewHolder(ViewFinder finder) {
		return new AddresseeViewHolder(finder);
	}

	public class AddresseeViewHolder extends ViewHolder {
		TextView mobileView;
		TextView titleView;
		CheckBox checkBox;

		public AddresseeViewHolder(ViewFinder finder) {
			super(finder);
			checkBox = (CheckBox) finder.findView(R.id.cb_list_select);
			titleView = (TextView) finder.findView(R.id.title);
			mobileView = (TextView) finder.findView(R.id.moblie_num);
		}
	}

	@Override
	protected void bindItem(ViewHolder holder, int position, SectionalizationListEntity item) {
		bindAddressee((AddresseeViewHolder) holder, position, item);
	}

	protected void bindAddressee(final AddresseeViewHolder holder, final int position, SectionalizationListEntity entity) {
		holder.titleView.setText(entity.name);
		holder.mobileView.setText("(" + entity.clientNum + "人)");
		// Only "0" counts as unchecked, so any other value, such as "1", ticks the box. Setting
		// the state on every bind overrides whatever a recycled row left behind.
		if (entity.isCheck.equals("0")) {
			holder.checkBox.setChecked(false);
		} else {
			holder.checkBox.setChecked(true);
		}
		// A fresh listener is attached on each bind so that the captured position and holder
		// belong to the item currently shown.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, position, holder.titleView, holder.mobileView);
				}
			}
		});
	}

	public SectionalizationListAdapter(Context context) {
		super(context);
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public interface ItemClickListener {
		void onItemClick(View view, int position, TextView title, TextView moblie);
	}
}

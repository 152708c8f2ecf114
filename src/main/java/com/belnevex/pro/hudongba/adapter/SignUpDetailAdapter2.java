/*
 * Lists the attribute rows of one sign-up record as title and value pairs. The property name and
 * input type decide how the value looks and what a click does. A "手机" row shows a call icon that
 * reports to the ItemClickListener set from outside. Image rows open an image preview, and file
 * rows show the full URL and open the file preview. The click listener classes read values and
 * context straight from this adapter's package-visible fields when clicked.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.SignUpDetailBean;
import app.api.config.ApiConfig;

import java.util.List;

public class SignUpDetailAdapter2 extends BaseAdapter {
	List<SignUpDetailBean.JoinValueListBean> values;
	Context context;

	/**
	 * Replaces the contents of the list passed to the constructor in place instead of swapping the
	 * reference, so anyone else holding that list sees the change too; the stored list must not be
	 * null here.
	 */
	public void setValues(List<SignUpDetailBean.JoinValueListBean> values) {
		this.values.clear();
		this.values.addAll(values);
		notifyDataSetChanged();
	}

	public SignUpDetailAdapter2(Context context, List<SignUpDetailBean.JoinValueListBean> values) {
		this.context = context;
		this.values = values;
	}

	@Override
	public int getCount() {
		return values!=null?values.size():0;
	}

	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder;
		if (null == convertView) {
			holder = new DetailViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sign_up_details_listview_item, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			holder.callIcon = (ImageView) convertView.findViewById(R.id.image_call);
			holder.attachIcon = (ImageView) convertView.findViewById(R.id.iv_fujian);
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
		}

		// The value text set here is overwritten below for image and file rows.
		holder.titleView.setText(values.get(position).getPropertyName());
		holder.contentView.setText(values.get(position).getPropertyValue());

		//如果是手机，需要拨号
		if (values.get(position).getPropertyName().equals("手机")) {
			holder.callIcon.setVisibility(View.VISIBLE);
			holder.callIcon.setOnClickListener(new PhoneCallClickListener(this, position));
		} else {
			holder.callIcon.setVisibility(View.GONE);
		}

		//图片附件
		if (values.get(position).getInputType().equals("image")) {
			holder.attachIcon.setVisibility(View.GONE);
			holder.contentView.setTextColor(context.getResources().getColor(R.color.blue_btn_normal_color));
			holder.contentView.setText("查看图片附件");
			holder.contentView.setOnClickListener(new CopyValueClickListener(this, position));

		} else if ("22".equals(values.get(position).getInputType()) || values.get(position).getInputType().equals("file")) {

			//文件附件
			holder.contentView.setText(ApiConfig.imageHost + values.get(position).getPropertyValue());
			holder.attachIcon.setVisibility(View.VISIBLE);
			holder.contentView.setTextColor(context.getResources().getColor(R.color.blue_btn_normal_color));
			//查看文件附件

			holder.contentView.setOnClickListener(new FilePreviewClickListener(this, position));
		} else {
            holder.attachIcon.setVisibility(View.GONE);
            holder.contentView.setTextColor(context.getResources().getColor(R.color.theme_color_1));
            // Clearing the listener stops a recycled row from keeping an image or file click
            // handler from an earlier row.
            holder.contentView.setOnClickListener(null);
        }

		return convertView;
	}

	public static class DetailViewHolder {
		TextView titleView;
		TextView contentView;
		ImageView callIcon;
		ImageView attachIcon;
	}

	/**
	 * Must be set before any call icon is clicked, because PhoneCallClickListener calls it without
	 * a null check.
	 */
	ItemClickListener listener;

	public void setOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public interface ItemClickListener {
		void onItemClick(View v, int position, SignUpDetailBean.JoinValueListBean data);
	}

}

/*
 * Binds entries of the TicketLuckDrawEntity join list into the sign-up row layout, showing each
 * entry's name, mobile number, head image and a status label. The type string given at
 * construction only picks the wording of that label. The entry's verify flag picks between the
 * pending and done states and their colours. BaseListAdapter drives holder creation and binding
 * through createHolder and bindItem.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.TicketLuckDrawEntity;
import app.api.config.ApiConfig;

public class LuckDrawAdapter2 extends BaseListAdapter<TicketLuckDrawEntity.JoinListBean, LuckDrawAdapter2.LuckDrawHolder> {

	/**
	 * Compared with "7" on every bind; any other value, including null, takes the second wording.
	 */
	private String type;

	public LuckDrawAdapter2(Context paramContext, String type) {
		super(paramContext);
		this.type = type;
	}

	@Override
	protected LuckDrawHolder createHolder(RecyclerHolder r) {
		return new LuckDrawHolder(r);
	}

	@Override
	protected void bindItem(LuckDrawHolder holder, int position, TicketLuckDrawEntity.JoinListBean item) {
		bindLuckDrawItem(holder, position, item);
	}


	protected void bindLuckDrawItem(LuckDrawHolder holder, final int position, TicketLuckDrawEntity.JoinListBean bean) {
		try {
			holder.nameView.setText(bean.getName());
			holder.phoneView.setText(bean.getMobile());

			GlideLoader.loadImage(context, ApiConfig.imageHost + bean.getUserHead(), holder.picView);

			// A verify flag of "0" is the pending state, shown in blue_btn_normal_color; any other
			// value is the done state, shown in theme_color_8.
			if (bean.getIsVerify().equals("0")) {
				if ("7".equals(type)) {
					holder.writeOffView.setText("待核销");
				} else {
					holder.writeOffView.setText("待兑奖");
				}
				holder.writeOffView.setTextColor(context.getResources().getColor(R.color.blue_btn_normal_color));
			} else {
				if ("7".equals(type)) {
					holder.writeOffView.setText("已核销");
				} else {
					holder.writeOffView.setText("已兑奖");
				}
				holder.writeOffView.setTextColor(context.getResources().getColor(R.color.theme_color_8));
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.signup_listview_item;
	}

	public class LuckDrawHolder extends BaseViewHolder {
		TextView nameView;
		TextView phoneView;
		TextView writeOffView;
		ImageView picView;

		public LuckDrawHolder(RecyclerHolder r) {
			super(r);
			nameView = (TextView) r.findView(R.id.text_name);
			phoneView = (TextView) r.findView(R.id.text_phone_num);
			writeOffView = (TextView) r.findView(R.id.text_write_off);
			picView = (ImageView) r.findView(R.id.image_pic);
		}
	}

}

/*
 * Binds sign-up join entries into the sign-up row layout, showing the name, mobile number, head
 * image and the status text supplied by each entry. The entry's verify flag and reward state
 * together decide only the colour of that status text. BaseListAdapter drives holder creation and
 * binding through createHolder and bindItem.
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
import com.belnevex.pro.hudongba.entity.SignUpDataBean;
import app.api.config.ApiConfig;

public class SignUpListAdapter extends BaseListAdapter<SignUpDataBean.JoinListBean, SignUpListAdapter.SignUpListHolder> {

	public SignUpListAdapter(Context paramContext) {
		super(paramContext);
	}

	@Override
	protected SignUpListHolder createHolder(RecyclerHolder r) {
		return new SignUpListHolder(r);
	}

	@Override
	protected void bindItem(SignUpListHolder holder, int position, SignUpDataBean.JoinListBean item) {
		bindSignUpListItem(holder, position, item);
	}


	protected void bindSignUpListItem(SignUpListHolder holder, final int position, SignUpDataBean.JoinListBean bean) {
		try {
			holder.nameView.setText(bean.getName());
			holder.phoneView.setText(bean.getMobile());
			holder.writeOffView.setText(bean.getStatusText());

			GlideLoader.loadImage(context, ApiConfig.imageHost + bean.getUserHead(), holder.picView);

			// The net effect of these branches is blue when the reward state is "1", or when the
			// verify flag is "0" and the reward state is null; otherwise the colour is
			// theme_color_8. For example, verify "0" with reward "2" gives theme_color_8, and
			// verify "1" with a null reward also gives theme_color_8.
			if (bean.getIsVerify().equals("0")) {
				if (bean.getRewardState() == null) {
					holder.writeOffView.setTextColor(context.getResources().getColor(R.color.blue_btn_normal_color));
				} else if (bean.getRewardState().equals("1")) {
					holder.writeOffView.setTextColor(context.getResources().getColor(R.color.blue_btn_normal_color));
				} else {
					holder.writeOffView.setTextColor(context.getResources().getColor(R.color.theme_color_8));
				}
			} else {
				// The null check comes first so that equals is never called on a missing reward
				// state.
				if (bean.getRewardState() != null) {
					if (bean.getRewardState().equals("1")) {
						holder.writeOffView.setTextColor(context.getResources().getColor(R.color.blue_btn_normal_color));
					} else {
						holder.writeOffView.setTextColor(context.getResources().getColor(R.color.theme_color_8));
					}
				} else {
					holder.writeOffView.setTextColor(context.getResources().getColor(R.color.theme_color_8));
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.signup_listview_item;
	}

	public class SignUpListHolder extends BaseViewHolder {
		TextView nameView;
		TextView phoneView;
		TextView writeOffView;
		ImageView picView;

		public SignUpListHolder(RecyclerHolder r) {
			super(r);
			nameView = (TextView) r.findView(R.id.text_name);
			phoneView = (TextView) r.findView(R.id.text_phone_num);
			writeOffView = (TextView) r.findView(R.id.text_write_off);
			picView = (ImageView) r.findView(R.id.image_pic);
		}
	}

}

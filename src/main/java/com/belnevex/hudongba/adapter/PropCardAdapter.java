/*
 * Shows a user's prop cards in a list. Each row gets the prop's name, description, icon, an
 * optional sign and a time line, plus an action button whose label, colors and enabled state come
 * from the prop's state code. Only state "1" gets a working button, wired to a
 * PropUseClickListener that reads this adapter's context and activity to open the choose dialog.
 */
package com.belnevex.hudongba.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.MyPropEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class PropCardAdapter extends BaseListAdapter {


    /**
     * The context must be an Activity. It is kept so PropUseClickListener can start a screen for a
     * result through it.
     */
    public PropCardAdapter(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    @Override
    protected PropViewHolder createHolder(RecyclerHolder holder) {
        return new PropViewHolder(holder);
    }

    /**
     * Narrows the generic holder and item, so the list must hold only UserPropListBean items.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object item) {
        PropViewHolder h = (PropViewHolder) holder;
        MyPropEntity.UserPropListBean bean = (MyPropEntity.UserPropListBean) item;
        bindItem(h, position, bean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_flow_card_yes_layout;
    }

    /**
     * The time line prefers lastDate as given, then expiryDate, and otherwise is set empty so a
     * reused row shows no old time.
     */
    protected void bindItem(PropViewHolder holder, int position, MyPropEntity.UserPropListBean bean) {
        holder.titleText.setText(bean.getPropName());
        holder.contentText.setText(bean.getDesc());
        if (HudongbaUtils.isNotBlank(bean.getLastDate())) {
            holder.timeText.setText(bean.getLastDate());
        } else if (HudongbaUtils.isNotBlank(bean.getExpiryDate())) {
            // An expiry containing a space keeps only the text before the first space and adds 过期.
            // A value without a space keeps all of its text and adds 到期.
            if (bean.getExpiryDate().contains(" ")) {
                String date[] = bean.getExpiryDate().split(" ");
                holder.timeText.setText(date[0]+"过期");
            } else {
                holder.timeText.setText(bean.getExpiryDate() + "到期");
            }
        } else {
            holder.timeText.setText("");
        }

        if (HudongbaUtils.isNotBlank(bean.getShowSign())) {
            holder.stateText.setText(bean.getShowSign());
            holder.stateText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the sign's space in the layout, so rows line up
            // with or without a sign.
            holder.stateText.setVisibility(View.INVISIBLE);
        }

        GlideLoader.loadWithFade(context, bean.getImgUrl(), R.drawable.face_default_liebiao, holder.iconImage);
        // State "1" is the only one that enables the button and sets a listener. Every other
        // listed state disables it, so a listener left from an earlier bind of this holder cannot
        // fire.
        if (bean.getState().equals("1")) {
            //未使用
            holder.gotoButton.setText("立即使用");
            holder.gotoButton.setBackgroundResource(R.drawable.bg_ee0a24_50r);
            holder.gotoButton.setTextColor(Color.parseColor("#ffffff"));
            holder.gotoButton.setEnabled(true);
            holder.gotoButton.setOnClickListener(new PropUseClickListener(this, bean));
        } else if (bean.getState().equals("2")) {
            //已使用
            holder.gotoButton.setText("已使用");
            // States "2", "3" and "4" share grey text on a transparent background; states "5" and
            // "6" below use darker text, also disabled.
            holder.gotoButton.setBackgroundResource(android.R.color.transparent);
            holder.gotoButton.setTextColor(Color.parseColor("#969799"));
            holder.gotoButton.setEnabled(false);
        } else if (bean.getState().equals("3")) {
            //已过期
            holder.gotoButton.setText("已过期");
            holder.gotoButton.setBackgroundResource(android.R.color.transparent);
            holder.gotoButton.setTextColor(Color.parseColor("#969799"));
            holder.gotoButton.setEnabled(false);

        } else if (bean.getState().equals("4")) {
            //已失效
            holder.gotoButton.setText("已失效");
            holder.gotoButton.setBackgroundResource(android.R.color.transparent);
            holder.gotoButton.setTextColor(Color.parseColor("#969799"));
            holder.gotoButton.setEnabled(false);
        } else if (bean.getState().equals("5")) {
            //等待排期
            holder.gotoButton.setText("排期中");
            holder.gotoButton.setBackgroundResource(android.R.color.transparent);
            holder.gotoButton.setTextColor(Color.parseColor("#323233"));
            holder.gotoButton.setEnabled(false);
        } else if (bean.getState().equals("6")) {
            //未到使用时间
            holder.gotoButton.setText("未到使用时间");
            holder.gotoButton.setBackgroundResource(android.R.color.transparent);
            holder.gotoButton.setTextColor(Color.parseColor("#323233"));
            holder.gotoButton.setEnabled(false);
        }
    }

    /**
     * Set once in the constructor. PropUseClickListener starts the choose dialog through it, so
     * the result returns to this activity.
     */
    Activity activity;

    public class PropViewHolder extends BaseViewHolder {
        ImageView iconImage;
        TextView titleText, contentText, gotoButton,stateText,timeText;

        /**
         * Looks up each child view once; bindItem only sets values on them.
         */
        public PropViewHolder(RecyclerHolder holder) {
            super(holder);
            iconImage = (ImageView) holder.findView(R.id.image_type);
            titleText = (TextView) holder.findView(R.id.tv_title);
            contentText = (TextView) holder.findView(R.id.tv_content);
            gotoButton = (TextView) holder.findView(R.id.tv_goto);
            stateText = (TextView) holder.findView(R.id.tv_state);
            timeText = (TextView) holder.findView(R.id.tv_time);
        }

    }
}

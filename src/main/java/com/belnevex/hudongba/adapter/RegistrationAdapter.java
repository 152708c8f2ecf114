/*
 * Lists coupon batches using the same row layout as the activity chooser, with the image hidden
 * and the text rows reused for the remaining count, total and validity dates. Taps on the go-to
 * button reach the OnRegistrationClickListener through a RegistrationClickHandler built on each
 * bind. That handler reads the package-visible listener field at click time.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.RegistrationListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;

/**
 * 优惠券管理
 *
 */

public class RegistrationAdapter extends BaseListAdapter<RegistrationListEntity, RegistrationAdapter.RegistrationViewHolder> {

    public interface OnRegistrationClickListener {
        void onItemClick(View view, int position, RegistrationListEntity entity);
    }

    /**
     * Must be set before a go-to button is tapped, because the handler calls it directly.
     */
    OnRegistrationClickListener itemClickListener3;

    public void setOnItemClickListener(OnRegistrationClickListener listener) {
        this.itemClickListener3 = listener;
    }

    public RegistrationAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_activity_item_layout;
    }

    @Override
    protected RegistrationViewHolder createHolder(RecyclerHolder baseholder) {
        return new RegistrationViewHolder(baseholder);
    }


    @Override
    protected void bindItem(RegistrationViewHolder holder, int position,
                            final RegistrationListEntity entity) {

        //不显示图片
        holder.imageView.setVisibility(View.GONE);
        holder.titleView.setText(entity.couponBatchName);
        // Remaining equals inventory minus received, and both strings must parse as integers; for
        // example "100" and "37" give "剩余可领：63张".
        int num = Integer.valueOf(entity.inventory) - Integer.valueOf(entity.receiveNum);
        holder.startView.setText("剩余可领：" + num + "张");
        holder.endView.setText("总计：" + entity.inventory + "张");
        holder.addressView.setText("有效期：" + entity.startDate +"至"+entity.endDate);
        // A fresh handler on each bind keeps the captured position and entity in step with the
        // recycled row's current data.
        holder.gotoView.setOnClickListener(new RegistrationClickHandler(this, position, entity));
    }

    public class RegistrationViewHolder extends BaseListAdapter.BaseViewHolder {

        ImageView imageView;
        TextView titleView, startView, gotoView, stateView, endView, addressView;

        public RegistrationViewHolder(RecyclerHolder baseholder) {
            super(baseholder);
            imageView = baseholder.findView(R.id.image_activity);
            titleView = baseholder.findView(R.id.text_title);
            startView = baseholder.findView(R.id.text_start);
            gotoView = baseholder.findView(R.id.tv_goto);
            stateView = baseholder.findView(R.id.tv_state);
            endView = baseholder.findView(R.id.text_end);
            addressView = baseholder.findView(R.id.text_address);
        }
    }

}

/*
 * Shows activities to choose from, each row with a poster, title, start and end dates, location
 * and a go-to button. Tapping that button hands the row's position and bean to the
 * OnActivityClickListener registered through setOnItemClickListener. It does this by way of an
 * ActivityClickHandler created on every bind, which reads the package-visible listener field.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ChooseActivityEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 选择活动列表适配器
 */

public class ChooseActivityAdapter extends BaseListAdapter<ChooseActivityEntity.InfoListBean, ChooseActivityAdapter.ActivityViewHolder> {

    /**
     * Receives the clicked view, the row position captured at bind time and the bound bean.
     */
    public interface OnActivityClickListener {
        void onItemClick(View view, int position, ChooseActivityEntity.InfoListBean bean);
    }

    /**
     * Read at click time by ActivityClickHandler, so it must be set before any go-to button is
     * tapped.
     */
    OnActivityClickListener itemClickListener2;

    public void setOnItemClickListener(OnActivityClickListener listener) {
        this.itemClickListener2 = listener;
    }

    public ChooseActivityAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_activity_item_layout;
    }

    @Override
    protected ActivityViewHolder createHolder(RecyclerHolder baseholder) {
        return new ActivityViewHolder(baseholder);
    }


    @Override
    protected void bindItem(ActivityViewHolder holder, int position,
                            final ChooseActivityEntity.InfoListBean bean) {

        int defaultRec = R.drawable.face_default_liebiao;
        GlideLoader.loadWithFade(context, bean.getPosterImageApp(), defaultRec,
                holder.imageView);
        holder.titleView.setText(bean.getTitle());
        holder.startView.setText("开始："+bean.getStartDate());
        holder.endView.setText("结束："+bean.getOverDate());
        holder.addressView.setText("地点："+bean.getLocation());

        // A new handler on each bind keeps the captured position and bean matching the data now
        // shown in the recycled row.
        holder.gotoView.setOnClickListener(new ActivityClickHandler(this, position, bean));
    }

    public class ActivityViewHolder extends BaseListAdapter.BaseViewHolder {

        ImageView imageView;
        TextView titleView, startView, gotoView, endView, addressView;

        public ActivityViewHolder(RecyclerHolder baseholder) {
            super(baseholder);
            imageView = baseholder.findView(R.id.image_activity);
            titleView = baseholder.findView(R.id.text_title);
            startView = baseholder.findView(R.id.text_start);
            gotoView = baseholder.findView(R.id.tv_goto);
            endView = baseholder.findView(R.id.text_end);
            addressView = baseholder.findView(R.id.text_address);
        }
    }
}

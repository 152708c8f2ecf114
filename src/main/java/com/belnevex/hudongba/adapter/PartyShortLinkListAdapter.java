/*
 * Lists parties in a recycler view, one row per RegistrationListEntity: poster, title, start and
 * end dates, location and a go button. Empty dates show a "--" placeholder. Taps on the go button
 * are passed to an ItemClickListener the caller registers through the public
 * setOnItemClickListener.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.RegistrationListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 前台短链列表
 */
public class PartyShortLinkListAdapter extends BaseRecylerAdapter<RegistrationListEntity, PartyShortLinkListAdapter.ShortLinkViewHolder> {

    /**
     * The go-button callback calls this field without a null check, so set it before any row can
     * be tapped.
     */
    private ItemClickListener listener;

    public PartyShortLinkListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_activity_item_layout;
    }

    @Override
    protected ShortLinkViewHolder newViewHolder(ViewFinder finder) {
        // Two setOnItemClickListener overloads differ by parameter type: the ViewFinder one only
        // builds a holder, and the ItemClickListener one stores the callback.
        return setOnItemClickListener(finder);
    }

    protected ShortLinkViewHolder setOnItemClickListener(ViewFinder finder) {
        return new ShortLinkViewHolder(finder);
    }

    @Override
    protected void bindItem(final ShortLinkViewHolder holder, final int position, final RegistrationListEntity entity) {
        // 图片
        GlideLoader.loadWithFade(context, entity.posterImage, R.drawable.face_default_liebiao, holder.posterView);

        // 标题
        holder.titleView.setText(entity.title);

        // 开始时间
        if (CommonUtils.isNotEmpty(entity.startDate)) {
            holder.startDateView.setText("开始：" + entity.startDate);
        } else {
            holder.startDateView.setText("开始：--");
        }

        // 结束时间
        if (CommonUtils.isNotEmpty(entity.overDate)) {
            holder.endDateView.setText("结束：" + entity.overDate);
        } else {
            holder.endDateView.setText("结束：--");
        }

        // 地点
        holder.addressView.setText("地点：" + entity.location);

        // 跳转按钮点击事件
        holder.gotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position, entity);
            }
        });

    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, RegistrationListEntity entity);
    }

    /**
     * Caches the row's views once through ViewFinder for reuse across binds.
     */
    public class ShortLinkViewHolder extends BaseRecylerAdapter.ViewHolder {

        ImageView posterView;
        TextView titleView;
        TextView startDateView;
        TextView gotoButton;
        TextView stateView;
        TextView endDateView;
        TextView addressView;

        public ShortLinkViewHolder(ViewFinder finder) {
            super(finder);
            posterView = (ImageView) finder.findView(R.id.image_activity);
            titleView = (TextView) finder.findView(R.id.text_title);
            startDateView = (TextView) finder.findView(R.id.text_start);
            gotoButton = (TextView) finder.findView(R.id.tv_goto);
            stateView = (TextView) finder.findView(R.id.tv_state);
            endDateView = (TextView) finder.findView(R.id.text_end);
            addressView = (TextView) finder.findView(R.id.text_address);
        }
    }
}

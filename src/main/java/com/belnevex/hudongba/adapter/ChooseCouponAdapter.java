/*
 * Lists coupon batches in a RecyclerView through BaseRecylerAdapter. The base class supplies the
 * layout from getLayoutId, builds holders with newViewHolder, and passes each item as an Object to
 * bindItem. The typed bindItem fills the shared activity-item layout with the batch name,
 * remaining and total stock, and validity dates. Each bind wires the row's button to the listener
 * stored by setClickListener, which must be set before a tap.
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

public class ChooseCouponAdapter extends BaseRecylerAdapter {


    public ChooseCouponAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        // Narrows the base class's Object item. Every item given to this adapter must be a
        // RegistrationListEntity, or the cast fails.
        bindItem((CouponItemHolder) holder, position, (RegistrationListEntity) item);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    /**
     * Only constructs the holder; click wiring happens on each bind instead.
     */
    protected CouponItemHolder setOnItemClickListener(ViewFinder finder) {
        CouponItemHolder holder = new CouponItemHolder(finder);

        return holder;
    }

    protected void bindItem(CouponItemHolder holder, final int position, final RegistrationListEntity item) {
        // The layout's image slot is always hidden, because coupons have no picture here.
        holder.imageView.setVisibility(View.GONE);
        holder.titleView.setText(item.couponBatchName);
        // The remaining count is inventory minus receiveNum, with both parsed as integers. For
        // example, inventory "100" and receiveNum "30" show "剩余可领：70张". Both fields must be
        // integer strings.
        holder.startView.setText("剩余可领：" + (Integer.valueOf(item.inventory) - Integer.valueOf(item.receiveNum)) + "张");
        holder.endView.setText("总计：" + item.inventory + "张");
        holder.addressView.setText("有效期：" + item.startDate + "至" + item.endDate);
        // A new listener is made on each bind, capturing this bind's position and item. A recycled
        // holder therefore reports the item it currently shows.
        holder.gotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position, item);
            }
        });
    }

    /**
     * Receives button taps from every row; it is read when a tap happens, not when the row is
     * bound.
     */
    private CouponItemClickListener clickListener;

    public void setClickListener(CouponItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_activity_item_layout;
    }


    /**
     * Maps the views of choose_activity_item_layout onto fields; the field names follow the layout
     * ids rather than coupon data.
     */
    public class CouponItemHolder extends ViewHolder {
        ImageView imageView;
        TextView titleView, startView, endView, addressView;
        TextView gotoButton, stateView;

        public CouponItemHolder(ViewFinder finder) {
            super(finder);
            imageView = finder.findView(R.id.image_activity);
            titleView = finder.findView(R.id.text_title);
            startView = finder.findView(R.id.text_start);
            gotoButton = finder.findView(R.id.tv_goto);
            stateView = finder.findView(R.id.tv_state);
            endView = finder.findView(R.id.text_end);
            addressView = finder.findView(R.id.text_address);
        }
    }

    /**
     * Called with the tapped view, the row's position and its coupon entity.
     */
    public interface CouponItemClickListener {
        void onItemClick(View view, int position, RegistrationListEntity item);
    }


}

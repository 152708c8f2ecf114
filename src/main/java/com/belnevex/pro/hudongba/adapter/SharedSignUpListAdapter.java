/*
 * Lists sign-up records: user name, sign-up name, optional phone, amount paid, optional ticket
 * type and join time. bindItem casts each item to a JoinListBean and passes it to bindSignUp,
 * which fills the holder's views inside a try block. A SignUpItemClickListener is kept through
 * setItemClickListener.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.entity.SharedSignUpListEntity;

/**
 * 分享的人数、报名人数、成交人数列表
 */
public class SharedSignUpListAdapter extends BaseRecylerAdapter {
    private SharedSignUpListAdapter.SignUpItemClickListener itemClickListener;

    public SharedSignUpListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return this.setOnItemClickListener(finder);
    }

    protected SharedSignUpListAdapter.SignUpHolder setOnItemClickListener(ViewFinder finder) {
        return new SharedSignUpListAdapter.SignUpHolder(finder);
    }

    @Override
    protected void bindItem(final BaseRecylerAdapter.ViewHolder holder, final int position, final Object data) {
        this.bindSignUp((SharedSignUpListAdapter.SignUpHolder) holder, position, (SharedSignUpListEntity.JoinListBean) data);
    }

    protected void bindSignUp(final SharedSignUpListAdapter.SignUpHolder holder, final int position, final SharedSignUpListEntity.JoinListBean bean) {
        // Any exception while binding is printed, and the rest of the row is left as it was.
        try {
            holder.nameView.setText(bean.getUserName());

            // The phone is hidden with GONE when empty, so the row closes up; otherwise it is
            // shown as returned.
            if (CommonUtils.isNotEmpty(bean.getJoinMobile())) {
                holder.joinPhoneView.setVisibility(View.VISIBLE);
                holder.joinPhoneView.setText(bean.getJoinMobile());
            } else {
                holder.joinPhoneView.setVisibility(View.GONE);

            }

            // The sign-up name is set even when empty, whereas the phone and ticket type collapse
            // when empty.
            holder.joinNameView.setText(bean.getJoinName());
            // The amount gets a "¥ " prefix with a space, so payMoney "12.50" shows as "¥ 12.50".
            holder.moneyView.setText("¥ " + bean.getPayMoney());
            // The ticket type label is shown only when the item name is non-empty, and is GONE
            // otherwise.
            if (CommonUtils.isEmpty(bean.getPayItemName())) {
                holder.ticketTypeView.setVisibility(View.GONE);
            } else {
                holder.ticketTypeView.setVisibility(View.VISIBLE);
                holder.ticketTypeView.setText(bean.getPayItemName());
            }
            // The join date is shown as the bean returns it, with no date reformatting.
            holder.timeView.setText(bean.getJoinDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_signup_msg_layout;
    }

    /**
     * Caches the six text views that bindSignUp fills for each sign-up row.
     */
    public class SignUpHolder extends BaseRecylerAdapter.ViewHolder {
        TextView nameView;
        TextView joinNameView;
        TextView joinPhoneView;
        TextView ticketTypeView;
        TextView timeView;
        TextView moneyView;

        public SignUpHolder(ViewFinder finder) {
            super(finder);
            nameView = (TextView) finder.findViewById(R.id.tv_name);
            joinNameView = (TextView) finder.findViewById(R.id.tv_join_name);
            joinPhoneView = (TextView) finder.findViewById(R.id.tv_join_phone);
            ticketTypeView = (TextView) finder.findViewById(R.id.tv_ticket_type);
            timeView = (TextView) finder.findViewById(R.id.tv_time);
            moneyView = (TextView) finder.findViewById(R.id.tv_money);
        }
    }

    public void setItemClickListener(SharedSignUpListAdapter.SignUpItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface SignUpItemClickListener {

        /**
         * viewholder某个View选定的时候
         *
         * @param view     某个View
         * @param position 选定的数据对应的Position
         * @param bean     选定的数据
         */
        void onItemClick(View view, int position, SharedSignUpListEntity.JoinListBean bean);
    }
}

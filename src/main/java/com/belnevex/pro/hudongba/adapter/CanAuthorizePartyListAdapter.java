/*
 * Shows parties the user can choose for authorization, one row each with a title, a date, a state
 * label and a checkbox, using party_authorize_list_detail_item. The base adapter builds
 * AuthorizePartyHolder rows and calls bindItem with each CanAuthInfoListBean. bindItem writes
 * every checkbox click straight back into that bean's isSelect field. The selection therefore
 * lives in the data list rather than in the views, and it survives row recycling.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.CanAuthorizePartyListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;

/**
 * @Description 可授权活动列表
 */
public class CanAuthorizePartyListAdapter extends BaseRecylerAdapter {

    public CanAuthorizePartyListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder viewFinder) {
        return createHolder(viewFinder);
    }

    protected AuthorizePartyHolder createHolder(ViewFinder viewFinder) {
        return new AuthorizePartyHolder(viewFinder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object data) {
        bindItem((AuthorizePartyHolder) holder, position, (CanAuthorizePartyListEntity.CanAuthInfoListBean) data);

    }

    /**
     * The item's info state must be non-null, because each comparison calls equals on it.
     */
    protected void bindItem(final AuthorizePartyHolder holder, int position, final CanAuthorizePartyListEntity.CanAuthInfoListBean item) {
        holder.titleView.setText(item.getTitle());
        holder.dateView.setText(item.getInfoDate());
        // Codes "4" and "5" share one label, as do "6" and "7". Any code not listed here clears
        // the state text.
        if (item.getInfoState().equals("0")) {
            holder.stateView.setText("进行中");
        } else if (item.getInfoState().equals("3")) {
            holder.stateView.setText("未开始");
        } else if (item.getInfoState().equals("4") || item.getInfoState().equals("5")) {
            holder.stateView.setText("已关闭");
        } else if (item.getInfoState().equals("6") || item.getInfoState().equals("7")) {
            holder.stateView.setText("已屏蔽");
        } else if (item.getInfoState().equals("8")) {
            holder.stateView.setText("已结束");
        } else if (item.getInfoState().equals("10")) {
            holder.stateView.setText("已售罄");
        } else {
            holder.stateView.setText("");
        }
        // Only the code "0" gets hdb_color_42, and every other code, unlisted ones included, gets
        // hdb_color_15. Both branches set a color, so a recycled row never keeps a stale one.
        if (item.getInfoState().equals("0")) {
            holder.stateView.setTextColor(context.getResources().getColor(R.color.hdb_color_42));
        } else {
            holder.stateView.setTextColor(context.getResources().getColor(R.color.hdb_color_15));
        }
        // The box is set from isSelect before the listener is attached, so a recycled row never
        // shows another item's tick. The listener reacts to clicks rather than to checked-state
        // changes, so this setChecked does not write back into the bean.
        holder.checkBox.setChecked(item.isSelect);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so isChecked() returns the new state, and
                // that state is stored on the bean.
                item.isSelect = holder.checkBox.isChecked();
            }
        });
        // In this adapter every row shows the checkbox and hides the delete icon.
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.deleteView.setVisibility(View.GONE);
        // Only the first row hides its divider, so dividers appear between rows but not above the
        // top one.
        if (position == 0) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the row's views, looked up once by id, so binding does no view lookups.
     */
    public class AuthorizePartyHolder extends BaseRecylerAdapter.ViewHolder {
        TextView titleView, stateView, dateView;
        CheckBox checkBox;
        ImageView deleteView;
        View dividerView;

        public AuthorizePartyHolder(ViewFinder finder) {
            super(finder);
            titleView = (TextView) finder.findView(R.id.tv_title);
            stateView = (TextView) finder.findView(R.id.tv_state);
            dateView = (TextView) finder.findView(R.id.tv_time);
            checkBox = (CheckBox) finder.findView(R.id.cb_party);
            deleteView = (ImageView) finder.findView(R.id.iv_del);
            dividerView = finder.findView(R.id.v_divider);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.party_authorize_list_detail_item;
    }

    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private OnItemCheckListener checkListener;

    public void setOnItemCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position, CanAuthorizePartyListEntity.CanAuthInfoListBean item);
    }

    public interface OnItemCheckListener {

        void onItemCheck(View view, int position, CanAuthorizePartyListEntity.CanAuthInfoListBean item);
    }
}

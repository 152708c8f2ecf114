/*
 * Lists the events linked to an entry; each row shows the link title, event name, a date range, a
 * status label, an audit warning and change/delete buttons. filterState switches every row between
 * two modes. The default "-1" shows the buttons and status and hides the move handle; any other
 * value does the reverse. setFilterState rebinds the whole list so a switch shows at once. Change
 * and delete taps go to listeners the host sets, while the audit warning opens a dialog built
 * here.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.pro.hudongba.entity.RelatPartyListEntity;

/**
 * 关联列表
 */
public class RelatPartyListAdapter extends BaseRecylerAdapter {

    /**
     * Compared only against "-1": that value selects the button mode, and any other string,
     * whatever it holds, selects the move mode.
     */
    private String filterState = "-1";

    private RelatPartyListAdapter.ChangeClickListener changeListener;
    private RelatPartyListAdapter.DeleteClickListener deleteListener;

    public RelatPartyListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return this.setOnItemClickListener(finder);
    }

    protected RelatPartyHolder setOnItemClickListener(ViewFinder finder) {
        return new RelatPartyListAdapter.RelatPartyHolder(finder);
    }

    /**
     * notifyDataSetChanged is needed because bindParty reads filterState; without it, rows already
     * on screen keep the old mode until they are rebound.
     */
    public void setFilterState(String filterState) {
        this.filterState = filterState;
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(final BaseRecylerAdapter.ViewHolder holder, final int position, final Object data) {
        // The cast requires every item to be a RelatPartyListEntity.DataBean; another type throws
        // a ClassCastException here.
        this.bindParty((RelatPartyListAdapter.RelatPartyHolder) holder, position, (RelatPartyListEntity.DataBean) data);
    }

    protected void bindParty(final RelatPartyListAdapter.RelatPartyHolder holder, final int position, final RelatPartyListEntity.DataBean party) {
        // Each view's visibility is set in both branches, so a recycled holder never carries over
        // the other mode's layout.
        if ("-1".equals(filterState)) {
            holder.moveView.setVisibility(View.GONE);
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.stateView.setVisibility(View.VISIBLE);
        } else {
            holder.moveView.setVisibility(View.VISIBLE);
            holder.buttonLayout.setVisibility(View.GONE);
            holder.stateView.setVisibility(View.GONE);
        }
        holder.titleView.setText(party.getPartyLinkTitle());
        holder.partyNameView.setText(party.getPartyName());
        // Both dates pass through CommonUtils.convertDate and are joined with "-" into a single
        // range text.
        String startDate = CommonUtils.convertDate(party.getStartDate(), "yyyy.MM.dd");
        String endDate = CommonUtils.convertDate(party.getOverDate(), "yyyy.MM.dd");
        holder.timeView.setText(startDate + "-" + endDate);
        // Codes 0 to 4 share hdb_color_15, and only state 5 uses hdb_color_22. A value outside
        // 0–5, or null, leaves the text and colour the holder last had.
        if ("0".equals(party.getPartyState())) {   //0：未开始   1：进行中    2：已结束    3：已售罄   4：已关闭  5：已屏蔽
            holder.stateView.setText("未开始");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.hdb_color_15));
        } else if ("1".equals(party.getPartyState())) {
            holder.stateView.setText("进行中");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.hdb_color_15));
        } else if ("2".equals(party.getPartyState())) {
            holder.stateView.setText("已结束");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.hdb_color_15));
        } else if ("3".equals(party.getPartyState())) {
            holder.stateView.setText("已售罄");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.hdb_color_15));
        } else if ("4".equals(party.getPartyState())) {
            holder.stateView.setText("已关闭");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.hdb_color_15));
        } else if ("5".equals(party.getPartyState())) {
            holder.stateView.setText("已屏蔽");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.hdb_color_22));
        }

        // A title state of "-1" shows the warning view. Tapping it opens a one-button dialog with
        // the fail reason, left-aligned and with no callback. Any other value hides the warning
        // view.
        if ("-1".equals(party.getTitleState())) {
            holder.disableView.setVisibility(View.VISIBLE);
            holder.disableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showOneButtonDialog(context, "原因如下：" + party.getFailReason(), "标题平台审核不通过", "我知道了", Gravity.LEFT, null);
                }
            });
        } else {
            holder.disableView.setVisibility(View.GONE);
        }
        // Both handlers call their listener with no null check, so setChangeListener and
        // setDeleteListener must run before these buttons can be tapped. Each handler passes the
        // position and item captured in this bind.
        holder.changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeListener.onChangeClick(view, position, party);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteListener.onDeleteClick(view, position, party);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.relation_party_item;
    }

    public void setDeleteListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setChangeListener(ChangeClickListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Caches the row's child views, including the move handle and the button row that filterState
     * toggles.
     */
    public class RelatPartyHolder extends BaseRecylerAdapter.ViewHolder {
        ImageView moveView;
        TextView titleView;
        TextView disableView;
        TextView stateView;
        TextView changeView;
        TextView deleteView;
        TextView partyNameView;
        TextView timeView;
        LinearLayout buttonLayout;

        public RelatPartyHolder(ViewFinder finder) {
            super(finder);
            titleView = (TextView) finder.findViewById(R.id.tv_relat_title);
            disableView = (TextView) finder.findViewById(R.id.tv_disable);
            stateView = (TextView) finder.findViewById(R.id.tv_state);
            partyNameView = (TextView) finder.findViewById(R.id.tv_title);
            moveView = (ImageView) finder.findViewById(R.id.iv_move);
            timeView = (TextView) finder.findViewById(R.id.tv_time);
            deleteView = (TextView) finder.findViewById(R.id.tv_delete);
            changeView = (TextView) finder.findViewById(R.id.tv_change);
            buttonLayout = (LinearLayout) finder.findViewById(R.id.ll_button);
        }
    }

    public interface DeleteClickListener {
        /**
         * viewholder某个View选定的时候
         *
         * @param view     某个View
         * @param position 选定的数据对应的Position
         * @param message  选定的数据
         */
        void onDeleteClick(View view, int position, RelatPartyListEntity.DataBean message);
    }

    public interface ChangeClickListener {

        /**
         * viewholder某个View选定的时候
         *
         * @param view     某个View
         * @param position 选定的数据对应的Position
         * @param message  选定的数据
         */
        void onChangeClick(View view, int position, RelatPartyListEntity.DataBean message);
    }
}

/*
 * Lists the user's SMS package and sending records, each with an expandable description line.
 * bindItem first fills the date, title, count and description. It then picks a state label and
 * action button from auditType, sendType and canRepeat. Finally, logType decides whether the whole
 * state area is shown. Button clicks go to SendActionListener and detail-link clicks go to
 * DetailActionListener, both set from outside. Tapping a row's top flips the isOpen flag stored on
 * the entity, and the next bind reads that flag to show or hide the description.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.pro.hudongba.entity.UserSmsBalanceEntity;

public class MineSMSPackageAdapter extends BaseRecylerAdapter<UserSmsBalanceEntity.SmsListBean, MineSMSPackageAdapter.ViewHolder> {

    /**
     * Receives cancel and resend button clicks. It is called without a null check, so it must be
     * set before a logType "1" row's button is tapped.
     */
    private SendActionListener sendActionListener;
    /**
     * Receives send detail link clicks. It is set through setOnItemClickListener and called
     * without a null check.
     */
    private DetailActionListener detailActionListener;

    public MineSMSPackageAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return new ViewHolder(finder);
    }

    @Override
    protected void bindItem(final ViewHolder holder, final int position, final UserSmsBalanceEntity.SmsListBean item) {
        holder.dateView.setText(item.getDate());
        holder.titleView.setText(item.getTitle());
        holder.numberView.setText(item.getSmsNum());
        holder.typeDesView.setText(item.getDescription());

        // auditType picks the state label: "0" in review, "1" sent, "2" rejected, "5" cancelled,
        // "4" waiting to send. Any other value clears the state text and hides the button.
        if ("0".equals(item.getAuditType())) {
            holder.stateView.setText("审核中");
            // While in review, the cancel button appears only for sendType "2".
            if ("2".equals(item.getSendType())) {
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.cancelView.setText("取消发送");
            } else {
                holder.cancelView.setVisibility(View.GONE);
            }
        } else if ("1".equals(item.getAuditType())) {
            holder.stateView.setText("已发送");
            // canRepeat "0" hides the resend button. Any other value, including null, shows
            // "再次发送".
            if ("0".equals(item.getCanRepeat())) {
                holder.cancelView.setVisibility(View.GONE);
            } else {
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.cancelView.setText("再次发送");
            }
        } else if ("2".equals(item.getAuditType())) {
            holder.stateView.setText("审核不通过");
            if ("0".equals(item.getCanRepeat())) {
                holder.cancelView.setVisibility(View.GONE);
            } else {
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.cancelView.setText("再次发送");
            }
        } else if ("5".equals(item.getAuditType())) {
            holder.stateView.setText("取消发送");
            if ("0".equals(item.getCanRepeat())) {
                holder.cancelView.setVisibility(View.GONE);
            } else {
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.cancelView.setText("再次发送");
            }
        } else if ("4".equals(item.getAuditType())) {
            holder.stateView.setText("待发送");
            // Waiting entries follow the in-review rule: only sendType "2" offers cancel.
            if ("2".equals(item.getSendType())) {
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.cancelView.setText("取消发送");
            } else {
                holder.cancelView.setVisibility(View.GONE);
            }
        } else {
            holder.stateView.setText("");
            holder.cancelView.setVisibility(View.GONE);
        }

        // This block runs after the state switch, so when logType is not "1" it hides the arrow,
        // state, description, button and detail link, whatever the switch chose. For example,
        // auditType "1" with canRepeat "1" still shows no resend button when logType is "0".
        if (!TextUtils.equals("1", item.getLogType())) {
            holder.arrowView.setVisibility(View.GONE);
            holder.stateView.setVisibility(View.GONE);
            holder.typeDesView.setVisibility(View.GONE);
            holder.cancelView.setVisibility(View.GONE);
            holder.sendDetailView.setVisibility(View.GONE);
        } else {
            // The button listener is attached only for logType "1" rows. In other rows the button
            // is hidden.
            holder.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendActionListener.onCancel(v, position, item);
                }
            });
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.stateView.setVisibility(View.VISIBLE);
            holder.sendDetailView.setVisibility(View.VISIBLE);
            // When open, the arrow sits at 0 degrees and the description shows. When closed, the
            // arrow turns 180 degrees and the description is hidden.
            if (item.isOpen) {
                holder.arrowView.setRotation(0);
                holder.typeDesView.setVisibility(View.VISIBLE);
            } else {
                holder.arrowView.setRotation(180);
                holder.typeDesView.setVisibility(View.GONE);
            }
        }
        // The detail link listener is attached to every row, including rows where the link is
        // hidden.
        holder.sendDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailActionListener.onDetail(v, position, item);
            }
        });

        // Row taps pass this bind's item and position to toggleExpand.
        holder.topItemView.setOnClickListener(v -> toggleExpand(item, position, v));
    }

    private void toggleExpand(final UserSmsBalanceEntity.SmsListBean item, final int position, View view) {
        // logType "2" rows never toggle, and every other logType flips isOpen. Only logType "1"
        // rows show the description, so a logType "0" row flips the flag with no visible change.
        if (!TextUtils.equals("2", item.getLogType())) {
            item.isOpen = !item.isOpen;
            // changeItem receives the row's position only after the flag has changed.
            changeItem(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mine_smspagecke_list_item;
    }

    public void setSendActionListener(SendActionListener listener) {
        this.sendActionListener = listener;
    }


    public class ViewHolder extends BaseRecylerAdapter.ViewHolder {

        ImageView arrowView;
        TextView dateView, numberView, titleView, stateView, typeDesView, cancelView, sendDetailView;
        View topItemView;

        public ViewHolder(ViewFinder finder) {
            super(finder);
            arrowView = (ImageView) finder.findView(R.id.iv_back_arrow_right);
            typeDesView = (TextView) finder.findView(R.id.tv_typeone_des);
            stateView = (TextView) finder.findView(R.id.tv_state);
            dateView = (TextView) finder.findView(R.id.date);
            numberView = (TextView) finder.findView(R.id.number);
            titleView = (TextView) finder.findView(R.id.title);
            topItemView = finder.findView(R.id.layout_top_item);
            cancelView = (TextView) finder.findView(R.id.tv_cancel);
            sendDetailView = (TextView) finder.findView(R.id.tv_send_detail);
        }
    }


    /**
     * Despite its name, this registers the DetailActionListener for the send detail link, not a
     * whole-row click.
     */
    public void setOnItemClickListener(DetailActionListener listener) {
        this.detailActionListener = listener;
    }

    public interface SendActionListener {
        /**
         * 取消发送或再次发送按钮点击回调
         */
        void onCancel(View view, int position, UserSmsBalanceEntity.SmsListBean item);
    }

    public interface DetailActionListener {
        /**
         * 发送详情点击回调
         */
        void onDetail(View view, int position, UserSmsBalanceEntity.SmsListBean item);
    }
}

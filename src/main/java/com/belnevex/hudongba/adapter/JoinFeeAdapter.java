/*
 * Edits the ticket types (fees) on the activity publishing screen: each row shows a name, a price
 * and an action icon. The icon's meaning depends on whether the activity is being updated, whether
 * anyone joined under that fee and whether it is hidden. Tapping it goes through onFeeIconClick,
 * which asks to delete, unhides at once, or asks to hide. Changes are made in place on the shared
 * items list and entities, then the row or list is refreshed; deletion also calls the hosting
 * SetJoinFeeActivity, so the context must be that activity.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.JoinFeeEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.SetJoinFeeActivity;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 活动发布页-报名费界面
 */

public class JoinFeeAdapter extends BaseListAdapter<JoinFeeEntity, JoinFeeAdapter.JoinFeeViewHolder> {

    public JoinFeeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_set_joinfee_item;
    }

    @Override
    protected JoinFeeViewHolder createHolder(RecyclerHolder baseHolder) {
        return new JoinFeeViewHolder(baseHolder);
    }

    @Override
    protected void bindItem(JoinFeeViewHolder holder, int position, JoinFeeEntity item) {
        //票种名称
        holder.nameView.setText(item.name);
        //票种价格
        String price = item.price.replace("元", "").replace("￥", "");
        if (AppUtils.isNullOrEmpty(price)
                || Double.valueOf(price) == 0) {
            price = "免费";
            holder.priceView.setText(price);
        } else {
            holder.priceView.setText(String.format("￥%s", price));
        }
        // A hidden fee always shows the hidden icon; a visible fee shows the show icon only when
        // updating with join_num other than "0", otherwise the delete icon.
        if (item.isUpdate) {
            if (!"0".equals(item.join_num)) {
                if (TextUtils.equals("1", item.hideState)) {
                    holder.deleteView.setImageResource(R.drawable.icon_hidden_fee);
                } else {
                    holder.deleteView.setImageResource(R.drawable.icon_show_fee);
                }
            } else {
                if (TextUtils.equals("1", item.hideState)) {
                    holder.deleteView.setImageResource(R.drawable.icon_hidden_fee);
                } else {
                    holder.deleteView.setImageResource(R.drawable.icon_material_delete);
                }
            }
        } else {
            if (TextUtils.equals("1", item.hideState)) {
                holder.deleteView.setImageResource(R.drawable.icon_hidden_fee);
            } else {
                holder.deleteView.setImageResource(R.drawable.icon_material_delete);
            }
        }
        //报名费操作的图标点击
        holder.deleteView.setOnClickListener(view -> onFeeIconClick(item, position, view));
    }

    /**
     * 报名费
     * 操作的图标点击
     *
     * @param item     item
     * @param position position
     * @param view     view
     */
    private void onFeeIconClick(final JoinFeeEntity item, int position, View view) {
        // When not updating, the icon always means delete. When updating, a visible fee with no
        // joins can be deleted, and any other fee has its visibility toggled.
        if (item.isUpdate) {
            if ("0".equals(item.join_num) && !TextUtils.equals("1", item.hideState)) {
                DialogUtils.showTwoButtonDialog(context, "确定要删除该票种吗？",
                        "删除后，用户将无法看到该票种",
                        "确定", "取消", Gravity.CENTER,
                        view1 -> onItemLongClicked(position, view1),
                        null);
            } else {
                // Hiding is refused when this fee is the only visible one and its state is exactly
                // "0"; with 3 fees and 2 hidden, isLastVisibleFee returns true.
                if (isLastVisibleFee() && TextUtils.equals("0", item.hideState)) {
                    DialogUtils.showNoTitleOneButtonDialog(context,
                            "不能隐藏所有票种，必须保留一个有效票种",
                            "我知道了",
                            Gravity.CENTER,
                            null);
                } else {
                    // Unhiding needs no confirmation and takes effect at once.
                    if (TextUtils.equals("1", item.hideState)) {
                        item.hideState = "0";
                        refreshItem(position);
                    } else {
                        DialogUtils.showTwoButtonDialog(context, "确定要隐藏该票种吗？",
                                "隐藏后，用户无法看到该票种。已经产生的报名数据不受影响。",
                                "确定", "取消", Gravity.CENTER,
                                view1 -> hideFee(item, position, view1),
                                null);
                    }
                }
            }
        } else {
            DialogUtils.showTwoButtonDialog(context, "确定要删除该票种吗？",
                    "删除后，用户将无法看到该票种",
                    "确定", "取消", Gravity.CENTER,
                    view1 -> onItemLongClicked(position, view1),
                    null);
        }
    }

    /**
     * 隐藏该报名费
     */
    private void hideFee(final JoinFeeEntity item, int position, View view) {
        // Only the entity and its row change here; the list size stays the same.
        item.hideState = "1";
        refreshItem(position);
    }

    /**
     * 删除该报名费
     */
    private void onItemLongClicked(final int position, View view) {
        //票种多于一个时
        if (items.size() > 1) {
            // Counts fees whose hideState is anything but "0", including null, so items.size() -
            // temp is the number marked "0". Example: states "0","0","1" give temp 1 and 2
            // visible, so deletion goes ahead; "0","1","1" leave 1 and deletion is refused.
            int temp = 0;
            for (int i = 0; i < items.size(); i++) {
                if (!"0".equals(items.get(i).hideState)) {
                    temp += 1;
                }
            }
            if (items.size() - temp == 1) {
                DialogUtils.showNoTitleOneButtonDialog(context,
                        "必须保留一个有效票种", "我知道了",
                        Gravity.CENTER,
                        null);
            } else {
                // The whole list is redrawn because positions after the removed row shift; the
                // host activity is then told to update its fee state.
                items.remove(position);
                notifyDataSetChanged();
                ((SetJoinFeeActivity) context).refreshFeeState();
            }
        } else {
            DialogUtils.showNoTitleOneButtonDialog(context,
                    "必须保留一个有效票种", "我知道了",
                    Gravity.CENTER,
                    null);
        }
    }

    /**
     * 是否是最后一条显示的费用
     *
     * @return true or false
     */
    private boolean isLastVisibleFee() {
        int tipCount = 0;//隐藏的费用个数
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).hideState, "1")) {
                tipCount += 1;
            }
        }
        // True when every fee but one has hideState "1"; a single fee with none hidden also gives
        // 0 == 0, so true.
        return tipCount == items.size() - 1;
    }

    public class JoinFeeViewHolder extends BaseListAdapter.BaseViewHolder {

        TextView nameView, priceView;
        ImageView deleteView;

        public JoinFeeViewHolder(RecyclerHolder recyclerHolder) {
            super(recyclerHolder);
            nameView = recyclerHolder.findView(R.id.fee_name);
            priceView = recyclerHolder.findView(R.id.fee_money);
            deleteView = recyclerHolder.findView(R.id.iv_delete_option);
        }
    }
}

/*
 * Renders ticket types as list rows on top of BaseRecylerAdapter, showing name, price, quantity
 * and an action label, and runs that action on tap. A server-loaded type that already has joins,
 * or any hidden type that came from the server, can only be hidden or unhidden. Other types are
 * deleted after a confirm dialog. Hiding is refused when exactly one type is left unhidden, and
 * deletion is refused when it would leave no type with hideState "0". A successful delete removes
 * the entry from items, rebinds the list and calls refreshFeeState on the host, which must be a
 * SetJoinFeeActivity.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.JoinFeeEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.SetJoinFeeActivity;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;

public class AddJoinFeeListAdapter extends BaseRecylerAdapter<JoinFeeEntity, AddJoinFeeListAdapter.FeeViewHolder> {

    public class FeeViewHolder extends BaseRecylerAdapter.ViewHolder {

        TextView nameView;
        TextView moneyView;
        TextView deleteView;
        TextView numView;
        TextView settingView;

        public FeeViewHolder(ViewFinder finder) {
            super(finder);
            nameView = (TextView) finder.findView(R.id.fee_name);
            moneyView = (TextView) finder.findView(R.id.fee_money);
            deleteView = (TextView) finder.findView(R.id.iv_delete_option);
            numView = (TextView) finder.findView(R.id.fee_num);
            settingView = (TextView) finder.findView(R.id.fee_setting);
        }
    }

    public AddJoinFeeListAdapter(Context context) {
        super(context);
    }

    @Override
    protected FeeViewHolder newViewHolder(ViewFinder finder) {
        // Delegates to setOnItemClickListener, which only builds the holder from the finder.
        return setOnItemClickListener(finder);
    }

    protected FeeViewHolder setOnItemClickListener(ViewFinder viewFinder) {
        return new FeeViewHolder(viewFinder);
    }

    protected void bindHolder(FeeViewHolder holder, final int position, final JoinFeeEntity item) {

        holder.nameView.setText(item.name);

        // Strips both currency markers, e.g. "￥12.5元" becomes "12.5" and shows ￥12.5. An empty
        // result or one that parses to zero shows 免费, and Double.valueOf throws on non-numeric
        // text.
        String temp_price = item.price.replace("元", "").replace("￥", "");
        if (CommonUtils.isEmpty(temp_price)
                || Double.valueOf(temp_price) == 0) {
            holder.moneyView.setText("免费");
        } else {
            holder.moneyView.setText(String
                    .format("￥%s", temp_price));
        }

        // A num of "0" or "" means unlimited; "50" shows as 50张.
        if ("0".equals(item.num) || "".equals(item.num)) {
            holder.numView.setText("数量不限");
        } else {
            holder.numView.setText(item.num + "张");
        }

        // A hidden type always shows 取消隐藏. An unhidden server type with joins shows 隐藏, and every
        // other unhidden type shows 删除.
        if (item.isUpdate && !"0".equals(item.join_num)) {
            //从后台取过来的已经参加数不为0，需要判断是否可以隐藏，否则是删除
            if (TextUtils.equals("1", item.hideState)) {
                holder.deleteView.setText("取消隐藏");
            } else {
                holder.deleteView.setText("隐藏");
            }
        } else {
            if (TextUtils.equals("1", item.hideState)) {
                holder.deleteView.setText("取消隐藏");
            } else {
                holder.deleteView.setText("删除");
            }
        }

        holder.deleteView.setOnClickListener(view -> onFeeAction(item, position, view));

    }

    private void onFeeAction(JoinFeeEntity item, int position, View v) {
        // This test is wider than the label test: a hidden server type with zero joins also takes
        // the hide/unhide path, so tapping 取消隐藏 unhides it instead of deleting it.
        if (item.isUpdate && (!"0".equals(item.join_num) || TextUtils.equals("1", item.hideState))) {
            //从后台取过来的已经参加数不为0，需要判断是否可以隐藏，否则是删除
            if (isAllButOneHidden() && TextUtils.equals("0", item.hideState)) {//判断是否只剩一个未隐藏的票种
                DialogUtils.showNoTitleOneButtonDialog(context, "不能隐藏所有票种，必须保留一个有效票种", "我知道了", Gravity.CENTER, null);
            } else {
                if (TextUtils.equals("1", item.hideState)) {
                    item.hideState = "0";
                    changeItem(position);
                } else {
                    DialogUtils.showTwoButtonDialog(context, "确定要隐藏该票种吗？", "隐藏后，用户无法看到该票种。已经产生的报名数据不受影响。", "确定", "取消", Gravity.CENTER, view -> hideFee(item, position, view), null);
                }
            }
        } else {
            // Confirming runs dispatchItemLongClick, which removes the entry.
            DialogUtils.showTwoButtonDialog(context, "确定要删除该票种吗？", "删除后，用户将无法看到该票种", "确定", "取消", Gravity.CENTER, view -> dispatchItemLongClick(position, view), null);
        }
    }

    private void hideFee(JoinFeeEntity item, int position, View v) {
        item.hideState = "1";
        changeItem(position);
    }

    private void dispatchItemLongClick(int position, View v) {
        // A single-entry list is never deleted from.
        if (items.size() > 1) {
            int count = 0;
            for (int i = 0; i < items.size(); i++) {
                // Counts entries whose hideState is anything other than "0", null included, so
                // size minus count is the number of types with hideState "0". Example: states
                // "0","1","0" give count 1, and 3 − 1 = 2, so removal goes ahead.
                if (!"0".equals(items.get(i).hideState)) {
                    count++;
                }
            }
            if (items.size() - count == 1) {
                DialogUtils.showNoTitleOneButtonDialog(context, "必须保留一个有效票种", "我知道了", Gravity.CENTER, null);
            } else {
                items.remove(position);
                notifyDataSetChanged();
                ((SetJoinFeeActivity) context).refreshFeeState();
            }
        } else {
            DialogUtils.showNoTitleOneButtonDialog(context, "必须保留一个有效票种", "我知道了", Gravity.CENTER, null);
        }
    }

    /**
     * True when exactly size−1 entries have hideState "1". Example: 4 types with 3 hidden gives 3
     * == 3, so the last visible one cannot be hidden.
     */
    private boolean isAllButOneHidden() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).hideState, "1")) {
                count++;
            }
        }
        return count == items.size() - 1;
    }

    @Override
    protected void bindItem(FeeViewHolder viewHolder, int position, JoinFeeEntity item) {
        bindHolder(viewHolder, position, item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_set_joinfee_item;
    }
}

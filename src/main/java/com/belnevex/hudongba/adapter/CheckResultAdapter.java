/*
 * Shows check-in results as rows with name, mobile number and ticket type labels plus a success or
 * failure badge. Each label is built as a fixed heading followed by the item's value, and only the
 * value part gets a colour span. The badge is an ImageTextButton whose caption, left icon size and
 * drawable are all reset on every bind, so a recycled row never keeps the previous row's badge.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import app.api.service.result.entity.CheckResultListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

/**
 * 签到结果
 *
 */
public class CheckResultAdapter extends BaseListAdapter<CheckResultListEntity, CheckResultAdapter.CheckResultViewHolder> {

    public CheckResultAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_check_esult;
    }

    @Override
    protected CheckResultViewHolder createHolder(RecyclerHolder baseHolder) {
        return new CheckResultViewHolder(baseHolder);
    }

    @Override
    protected void bindItem(CheckResultViewHolder holder, int position, CheckResultListEntity item) {
        setLabelText(holder.nameView, "姓        名：", item.bigName);
        setLabelText(holder.phoneView, "手  机  号：", item.mobile);
        setLabelText(holder.ticketTypeView, "票种类型：", item.payItemName);

        // A state of "0" is shown as a failed check-in with a caption and a 13dp icon; any other
        // value is shown as success with an empty caption and a 15dp icon.
        if (item.state.equals("0")) {
            holder.hintButton.setText(" 签到失败");
            holder.hintButton.setLeftWidth(AppUtils.dp2px(context, 13));
            holder.hintButton.setLeftHeight(AppUtils.dp2px(context, 13));
            holder.hintButton.setLeftDrawable(context.getResources().getDrawable(R.drawable.icon_sign_failed));

        } else {
            holder.hintButton.setText("");
            holder.hintButton.setLeftWidth(AppUtils.dp2px(context, 15));
            holder.hintButton.setLeftHeight(AppUtils.dp2px(context, 15));
            holder.hintButton.setLeftDrawable(context.getResources().getDrawable(R.drawable.icon_sign_ok));
        }

    }

    /**
     * Colours only the value after the heading: with head "票种类型：" (5 chars) and content "VIP", the
     * label is 8 chars long and the span covers indices 5 to 8.
     */
    private void setLabelText(TextView view, String head, String content) {
        // String concatenation turns a null content into the text "null".
        String label = "" + head + content + "";
        AppUtils.setTextColorSpan(view,
                label,
                R.color.color_223040,
                head.length(),
                label.length());
    }

    class CheckResultViewHolder extends BaseListAdapter.BaseViewHolder {

        ImageTextButton hintButton;
        TextView nameView;
        TextView phoneView;
        TextView ticketTypeView;

        private CheckResultViewHolder(RecyclerHolder recyclerHolder) {
            super(recyclerHolder);
            hintButton = recyclerHolder.findView(R.id.tv_hint);
            nameView = recyclerHolder.findView(R.id.tv_name);
            phoneView = recyclerHolder.findView(R.id.tv_phone_num);
            ticketTypeView = recyclerHolder.findView(R.id.tv_ticket_type);
        }
    }
}

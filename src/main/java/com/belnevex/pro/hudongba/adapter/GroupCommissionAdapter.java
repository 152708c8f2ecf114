/*
 * Binds a list of group-buy goods to rows that each show a name, a price range, a commission input
 * and an on/off switch, and writes the user's edits back into the adapter's items. For each row,
 * the text watcher left in the input's tag by an earlier binding is detached, the stored
 * commission is shown, and a new watcher copies later edits into the item at the bound position.
 * The switch state is applied 100 ms later, and only if the tag still holds this binding's
 * watcher. Toggling the switch stores "1" or "0" in the item and enables or disables the input.
 * formatPriceRange merges the stage, single and ordinary prices into one display string.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.pro.hudongba.entity.PtGoodsListEntity;
import com.belnevex.pro.hudongba.entity.PtGoodsStageListBean;

import java.util.ArrayList;
import java.util.List;

public class GroupCommissionAdapter extends BaseRecylerAdapter {

    public GroupCommissionAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_commission_item;
    }

    /**
     * Only builds the row holder; newViewHolder delegates here, and no click listener is set.
     */
    protected CommissionHolder setOnItemClickListener(ViewFinder findView) {
        return new CommissionHolder(findView);
    }

    public class CommissionHolder extends ViewHolder {

        TextView nameView;
        TextView priceView;
        SwitchButton switchButton;
        EditText commissionInput;

        public CommissionHolder(ViewFinder findView) {
            super(findView);
            nameView = findView.findView(R.id.tv_name);
            priceView = findView.findView(R.id.tv_price);
            switchButton = findView.findView(R.id.switch_1);
            commissionInput = findView.findView(R.id.et_commission_1);
        }
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder findView) {
        return setOnItemClickListener(findView);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        // Every item must be a PtGoodsListEntity: these casts sit outside the try below, so a
        // wrong type throws here.
        bindItem((CommissionHolder) holder, position, (PtGoodsListEntity) item);
    }

    protected void bindItem(final CommissionHolder holder, final int position, final PtGoodsListEntity itemData) {
        try {
            holder.nameView.setText(itemData.ptGoodsName);
            holder.priceView.setText(formatPriceRange(itemData.ptGoodsStageList, itemData.ptGoodsPriceSingle, itemData.ordinaryPtGoodsPrice));
            // The watcher from this recycled view's earlier binding must be detached before
            // setText. Otherwise the text set here would be written into the entity at that
            // earlier position.
            if (holder.commissionInput.getTag() instanceof TextWatcher) {
                holder.commissionInput.removeTextChangedListener((TextWatcher) holder.commissionInput.getTag());
            }
            // Shows the commission already stored on the item at this position, so the row is
            // rebuilt from the data and not from what the view last held.
            holder.commissionInput.setText(((PtGoodsListEntity) items.get(position)).ptGoodsRetailMoneyLev1);
            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An emptied field is stored as an empty string. The position was captured at
                    // bind time, so every edit goes to that index.
                    if (TextUtils.isEmpty(s)) {
                        ((PtGoodsListEntity) items.get(position)).ptGoodsRetailMoneyLev1 = "";
                    } else {
                        ((PtGoodsListEntity) items.get(position)).ptGoodsRetailMoneyLev1 = s.toString();
                    }
                }
            };
            holder.commissionInput.addTextChangedListener(textWatcher);
            // The tag marks which binding owns the view. It is read on the next bind, and by the
            // delayed task below.
            holder.commissionInput.setTag(textWatcher);
            // A Handler built with no looper uses the calling thread's looper, so the task runs on
            // that same thread after 100 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the row was rebound during the delay, the tag holds a newer watcher and
                    // this task stops. This keeps an old position's switch state off the new row.
                    if (holder.commissionInput.getTag() != textWatcher) {
                        return;
                    }
                    // Only the string "1" turns the switch on; "0", null or any other value turns
                    // it off.
                    if ("1".equals(((PtGoodsListEntity) items.get(position)).ptGoodsRetailSw1)) {
                        // 开启状态
                        holder.switchButton.setChecked(true);
                    } else {
                        holder.switchButton.setChecked(false);
                    }
                }
            }, 100);
            holder.switchButton.setOnSwitchCheckedListener(new SwitchButton.OnSwitchCheckedListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    hideKeyboard(holder.commissionInput);
                    if (isChecked) {
                        // 开启
                        ((PtGoodsListEntity) items.get(position)).ptGoodsRetailSw1 = "1";
                        holder.commissionInput.setEnabled(true);
                        holder.commissionInput.setFocusable(true);
                        holder.commissionInput.setFocusableInTouchMode(true);
                        holder.commissionInput.setBackgroundResource(R.drawable.gray_ebedf0_3r);

                    } else {
                        // 关闭
                        ((PtGoodsListEntity) items.get(position)).ptGoodsRetailSw1 = "0";
                        // Clearing the text also runs the watcher, which stores an empty string;
                        // the next line then stores it directly as well.
                        holder.commissionInput.setText("");
                        ((PtGoodsListEntity) items.get(position)).ptGoodsRetailMoneyLev1 = "";
                        holder.commissionInput.setEnabled(false);
                        holder.commissionInput.setFocusable(false);// 不获取焦点
                        holder.commissionInput.setFocusableInTouchMode(false);//不在触摸模式下获取焦点
                        holder.commissionInput.setBackgroundResource(R.drawable.gray_ebedf0_gray_3r);
                    }
                }
            });
            holder.commissionInput.setLongClickable(false); //设置是否可以被长按

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 价格区间格式化
     */
    public String formatPriceRange(List<PtGoodsStageListBean> ptGoodsStageList, String ptGoodsPriceSingle, String ordinaryPtGoodsPrice) {
        // Collects each non-empty price from the stages, the single price and the ordinary price,
        // then keeps the original strings whose parsed values are smallest and largest. For
        // example, stages "30" and "25", single "20" and ordinary "40" give "￥20~40"; a lone "9.9"
        // gives "￥9.9". With no prices, or a price that doesn't parse as a number, the result is
        // an empty string.
        try {
            List<String> priceList = new ArrayList<>();
            priceList.clear();
            if (ptGoodsStageList != null) {
                for (int i = 0; i < ptGoodsStageList.size(); i++) {
                    if (CommonUtils.isNotEmpty(ptGoodsStageList.get(i).ptGoodsStageMoney)) {
                        priceList.add(ptGoodsStageList.get(i).ptGoodsStageMoney);
                    }
                }
            }
            if (CommonUtils.isNotEmpty(ptGoodsPriceSingle)) {
                priceList.add(ptGoodsPriceSingle);
            }
            if (CommonUtils.isNotEmpty(ordinaryPtGoodsPrice)) {
                priceList.add(ordinaryPtGoodsPrice);
            }
            String minPrice = "";
            String maxPrice = "";
            // With these starting bounds, the first price that is at least zero and below
            // 2147483647 sets both the minimum and the maximum.
            double minDoublePrice = Integer.MAX_VALUE;
            double maxDoublePrice = -1;
            for (int i = 0; i < priceList.size(); i++) {
                String value = priceList.get(i);
                double doubleValue = Double.valueOf(value);
                if (doubleValue < minDoublePrice) {
                    minPrice = value;
                    minDoublePrice = doubleValue;
                }

                if (doubleValue > maxDoublePrice) {
                    maxPrice = value;
                    maxDoublePrice = doubleValue;
                }
            }
            // Both stay empty when no price was collected.
            if (CommonUtils.isEmpty(maxPrice) && CommonUtils.isEmpty(minPrice)) {
                return "";
            }
            // The strings are compared, not the numbers, but ties keep the first string. So "20"
            // followed by "20.0" still gives "￥20".
            if (maxPrice.equals(minPrice)) {
                return "￥" + minPrice;
            } else {
                return "￥" + minPrice + "~" + maxPrice;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View view) {
        // Hides the keyboard only when the input method manager reports itself active.
        // HIDE_NOT_ALWAYS leaves a keyboard that was forced open on screen.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

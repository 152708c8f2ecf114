/*
 * Shows VIP purchase plans as cards, one of which is selected. setItems picks the card width from
 * the item count and selects the last item. bindItem sizes each card, highlights the selected one
 * and works out the payable price from price, redMoney and discountMoney. A tap selects that card
 * and rebinds them all, and getSelectedId returns the selected plan's id through
 * HudongbaUtils.encodeBase36. price, redMoney and discountMoney must be numeric strings, because
 * Float.valueOf throws on anything else.
 */
package com.belnevex.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.VipPayEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.text.DecimalFormat;
import java.util.List;

public class VipPayAdapter extends BaseListAdapter<VipPayEntity, VipPayAdapter.VipPayViewHolder> {
	/**
	 * Card width in pixels, recomputed by setItems for each new list.
	 */
	private int itemWidth;
	/**
	 * Index of the highlighted card. It is 0 until setItems sets it to the last index.
	 */
	private int selectedPosition;

	public VipPayAdapter(Context context) {
		super(context);
		// Default of three cards per row. Example: on a 1080 px screen where dp2px(75) gives 225
		// px, each card is (1080 - 225) / 3 = 285 px.
		itemWidth = (HudongbaUtils.getScreenSize()[0] - HudongbaUtils.dp2px(
				context, 75)) / 3;
	}

	class VipPayViewHolder extends BaseViewHolder {

		LinearLayout layoutTop;
		LinearLayout layoutItem;
		LinearLayout layoutHint;
		TextView tvName;
		TextView tvRed;
		TextView tvMoney;
		ImageView image;
		TextView tvUnit;
		TextView tvOriginalMoney;

		public VipPayViewHolder(RecyclerHolder holder) {
			super(holder);
			layoutTop = (LinearLayout) holder.findView(R.id.layout_top);
			layoutItem = (LinearLayout) holder.findView(R.id.layout_item);
			layoutHint = (LinearLayout) holder.findView(R.id.layout_hint);
			tvName = (TextView) holder.findView(R.id.tv_name);
			tvRed = (TextView) holder.findView(R.id.tv_red);
			tvMoney = (TextView) holder.findView(R.id.tv_money);
			image = (ImageView) holder.findView(R.id.image);
			tvUnit = (TextView) holder.findView(R.id.tv_unit);
			tvOriginalMoney = (TextView) holder.findView(R.id.tv_original_money);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_vip_pay;
	}

	@Override
	protected VipPayViewHolder createHolder(RecyclerHolder holder) {
		return createViewHolder(holder);
	}

	protected VipPayViewHolder createViewHolder(RecyclerHolder holder) {
		return new VipPayViewHolder(holder);
	}

	@Override
	public void setItems(List<VipPayEntity> items) {
		// Two items split the row in half, and one item gets a fixed 175 dp. Any other count uses
		// the default width for three cards per row.
		if (items.size() == 2) {
			// Example: on a 1080 px screen where dp2px(70) gives 210 px, each of the two cards is
			// (1080 - 210) / 2 = 435 px.
			itemWidth = (HudongbaUtils.getScreenSize()[0] - HudongbaUtils
					.dp2px(context, 70)) / 2;
		} else if (items.size() == 1) {
			itemWidth = HudongbaUtils.dp2px(context, 175);
		} else {
			itemWidth = (HudongbaUtils.getScreenSize()[0] - HudongbaUtils.dp2px(
					context, 75)) / 3;
		}
		super.setItems(items);
		// Set after super.setItems. An empty list leaves -1, so no card is highlighted.
		selectedPosition = items.size() - 1;
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void bindItem(VipPayViewHolder holder, final int position,
			VipPayEntity item) {
		ViewGroup.LayoutParams params = holder.layoutTop.getLayoutParams();
		// Every card gets the same top height because getItemHeight scans all items, so card tops
		// stay aligned whether or not a given plan has a reduction.
		params.height = HudongbaUtils.dp2px(context, getItemHeight());
		holder.layoutTop.setLayoutParams(params);

		ViewGroup.LayoutParams paramsItem = holder.layoutItem.getLayoutParams();
		paramsItem.width = itemWidth;
		holder.layoutItem.setLayoutParams(paramsItem);
		// The selected card shows the image and the blue background, and the others hide it, which
		// also clears any highlight left on a recycled holder.
		if (selectedPosition == position) {
			holder.image.setVisibility(View.VISIBLE);
			holder.layoutItem.setBackgroundResource(R.drawable.color_0099e9_trans_4r);
		} else {
			holder.image.setVisibility(View.GONE);
			holder.layoutItem.setBackgroundResource(R.drawable.color_six_trans_4r);
		}

		holder.tvName.setText(item.name);
		if (Float.valueOf(item.redMoney) > 0) {
			holder.tvRed.setVisibility(View.VISIBLE);
			holder.tvRed.setText("红包已减" + item.redMoney + "元");
		} else {
			holder.tvRed.setVisibility(View.GONE);
		}
		// setFlags replaces all paint flags, so anti-aliasing is set again along with the
		// strike-through.
		holder.tvOriginalMoney.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		holder.tvOriginalMoney.setText("￥" + item.price + "/" + item.shortName);
		// The struck-out original price appears only when some reduction applies.
		if (Float.valueOf(item.redMoney) == 0
				&& Float.valueOf(item.discountMoney) == 0) {
			holder.tvOriginalMoney.setVisibility(View.GONE);
		} else {
			holder.tvOriginalMoney.setVisibility(View.VISIBLE);
		}

		// Example: price "30", redMoney "5" and discountMoney "10" give 15, shown as "￥15" in red
		// because it differs from the price. A negative result shows "￥0".
		float money = Float.valueOf(item.price)
				- Float.valueOf(item.redMoney)
				- Float.valueOf(item.discountMoney);
		if (money < 0) {
			holder.tvMoney.setTextColor(context.getResources().getColor(
					R.color.red_color));
			holder.tvMoney.setText("￥0");
		} else {
			holder.tvMoney.setText("￥" + formatMoney(money));
			// With no reduction, the price shows in color_ff9933.
			if (Float.valueOf(item.price) == money) {
				holder.tvMoney.setTextColor(context.getResources().getColor(
						R.color.color_ff9933));
			} else {
				holder.tvMoney.setTextColor(context.getResources().getColor(
						R.color.red_color));
			}
		}
		holder.tvUnit.setText("/" + item.shortName);
		addDescLines(holder.layoutHint, item.getDescContent("type7"));
		// A tap makes this card the selected one, and notifyDataSetChanged rebinds every card so
		// only this one stays highlighted.
		holder.layoutItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemLongClicked(position, v);
			}
		});
	}

	private void onItemLongClicked(int position, View view) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	// 任一项有红包或折扣时使用较高的顶部高度
	private int getItemHeight() {
		// The result is in dp: 60 when no item has a reduction, 80 otherwise.
		boolean reduce = true;
		for (int i = 0; i < items.size(); i++) {
			if (Float.valueOf(items.get(i).redMoney) != 0
					|| Float.valueOf(items.get(i).discountMoney) != 0) {
				reduce = false;
				break;
			}
		}
		if (reduce) {
			return 60;
		} else
			return 80;
	}

	@SuppressLint("SetTextI18n")
	private void addDescLines(LinearLayout layout, String descContent) {
		// Cleared first because a recycled layout still holds the previous card's lines.
		layout.removeAllViews();
		if (HudongbaUtils.isNullOrEmpty(descContent)) {
			return;
		}
		// Splits on the literal "@{br}", so "a@{br}b" yields two lines, "·a" and "·b".
		String[] desc = descContent.split("@\\{br\\}");
		for (int i = 0; i < desc.length; i++) {
			TextView textView = new TextView(context);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(params);
			textView.setTextColor(Color.parseColor("#888888"));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 11.5);
			textView.setText("·" + desc[i]);
			layout.addView(textView);
		}
	}

	// 保留两位小数，整数时去掉".00"
	public static String formatMoney(float money) {
		DecimalFormat df = new DecimalFormat("##0.00");
		// Example: 12.5 formats as "12.50", and 12 formats as "12.00", which becomes "12".
		return df.format(money).replace(".00", "");
	}

	public String getSelectedId() {
		// Needs a valid selectedPosition, so setItems must have run with a non-empty list.
		return HudongbaUtils.encodeBase36(items.get(selectedPosition).id);
	}
}

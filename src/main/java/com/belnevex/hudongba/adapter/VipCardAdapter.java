/*
 * Shows VIP purchase cards in an AdapterView, one per AcquireMapBean, styled by the card's tier
 * name. Each row has three click targets whose listeners read this adapter's package-private
 * cards, context and pageType. The consult text opens a details page, the buy area starts a single
 * purchase, and the card background starts a tier purchase or renewal. Rows are reused through a
 * view holder stored as the view's tag.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.RecommendationCardEntity;

import com.belnevex.hudongba.R;

import java.util.List;

public class VipCardAdapter extends BaseAdapter {
	/**
	 * Shared with the click listeners, which read a card by the position they were given.
	 */
	List<RecommendationCardEntity.AppDescListBean.AcquireMapBean> cards;
	Context context;
	/**
	 * The listeners use pageType to pick event names and sales tags: "1001" and "1002" have their
	 * own, and any other value gets the list-card ones.
	 */
	String pageType = "";
	
	public VipCardAdapter(List<RecommendationCardEntity.AppDescListBean.AcquireMapBean> cards, Context context,String pType) {
		super();
		this.cards = cards;
		this.context = context;
		this.pageType = pType;
	}

	@Override
	public int getCount() {
		// A null list gives an empty adapter.
		return cards==null ? 0 : cards.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this throws when cards is null.
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		VipCardViewHolder holder;
		// Only a new row inflates the layout and looks up its views; a reused row takes the holder
		// from its tag.
		if(convertView == null ){
			holder = new VipCardViewHolder();
			view = View.inflate(context, R.layout.vip_recommend_item_layout, null);
			holder.nameText = (TextView) view.findViewById(R.id.tv_name);
			holder.valueText = (TextView) view.findViewById(R.id.tv_value);
			holder.priceText = (TextView) view.findViewById(R.id.tv_price);
			holder.price2Text = (TextView) view.findViewById(R.id.tv_price2);
			holder.descText = (TextView) view.findViewById(R.id.tv_introduce);
			holder.backgroundLayout = (LinearLayout) view.findViewById(R.id.ll_bg);
			holder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
			holder.onlineConsultText = (TextView) view.findViewById(R.id.online_consultation);
			holder.onlineConsultLayout = (LinearLayout) view.findViewById(R.id.ll_online_consultation);
			holder.freeText = (TextView) view.findViewById(R.id.tv_free);
			holder.buyLayout = (LinearLayout) view.findViewById(R.id.ll_buy);
			view.setTag(holder);
		}else {
			view = convertView;
			holder = (VipCardViewHolder) view.getTag();
		}
		holder.nameText.setText(cards.get(position).getVipType());
		// The original price is drawn struck through. The strike-through flag is added to the
		// paint's existing flags.
		holder.valueText.getPaint().setFlags(holder.valueText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.valueText.setText(cards.get(position).getCost());
		holder.priceText.setText(cards.get(position).getPrice());
		holder.descText.setText(cards.get(position).getDesc());

		// The three tiers share one visibility set: the free label and consult area are shown and
		// the buy area is hidden. Only the background and the description color differ.
		if(cards.get(position).getVipType().equals("VIP正式版")){
			holder.backgroundLayout.setBackgroundResource(R.drawable.recommend_2);
			holder.descText.setTextColor(context.getResources().getColor(R.color.color_2e8ffd));
			holder.freeText.setVisibility(View.VISIBLE);
			holder.onlineConsultLayout.setVisibility(View.VISIBLE);
			holder.buyLayout.setVisibility(View.GONE);
		}else if(cards.get(position).getVipType().equals("VIP超越版")){
			holder.backgroundLayout.setBackgroundResource(R.drawable.recommend_3);
			holder.descText.setTextColor(context.getResources().getColor(R.color.color_ff554a));
			holder.freeText.setVisibility(View.VISIBLE);
			holder.onlineConsultLayout.setVisibility(View.VISIBLE);
			holder.buyLayout.setVisibility(View.GONE);
		}else if(cards.get(position).getVipType().equals("VIP旗舰版")){
			holder.backgroundLayout.setBackgroundResource(R.drawable.recommend_4);
			holder.descText.setTextColor(context.getResources().getColor(R.color.color_6d04db));
			holder.freeText.setVisibility(View.VISIBLE);
			holder.onlineConsultLayout.setVisibility(View.VISIBLE);
			holder.buyLayout.setVisibility(View.GONE);
		}else if(cards.get(position).getVipType().equals("单独购买")){
			holder.price2Text.setText(cards.get(position).getPrice());
			holder.backgroundLayout.setBackgroundResource(R.drawable.recommend_buy);
			holder.descText.setTextColor(context.getResources().getColor(R.color.color_fe8037));
			holder.freeText.setVisibility(View.GONE);
			holder.onlineConsultLayout.setVisibility(View.GONE);
			holder.buyLayout.setVisibility(View.VISIBLE);
		}


		// Clearing first keeps a reused row from piling the previous card's lines under the new
		// ones.
		if(holder.contentLayout != null){
			holder.contentLayout.removeAllViews();
		}
		// One line is added per acquire entry, each prefixed with a dot and two spaces; an empty
		// list leaves the area blank.
		for(int i = 0 ; i < cards.get(position).getAcquireList().size() ; i++){
			View itemView = View.inflate(context, R.layout.introduce_textview_layout, null);
			TextView tv = (TextView) itemView.findViewById(R.id.tv_content);
			tv.setText("·  "+cards.get(position).getAcquireList().get(i));
			holder.contentLayout.addView(itemView);
		}

		// Listeners are replaced on every bind, so a reused row acts on its current position.
		holder.onlineConsultText.setOnClickListener(new VipSeeMoreClickListener(this));

		holder.buyLayout.setOnClickListener(new BuyNowClickListener(this, position));

		holder.backgroundLayout.setOnClickListener(new RenewClickListener(this, position));
		return view;
	}

	/**
	 * Holds the row's looked-up views so a reused row skips findViewById.
	 */
	static class VipCardViewHolder{
		TextView nameText;
		TextView valueText;
		TextView priceText;
		TextView price2Text;
		TextView descText;
		LinearLayout backgroundLayout;
		LinearLayout contentLayout;
		TextView onlineConsultText;
		LinearLayout onlineConsultLayout;
		TextView freeText;
		LinearLayout buyLayout;
	}
	
}

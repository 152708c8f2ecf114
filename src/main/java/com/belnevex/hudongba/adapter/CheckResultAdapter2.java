/*
 * Shows check-result list rows, each with a name and mobile number, a pay item, a price, a
 * frequency and a checked or unchecked icon, and lets the screen select or clear all rows and
 * count the selected ones. The base adapter inflates item_organizer_scan, builds a
 * CheckResultHolder through createHolder and newHolder, and then calls bindItem, which hands off
 * to bindEntity. Selection lives in each entity's isSelect flag, so selectAll, getSelectedCount
 * and bindEntity all share that state, and the icon follows it after each rebind.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.CheckResultListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;

import java.util.List;
import com.belnevex.hudongba.base.RecyclerHolder;

public class CheckResultAdapter2 extends BaseListAdapter<CheckResultListEntity, CheckResultAdapter2.CheckResultHolder> {

	public CheckResultAdapter2(Context context) {
		super(context);
	}

	@Override
	protected void bindItem(CheckResultHolder holder, int pos, CheckResultListEntity item) {
		bindEntity(holder, pos, item);
	}

	@Override
	protected CheckResultHolder createHolder(RecyclerHolder recyclerHolder) {
		return newHolder(recyclerHolder);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_organizer_scan;
	}

    protected CheckResultHolder newHolder(RecyclerHolder recyclerHolder) {
        return new CheckResultHolder(recyclerHolder);
    }
    
    /**
	 * 全选
	 * @param b boolean
	 */
	public void selectAll(boolean b) {
		// Sets the flag on every loaded entity; an empty list changes nothing, and the single
		// notifyDataSetChanged afterwards redraws all rows so their icons match.
		for (CheckResultListEntity i : items) {
			i.isSelect=b;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 已选中的数量
	 */
	public int getSelectedCount() {
		int select=0;
		// Scans every entity on each call, so an empty list gives 0; e.g. three rows flagged true,
		// false, true give 2.
		for (CheckResultListEntity i : items) {
			if (i.isSelect==true) {
				select=select+1;
			}
		}
		return select;
	}
    
    protected void bindEntity(final CheckResultHolder holder,
			final int position, CheckResultListEntity entity) {
    	// Joins the two fields as name(mobile) through string concatenation, so a null field
    	// prints as the text null.
    	holder.nameAndPhone.setText(entity.bigName+"("+entity.mobile+")");
    	holder.priceName.setText(entity.payItemName); 
    	holder.price.setText(entity.price); 
    	holder.periodic.setText(entity.partyFrequency); 
    	// Both branches set an icon, so a reused holder never keeps the previous row's checked
    	// state.
    	if (entity.isSelect) {
    		holder.selectIcon.setImageResource(R.drawable.pay_checked);
		}else{
			holder.selectIcon.setImageResource(R.drawable.pay_uncheck);
		}
	}

    class CheckResultHolder extends BaseViewHolder {
    	TextView nameAndPhone;
    	TextView priceName;
    	TextView price;
    	TextView periodic;
    	ImageView selectIcon;
        public CheckResultHolder(RecyclerHolder recyclerHolder) {
            super(recyclerHolder);
            // Each child view is looked up once, when the holder is made, so binding only sets
            // text and images.
            nameAndPhone=(TextView) recyclerHolder.findView(R.id.tv_name_phone);
            priceName=(TextView) recyclerHolder.findView(R.id.tv_price_name);
            price=(TextView) recyclerHolder.findView(R.id.tv_price);
            periodic=(TextView) recyclerHolder.findView(R.id.tv_periodic);
            
            selectIcon=(ImageView) recyclerHolder.findView(R.id.iv_select);
        }
    }
}

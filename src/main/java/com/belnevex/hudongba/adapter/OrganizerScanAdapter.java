/*
 * Lists check results in a RecyclerView. Each row shows name and mobile, pay item, price and
 * frequency, with a checked or unchecked icon taken from the item's isSelect flag. selectAll
 * writes that flag on every item and rebinds the rows, and getSelectedCount counts the flagged
 * items, so the icons and the count read the same per-item state. Items come from the base
 * adapter's items list and must all be CheckResultListEntity.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.CheckResultListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;

import java.util.Iterator;

public class OrganizerScanAdapter extends BaseRecylerAdapter {

    public OrganizerScanAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    protected OrganizerViewHolder setOnItemClickListener(ViewFinder finder) {
        return new OrganizerViewHolder(finder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_organizer_scan;
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object data) {
        bindItem((OrganizerViewHolder) holder, position, (CheckResultListEntity) data);
    }

    /**
     * Finds its five views once, when the holder is created, and reuses them on every bind.
     */
    class OrganizerViewHolder extends ViewHolder {

        TextView nameAndPhone, priceName, price, periodic;

        ImageView checkIcon;

        public OrganizerViewHolder(ViewFinder viewFinder) {
            super(viewFinder);

            nameAndPhone = (TextView) viewFinder.findView(R.id.tv_name_phone);
            priceName = (TextView) viewFinder.findView(R.id.tv_price_name);
            price = (TextView) viewFinder.findView(R.id.tv_price);
            periodic = (TextView) viewFinder.findView(R.id.tv_periodic);
            checkIcon = (ImageView) viewFinder.findView(R.id.iv_select);

        }
    }

    protected void bindItem(final OrganizerViewHolder holder, final int position, final CheckResultListEntity entity) {

        // String concatenation prints a null name or mobile as the text null.
        holder.nameAndPhone.setText(entity.bigName + "(" + entity.mobile + ")");
        holder.priceName.setText(entity.payItemName);
        holder.price.setText(entity.price);
        holder.periodic.setText(entity.partyFrequency);

        // Both states are set on every bind because holders are reused, and a change to isSelect
        // made elsewhere only appears after the row is rebound.
        if (entity.isSelect) {
            holder.checkIcon.setImageResource(R.drawable.pay_checked);
        } else {
            holder.checkIcon.setImageResource(R.drawable.pay_uncheck);
        }
    }


    public void selectAll(boolean select) {
        Iterator<CheckResultListEntity> iterator = items.iterator();
        while (iterator.hasNext()) {
            // Writes directly into the entity objects, so any other reference to the same entities
            // sees the new flag too.
            iterator.next().isSelect = select;
        }
        // Rebinds every row so each icon matches the new flag.
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        // Returns 0 for an empty list; for three items of which two have isSelect true, it returns
        // 2.
        int count = 0;
        for (Object object : items) {
            if (((CheckResultListEntity) object).isSelect) {
                count++;
            }
        }
        return count;
    }
}

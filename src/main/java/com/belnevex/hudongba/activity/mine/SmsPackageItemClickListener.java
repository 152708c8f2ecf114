/*
 * Selects a preset SMS package when its row is tapped. The custom option is turned off and its
 * field cleared, exactly one package is flagged as selected, buyCount and the price follow that
 * package, and the keyboard closes.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.SmsPackageItemEntity;

class SmsPackageItemClickListener implements AdapterView.OnItemClickListener {
    final BuySMSPackageNewActivity activity;

    SmsPackageItemClickListener(BuySMSPackageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SmsPackageItemEntity item = activity.packageItems.get(position);
        activity.customSelected = false;
        activity.customSelectIcon.setVisibility(View.GONE);
        // Clearing the field fires the amount text watcher, which sets buyCount to the empty text;
        // the lines further down then overwrite buyCount and the price with the package's values,
        // so this order matters.
        activity.customEdit.setText("");

        activity.discountText.setVisibility(View.INVISIBLE);
        for (SmsPackageItemEntity p : activity.packageItems)
            p.isSelect = false;
        item.isSelect = true;
        activity.packageSelected = "1";
        activity.buyCount = item.levelNumber;
        activity.updatePrice(activity.buyCount);
        activity.hideKeyboard();
        activity.adapter.notifyDataSetChanged();

    }
}

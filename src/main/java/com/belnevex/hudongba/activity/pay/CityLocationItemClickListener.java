/*
 * Handles a tap on a search result in CityLocationSearchActivity: the tapped
 * SelectBankLocationEntity's province and city go out in a broadcast, then every non-null activity
 * in MainApplication.activities is finished and the search page is closed.
 */
package com.belnevex.hudongba.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.SelectBankLocationEntity;

import com.belnevex.hudongba.app.MainApplication;

/**
 * 类--：CityLocationItemClickListener
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class CityLocationItemClickListener implements AdapterView.OnItemClickListener {

    private final CityLocationSearchActivity activity;

    CityLocationItemClickListener(CityLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectBankLocationEntity bankLocationEntity =
                (SelectBankLocationEntity) parent.getItemAtPosition(position);
        // Receivers of this action read the location by key, so the extra names "province" and
        // "city" must match on both sides.
        Intent intent = new Intent("com.belnevex.hudongba.get_search_city_result");
        intent.putExtra("province", bankLocationEntity.province);
        intent.putExtra("city", bankLocationEntity.city);
        activity.sendBroadcast(intent);
        for (Activity act : MainApplication.activities) {
            // Null entries in the shared list are skipped rather than dereferenced.
            if (null != act) {
                act.finish();
            }
        }
        activity.closePage();
    }
}

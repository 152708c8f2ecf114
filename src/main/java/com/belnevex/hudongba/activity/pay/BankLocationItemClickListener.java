/*
 * Handles taps in the bank-location picker. A tapped place is returned to card binding as province
 * and city extras with result code 20034, and the screen is then closed. Rows of type "1" first
 * check their state, which decides whether to return the place, ignore the tap or restart the
 * location lookup.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.SelectBankLocationEntity;

import com.belnevex.hudongba.service.GetLocationService;
import com.belnevex.hudongba.utils.HudongbaUtils;

class BankLocationItemClickListener implements AdapterView.OnItemClickListener {
    final SetBindUserBankLocationActivity activity;

    BankLocationItemClickListener(SetBindUserBankLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SelectBankLocationEntity bankLocation = (SelectBankLocationEntity) adapterView.getItemAtPosition(position);
        // A null item is ignored.
        if (bankLocation != null) {
            Intent intent;
            // Type "1" rows by state: "1" ignores the tap, "2" returns the place, "3" restarts
            // locating; any other state is ignored.
            if ("1".equals(bankLocation.type)) {
                if (!"1".equals(bankLocation.state)) {
                    if ("2".equals(bankLocation.state)) {
                        intent = new Intent(this.activity, BindCardActivtiy.class);
                        // When province equals city, province is sent as "直辖市" (municipality). For
                        // example, province "北京" with city "北京" returns province "直辖市" and city
                        // "北京".
                        if (!HudongbaUtils.isNullOrEmpty(bankLocation.province) && !HudongbaUtils.isNullOrEmpty(bankLocation.city) && bankLocation.province.equals(bankLocation.city)) {
                            bankLocation.province = "直辖市";
                        }
                        intent.putExtra("province", bankLocation.province);
                        intent.putExtra("city", bankLocation.city);
                        this.activity.setResult(20034, intent);
                        this.activity.closeActivity();
                    } else if ("3".equals(bankLocation.state)) {
                        // start locating again
                        bankLocation.state = "1";
                        bankLocation.city = "正在定位中...";
                        this.activity.adapter.notifyDataSetChanged();
                        // The service intent is kept on the activity field locationServiceIntent.
                        this.activity.locationServiceIntent = new Intent(this.activity, GetLocationService.class);
                        this.activity.startService(this.activity.locationServiceIntent);
                    }
                }
                // The return keeps type "1" rows away from the generic return path below.
                return;
            }
            // Other rows return province and city as they are, without the municipality rewrite.
            intent = new Intent(this.activity, BindCardActivtiy.class);
            intent.putExtra("province", bankLocation.province);
            intent.putExtra("city", bankLocation.city);
            this.activity.setResult(20034, intent);
            this.activity.closeActivity();
        }
    }
}

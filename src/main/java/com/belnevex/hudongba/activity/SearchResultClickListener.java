/*
 * Handles a tap on a search result in ChangeAmapLocationActivity. It stores the chosen place in
 * static fields, returns result code 10002 with an empty intent and closes the screen.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.GaodeSearchEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final ChangeAmapLocationActivity activity;

    SearchResultClickListener(ChangeAmapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        GaodeSearchEntity data = (GaodeSearchEntity) parent
                .getItemAtPosition(position);
        String name = data.name;

        // The place travels through static fields, not the intent. AppConfig.articleStatusCode
        // gets the longitude as a string, partyStatusCode the latitude,
        // MainApplication.pendingAction the city and AppConfig.qqLoginState the name.
        AppConfig.articleStatusCode = String.valueOf(data.lon);
        AppConfig.partyStatusCode = String.valueOf(data.lat);
        MainApplication.pendingAction = data.addressCity;
        AppConfig.qqLoginState = data.name;

        activity.setResult(10002, new Intent());
        activity.finishAnimRightOut();
    }
}

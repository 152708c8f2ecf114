/*
 * When a suggestion is picked, hides the keyboard, shows the zoom controls and searches for the
 * picked text within activity.cityName, passing "1" as the last argument.
 */
package com.belnevex.hudongba.activity;

import android.view.View;
import android.widget.AdapterView;

class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final GaodeMapNewActivity activity;

    SuggestionClickListener(GaodeMapNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView,
                            View paramView, int paramInt, long paramLong) {
        activity.hideKeyboard();
        activity.showZoomControls();
        String data = (String) paramAdapterView.getItemAtPosition(paramInt);
        activity.searchPlaces(data, activity.cityName, "1");
    }
}

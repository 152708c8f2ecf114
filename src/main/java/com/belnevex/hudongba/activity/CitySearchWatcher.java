/*
 * Re-filters the city list on each text change, passing the whole search text.
 */
package com.belnevex.hudongba.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CitySearchWatcher implements TextWatcher {
    final AllCityListSelectActivity activity;

    CitySearchWatcher(AllCityListSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i2, int i3) {
        // Filtering always starts from the full allAreas, not the previous result, so deleting
        // characters widens the match again.
        activity.filterCities(s.toString(), activity.allAreas);
    }
}

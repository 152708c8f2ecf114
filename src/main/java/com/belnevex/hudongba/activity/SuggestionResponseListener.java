/*
 * Fills keywordsInput's dropdown with the titles from a suggestion response for
 * GaodeMapNewActivity. It takes the first suggestion's city as the activity's cityName and ignores
 * failures.
 */
package com.belnevex.hudongba.activity;

import android.widget.ArrayAdapter;

import com.belnevex.hudongba.R;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

import java.util.ArrayList;
import java.util.List;

class SuggestionResponseListener implements HttpResponseListener {
    final GaodeMapNewActivity activity;
    final String query;

    SuggestionResponseListener(GaodeMapNewActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onSuccess(int index, Object arg1) {
        showSuggestions(index, (BaseObject) arg1);
    }

    public void showSuggestions(int index, BaseObject object) {
        if (object == null) {
            return;
        }
        // A response for an empty query is dropped and does not repopulate the dropdown.
        if (query.length() == 0) {
            return;
        }

        SuggestionResultObject suggestionResultObject = (SuggestionResultObject) object;

        // An empty result keeps the previous adapter and cityName.
        if (suggestionResultObject.data.size() == 0) {
            return;
        }

        List<String> suggests = new ArrayList<String>();
        for (int i = 0; i < suggestionResultObject.data.size(); i++) {
            suggests.add(suggestionResultObject.data.get(i).title);
        }

        ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(activity.getApplicationContext(),
                R.layout.route_inputs, suggests);
        activity.keywordsInput.setAdapter(aAdapter);

        // cityName follows the first suggestion, so later searches from SuggestionClickListener
        // are scoped to that city.
        activity.cityName = suggestionResultObject.data.get(0).city;
        aAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {
    }
}

/*
 * Marks a tapped search result as the chosen one and posts its location through the host.
 */
package com.belnevex.hudongba.home;

import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.GaodeSearchEntity;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final GaodeSearchFragment host;

    ResultItemClickListener(GaodeSearchFragment gaodeSearchFragment) {
        this.host = gaodeSearchFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every flag first leaves only the tapped row marked; the final notify redraws
        // the icons.
        this.host.adapter.clearFirstFlags();
        GaodeSearchEntity entity = (GaodeSearchEntity) parent.getItemAtPosition(position);
        entity.isFirstOne = true;
        this.host.postLocation(entity);
        this.host.adapter.notifyDataSetChanged();
    }

}

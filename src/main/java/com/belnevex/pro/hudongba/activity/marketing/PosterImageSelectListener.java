/*
 * Item listener for the poster screen's selection dialog that forwards the chosen row to the
 * activity's save-or-share handler. It keeps no state beyond the activity reference.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.AdapterView;

import com.belnevex.pro.hudongba.imagepicker.SelectDialog;

class PosterImageSelectListener implements SelectDialog.OnItemSelectListener {
    final GroupPosterActivity activity;

    PosterImageSelectListener(GroupPosterActivity groupPosterActivity) {
        activity = groupPosterActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Only positions 0 and 1 reach handleSaveOrShare, passed through unchanged. Any other
        // position is ignored.
        switch (i) {
            case 0:
                activity.handleSaveOrShare(0);
                break;
            case 1:
                activity.handleSaveOrShare(1);
                break;
        }
    }
}

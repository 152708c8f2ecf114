/*
 * Closes the H5 poster screen through its finishAnimRightOut exit whenever the attached view is
 * clicked.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final H5PosterActivity activity;

    BackClickListener(H5PosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAnimRightOut();
    }
}

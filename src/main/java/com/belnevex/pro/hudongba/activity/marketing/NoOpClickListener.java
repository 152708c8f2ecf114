/*
 * Click listener for the poster screen whose onClick does nothing; the activity it holds is not
 * read here.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final GroupPosterActivity activity;

    NoOpClickListener(GroupPosterActivity groupPosterActivity) {
        activity = groupPosterActivity;
    }

    @Override
    public void onClick(View view) {
    }
}

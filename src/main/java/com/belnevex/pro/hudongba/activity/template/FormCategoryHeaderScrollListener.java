/*
 * Hides the activity's industryTypeView while the list scrolls down. On an upward scroll it shows
 * the view again, but only if twoIndustryList has entries.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FormCategoryHeaderScrollListener extends RecyclerView.OnScrollListener {
    final FormCateoryTemplateActivity activity;

    FormCategoryHeaderScrollListener(FormCateoryTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A move of 5 px or less in either direction changes nothing, so small jitters do not
        // toggle the view.
        if (dy > 5) {
            activity.industryTypeView.setVisibility(View.GONE);
        } else if (dy < -5) {
            if (activity.twoIndustryList.size() > 0) {
                activity.industryTypeView.setVisibility(View.VISIBLE);
            } else {
                activity.industryTypeView.setVisibility(View.GONE);
            }

        }
    }
}

/*
 * Shows FormCateoryTemplateActivity's industryLayout once the list has scrolled past its first
 * rows and hides it again near the top. On every scroll event it reads the first visible position
 * from gridLayoutManager. Nothing happens while gridLayoutManager is null.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FormCategoryScrollListener extends RecyclerView.OnScrollListener {
    final FormCateoryTemplateActivity activity;

    FormCategoryScrollListener(FormCateoryTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // playType "1" and the types other than "5" below use one cut-off: first visible position
        // 0 or 1 hides the layout, and 2 or above shows it.
        if (activity.playType.equals("1")) {
            if (activity.gridLayoutManager != null) {
                int visiblePosition = activity.gridLayoutManager.findFirstVisibleItemPosition();
                if (visiblePosition > 1) {
                    activity.industryLayout.setVisibility(View.VISIBLE);
                } else if (visiblePosition <= 1) {
                    activity.industryLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (activity.gridLayoutManager != null) {
                int visiblePosition = activity.gridLayoutManager.findFirstVisibleItemPosition();
                if (activity.playType.equals("5")) {
                    // For playType "5" the layout only shows above position 2 but still hides at 1
                    // or less, so at position 2 it keeps whatever visibility was set last.
                    // Scrolling down to 3 shows it, and scrolling back to 1 hides it.
                    if (visiblePosition > 2) {
                        activity.industryLayout.setVisibility(View.VISIBLE);
                    } else if (visiblePosition <= 1) {
                        activity.industryLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (visiblePosition > 1) {
                        activity.industryLayout.setVisibility(View.VISIBLE);
                    } else if (visiblePosition <= 1) {
                        activity.industryLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}

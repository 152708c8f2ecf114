/*
 * Click listener whose taps do nothing, although setting it on a view still makes that view
 * clickable.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final PublishPreviewActivity activity;

    EmptyClickListener(PublishPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}

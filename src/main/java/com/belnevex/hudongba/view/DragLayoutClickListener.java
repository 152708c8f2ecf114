/*
 * Forwards a click to the DragLayout's clickListener without arguments, and does nothing when none
 * is set.
 */
package com.belnevex.hudongba.view;

import android.view.View;

class DragLayoutClickListener implements View.OnClickListener{

    final DragLayout dragLayout;

    DragLayoutClickListener(DragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override 
    public void onClick(View v) {
        if (dragLayout.clickListener != null) {
            dragLayout.clickListener.click();
        }
    }
}

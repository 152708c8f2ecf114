/*
 * Runnable that scrolls the item form's content view to the bottom edge of the add-option view,
 * keeping the horizontal offset at 0.
 */
package com.belnevex.hudongba.activity.publish;

class FormScrollRunnable implements Runnable {
    final JoinOptionFormItemActivity activity;

    FormScrollRunnable(JoinOptionFormItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contentScroll.scrollTo(0, activity.addOptionView.getBottom());
    }
}

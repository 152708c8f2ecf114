/*
 * Pops the picker's fragment back stack once, back to the grid, and does nothing when the stack is
 * already empty.
 */
package com.belnevex.hudongba.utils.photopicker;

class PopBackStackRunnable implements Runnable {
    final PhotoPickerActivity activity;

    PopBackStackRunnable(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }
}

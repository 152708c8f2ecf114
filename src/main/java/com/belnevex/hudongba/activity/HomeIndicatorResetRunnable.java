/*
 * Scrolls the owning activity's fragment at owner.position to its head; position is read when run,
 * not when posted.
 */
package com.belnevex.hudongba.activity;

class HomeIndicatorResetRunnable implements Runnable {
    final HomeIndicatorPageListener owner;

    HomeIndicatorResetRunnable(final HomeIndicatorPageListener binder) {
        this.owner = binder;
    }

    @Override
    public void run() {
        owner.activity.scrollFragmentToHead(owner.position);
    }
}

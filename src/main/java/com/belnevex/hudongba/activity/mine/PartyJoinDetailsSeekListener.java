/*
 * Connects a seek bar to the details view pager. When the user drags, the pager jumps to the page
 * for the progress value. The activity's loaded flag records whether the latest change came from
 * the user.
 */
package com.belnevex.hudongba.activity.mine;

import android.widget.SeekBar;

class PartyJoinDetailsSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PartyJoinDetailsActivity activity;

    PartyJoinDetailsSeekListener(PartyJoinDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        //滑动中
        activity.loaded = b;
        // Example: progress 1249 divides to page 2; smooth scrolling is off, so the pager jumps
        // straight there.
        if (b) {
            // every 500 units of progress map to one page
            activity.viewPager.setCurrentItem(i / 500, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

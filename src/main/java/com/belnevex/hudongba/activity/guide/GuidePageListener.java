package com.belnevex.hudongba.activity.guide;

import android.support.v4.view.ViewPager;

import com.belnevex.hudongba.utils.DialogUtils;

/**
 * Reaching the last guide page asks for the user agreement when it has not been given; its result
 * (11256) enables the enter button.
 */
class GuidePageListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 3) {
            DialogUtils.showAgreementIfNeeded(activity);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Keeps the status pager's dot row and caption in AuthenticationAuditStateActivity in step with
 * the page the user selects.
 */
package com.belnevex.hudongba.activity.auth;

import android.support.v4.view.ViewPager;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CopywriterConfig;

class AuthStatusPageListener implements ViewPager.OnPageChangeListener {

    final AuthenticationAuditStateActivity activity;

    AuthStatusPageListener(AuthenticationAuditStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // When rzCount is at least 1, the selected dot ends up with home_dot_blue and every other
        // dot among the first rzCount gets home_dot_trans_10. The position must be a valid index
        // into rzDots.
        for (int i = 0; i < activity.rzCount; i++) {
            activity.rzDots[position].setBackgroundResource(R.drawable.home_dot_blue);
            if (position != i) {
                activity.rzDots[i].setBackgroundResource(R.drawable.home_dot_trans_10);
            }
        }

        // Pages 0 and 1 each have their own caption. Any later page, for example position 4, gets
        // authText3.
        if (position == 0) {
            activity.renzhengText.setText(CopywriterConfig.getCopywriter(CopywriterConfig.authText1));
        } else if (position == 1) {
            activity.renzhengText.setText(CopywriterConfig.getCopywriter(CopywriterConfig.authText2));
        } else {
            activity.renzhengText.setText(CopywriterConfig.getCopywriter(CopywriterConfig.authText3));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Keeps the sign-up tip pager's dot row and caption in AuthenticationAuditStateActivity matched to
 * the selected page.
 */
package com.belnevex.hudongba.activity.auth;

import android.support.v4.view.ViewPager;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CopywriterConfig;

class AuthTipPageListener implements ViewPager.OnPageChangeListener {
    final AuthenticationAuditStateActivity activity;

    AuthTipPageListener(AuthenticationAuditStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With bmCount of at least 1, the selected dot becomes home_dot_blue and every other dot
        // among the first bmCount becomes home_dot_trans_10. The position must be a valid index
        // into bmDots.
        for (int i = 0; i < activity.bmCount; i++) {
            activity.bmDots[position].setBackgroundResource(R.drawable.home_dot_blue);
            if (position != i) {
                activity.bmDots[i].setBackgroundResource(R.drawable.home_dot_trans_10);
            }
        }

        // Positions 0 and 1 map to authSignUpText1 and authSignUpText2. Every higher position,
        // such as 3, shows authSignUpText3.
        if (position == 0) {
            activity.baomingText.setText(CopywriterConfig.getCopywriter(CopywriterConfig.authSignUpText1));
        } else if (position == 1) {
            activity.baomingText.setText(CopywriterConfig.getCopywriter(CopywriterConfig.authSignUpText2));
        } else {
            activity.baomingText.setText(CopywriterConfig.getCopywriter(CopywriterConfig.authSignUpText3));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

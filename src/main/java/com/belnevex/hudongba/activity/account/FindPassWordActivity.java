/*
 * Hosts password recovery as a two-page ViewPager, with page 0 for phone and page 1 for email,
 * each a fragment handed to DynamicFragmentPagerAdapter. Two header indicators mirror the page.
 * Tapping an indicator moves the pager, and swiping reports through onPageSelected; both paths end
 * in selectPage, which keeps one indicator selected. currentIndex is the state these paths share.
 * The back button and the back key log the same event and close with an animation.
 */
package com.belnevex.hudongba.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.login.FindPswEmailFragment;
import com.belnevex.hudongba.activity.account.login.FindPswPhoneFragment;
import com.belnevex.hudongba.adapter.DynamicFragmentPagerAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.uiview.ManagePageTitleView;

import java.util.ArrayList;
import java.util.List;

public class FindPassWordActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private View rootView;
    private TextView titleView;
    private ManagePageTitleView phoneIndicator;
    private ManagePageTitleView emailIndicator;
    /**
     * One entry per page, taken in order from the first children of indicatorLayout; index i must
     * line up with pager page i.
     */
    private RelativeLayout[] indicatorItems;


    private LinearLayout indicatorLayout;
    /**
     * Its size sets the indicator array length and the upper bound in selectPage.
     */
    private List<View> pageViews = new ArrayList<>();

    private ViewPager viewPager;
    private DynamicFragmentPagerAdapter pagerAdapter;

    /**
     * Index of the selected indicator; selectPage compares against it to skip repeated selections.
     */
    private int currentIndex;

    private List<Fragment> pageFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_findpassword, null);
        setContentView(rootView);
        if (!MainApplication.activities.contains(this)) {
            MainApplication.activities.add(this);
        }
        showEmpty();
        initPages();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.activities.remove(this);
    }

    private void showEmpty() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText("返回");
        Button skipButton = (Button) findViewById(R.id.btn_title_bar_skip);
        skipButton.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleView.setText("找回密码");
        indicatorLayout = (LinearLayout) findViewById(R.id.layout_details_indicator);
        phoneIndicator = (ManagePageTitleView) findViewById(R.id.layout_details_base_indicator);
        emailIndicator = (ManagePageTitleView) findViewById(R.id.layout_details_comment_indicator);
        phoneIndicator.setTitle("通过手机找回");
        emailIndicator.setTitle("通过邮箱找回");
        viewPager = (ViewPager) findViewById(R.id.vp_details);
        // A limit of 2 covers both pages, so neither fragment is torn down when the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        skipButton.setOnClickListener(this);
        phoneIndicator.setOnClickListener(this);
        emailIndicator.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    /**
     * 设置ViewPager的Adapter和监听器
     */
    private void initPages() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Two inflated views give a page count of 2, matching the two fragments added below.
        pageViews.add(inflater.inflate(R.layout.fragment_findpsw, null));
        pageViews.add(inflater.inflate(R.layout.fragment_findpsw, null));

        FindPswPhoneFragment phoneFragment = new FindPswPhoneFragment();
        pageFragments.add(phoneFragment);

        FindPswEmailFragment emailFragment = new FindPswEmailFragment();
        pageFragments.add(emailFragment);

        pagerAdapter = new DynamicFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(pageFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // initIndicators already selects index 0 and sets currentIndex to 0, so the following
        // selectPage(0) returns early. It must run before selectPage, which reads indicatorItems.
        initIndicators();
        selectPage(0);
        viewPager.setCurrentItem(0);
    }

    private void initIndicators() {
        indicatorItems = new RelativeLayout[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            // Requires indicatorLayout to have at least as many children as pages, each a
            // RelativeLayout; otherwise the cast fails or a null is dereferenced.
            indicatorItems[i] = (RelativeLayout) indicatorLayout.getChildAt(i);
            indicatorItems[i].setSelected(false);
        }
        currentIndex = 0;
        indicatorItems[currentIndex].setSelected(true);
    }

    private void selectPage(int position) {
        // Out-of-range positions and the already selected one are ignored. With two pages, 2 and
        // -1 are dropped, and selecting 1 from 0 selects item 1 and then clears item 0.
        if (position < 0 || position > pageViews.size() - 1 || currentIndex == position) {
            return;
        }
        indicatorItems[position].setSelected(true);
        indicatorItems[currentIndex].setSelected(false);
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // ignored
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // ignored
    }

    @Override
    public void onPageSelected(int arg0) {
        selectPage(arg0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_back:
                StatisticsUtils.onEvent("forgetPwd_back");
                finishWithAnimation();
                break;
            case R.id.layout_details_base_indicator:
                // selectPage updates the indicator first. The page change then fires
                // onPageSelected, whose selectPage call returns early because currentIndex already
                // matches.
                selectPage(0);
                viewPager.setCurrentItem(0);
                StatisticsUtils.onEvent("forgetPwd_change_phone");
                break;
            case R.id.layout_details_comment_indicator:
                selectPage(1);
                viewPager.setCurrentItem(1);
                StatisticsUtils.onEvent("forgetPwd_change_email");
                break;
            default:
                break;
        }
    }

    @Override
    protected int getByteLength(String str) {
        String str1 = str.replaceAll("[^\\x00-\\xff]", "aa");
        return str1.length();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Logs the same event as the title-bar back button, then still passes the key to
            // super.
            StatisticsUtils.onEvent("forgetPwd_back");
            finishWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

}

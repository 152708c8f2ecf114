/*
 * Password-recovery screen with two tabs: a ViewPager holding a phone fragment and an email
 * fragment, with two tab views above it acting as indicators. Tapping a tab and swiping the pager
 * both go through selectPage, which keeps currentIndex and the selected state of indicatorItems in
 * step. onCreate must call showEmpty before initPager, because initPager uses the viewPager and
 * indicatorLayout that showEmpty looks up. The title-bar back button and the back key both call
 * finishWithAnimation.
 */
package com.belnevex.hudongba.activity.details;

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
import com.belnevex.hudongba.view.uiview.ManagePageTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回密码
 */
public class FindPassWordActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
    /**根view*/
    private View rootView;
    /**标题*/
    private TextView titleText;
    /**下标图标布局*/
    private LinearLayout indicatorLayout;
    /**下标 点击*/
    private ManagePageTitleView phoneTab;
    /**下标 点击*/
    private ManagePageTitleView emailTab;
    /**下标 滑动*/
    private ViewPager viewPager;
    /**滑动列表fragment*/
    private List<Fragment> fragments;
    /**滑动列表view*/
    private List<View> pageViews;
    /**adapter*/
    private DynamicFragmentPagerAdapter pagerAdapter;
    /**下标 点、按钮指示*/
    private RelativeLayout[] indicatorItems;
    /**当前页码*/
    private int currentIndex;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_findpassword, null);
        setContentView(rootView);
        // The contains check stops this instance from being registered twice in the shared
        // activity list.
        if (!MainApplication.activities.contains(this))
            MainApplication.activities.add(this);
        showEmpty();
        initPager();
        // The screen enters from the right while the previous one leaves to the left.
        overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * 默认布局
     */
    private void showEmpty() {
        LinearLayout btnCancel = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        btnCancel.setVisibility(View.VISIBLE);
        TextView textCancel = (TextView) findViewById(R.id.tv_title_bar_back_text);
        textCancel.setText("返回");
        Button btnSure = (Button) findViewById(R.id.btn_title_bar_skip);
        btnSure.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.tv_title_bar_title);
        titleText.setText("找回密码");
        indicatorLayout = (LinearLayout) findViewById(R.id.layout_details_indicator);
        phoneTab = (ManagePageTitleView) findViewById(R.id.layout_details_base_indicator);
        emailTab = (ManagePageTitleView) findViewById(R.id.layout_details_comment_indicator);
        phoneTab.setTitle("通过手机找回");
        emailTab.setTitle("通过邮箱找回");
        viewPager = (ViewPager) findViewById(R.id.vp_details);
        // With only two pages, a limit of 2 keeps the page that is not showing alive instead of
        // rebuilding it on every switch.
        viewPager.setOffscreenPageLimit(2);

        btnSure.setOnClickListener(this);
        phoneTab.setOnClickListener(this);
        emailTab.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<>();
        fragments = new ArrayList<>();
        // pageViews supplies only a count. It sizes the indicator array and bounds selectPage, so
        // it must have as many entries as fragments (two here).
        pageViews.add(inflater.inflate(R.layout.fragment_findpsw, null));
        pageViews.add(inflater.inflate(R.layout.fragment_findpsw, null));

        FindPswPhoneFragment   phoneFragment = new FindPswPhoneFragment();
        fragments.add(phoneFragment);
        FindPswEmailFragment emailFragment = new FindPswEmailFragment();
        fragments.add(emailFragment);
        pagerAdapter = new DynamicFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // initIndicators already sets currentIndex to 0 and selects indicator 0, so the following
        // selectPage(0) returns at its guard.
        initIndicators();
        selectPage(0);
        viewPager.setCurrentItem(0);
    }

    /**
     * 初始化下标点、按钮状态.
     */
    private void initIndicators() {
        indicatorItems = new RelativeLayout[pageViews.size()];
        RelativeLayout itemIndicator;
        for (int i = 0; i < pageViews.size(); i++) {
            // indicatorLayout must have at least pageViews.size() children, and each must be a
            // RelativeLayout; otherwise the cast or the setSelected call fails.
            itemIndicator = (RelativeLayout) indicatorLayout.getChildAt(i);
            indicatorItems[i] = itemIndicator;
            indicatorItems[i].setSelected(false);
        }
        currentIndex = 0;
        indicatorItems[currentIndex].setSelected(true);
    }

    /**
     * 指定页面选中
     *
     * @param position 指定页码
     */
    private void selectPage(int position) {
        // Out-of-range or unchanged positions are ignored. For example, with two pages, position 2
        // fails 2 > 1, and tapping the current tab returns immediately.
        if (position < 0 || position > pageViews.size() - 1 || currentIndex == position) {
            return;
        }
        // The new indicator is selected before the old one is cleared, and only then does
        // currentIndex move, so the old index is still available to clear.
        indicatorItems[position].setSelected(true);
        indicatorItems[currentIndex].setSelected(false);
        currentIndex = position;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The indicator is updated first. Changing the page then fires onPageSelected, whose
        // selectPage call returns early because currentIndex already matches.
        if (id == R.id.layout_details_base_indicator) {
            selectPage(0);
            viewPager.setCurrentItem(0);

        } else if (id == R.id.layout_details_comment_indicator) {
            selectPage(1);
            viewPager.setCurrentItem(1);

        } else if (id == R.id.layout_title_bar_back) {
            finishWithAnimation();

        }
    }

    @Override
    protected int getByteLength(String substring) {
        // Each char outside 0x00–0xFF counts as two. For example, "ab中" becomes "abaa", giving 4.
        // Since the count is done on UTF-16 units, a character stored as a surrogate pair counts
        // as 4.
        int valueLength = 0;
        String chinese = "[^\\x00-\\xff]";
        String temp = substring.replaceAll(chinese, "aa");
        valueLength = temp.length();
        return valueLength;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping the pager reaches the indicator through this callback.
        selectPage(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After finishing, the event is still passed to super, and its result is returned, so the
        // default back handling also sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }
}

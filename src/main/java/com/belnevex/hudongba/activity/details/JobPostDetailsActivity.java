/*
 * Detail screen for a job post with three swipeable pages, each a fragment under a matching tab
 * header: managing the post, likes, and comments. The id, type, title, cause and starting tab come
 * from intent extras and go to all three fragments in one shared Bundle. Swipes and tab clicks
 * both pass through selectTab, which moves the selected state between tab headers and refreshes
 * the page that became current. A broadcast receiver listening for three actions is registered in
 * onCreate and unregistered in onDestroy, and the share popup is shown only once a share entity is
 * set.
 */
package com.belnevex.hudongba.activity.details;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.DetailsPagerAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.fragment.CommentFragment;
import com.belnevex.hudongba.fragment.CommentFragment2;
import com.belnevex.hudongba.fragment.ManageFragment;
import com.belnevex.hudongba.view.SharePopupWindow2;
import com.belnevex.hudongba.view.uiview.ManagePageTitleView;

import java.util.ArrayList;
import java.util.List;

public class JobPostDetailsActivity extends BaseFragmentDetailsActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added to the application-wide activity list, and removed again in onDestroy.
        MainApplication.activityList.add(this);
        // The inflated root is kept as the anchor view for the share popup.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_enterprise_brief_details, null);
        setContentView(rootView);

        readIntentExtras();

        initViews();

        initPager();

        // The receiver gets the activity so it can call back into it, for example to update
        // counts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jooun.hudongba.details_details");
        filter.addAction("com.belnevex.hudongba.receive_share_entity");
        filter.addAction("com.belnevex.hudongba.receive_details_count");
        detailsReceiver = new DetailsCountReceiver(this);
        registerReceiver(detailsReceiver, filter);

        overridePendingTransition(R.anim.push_bottom_in, R.anim.fade_in);
    }

    private void readIntentExtras() {

        Intent intent = getIntent();
        if (null != intent) {
            infoId = intent.getStringExtra("id");
            infoType = intent.getStringExtra("infoType");
            counts = intent.getStringExtra("counts");
            pageTitle = intent.getStringExtra("pageTitle");
            cause = intent.getStringExtra("cause");
            // Missing "type" defaults to 4; initPager moves to a later page only for 2 or 3, so
            // any other value opens on the manage page.
            initialTab = intent.getIntExtra("type", 4);

        }

    }

    private void initViews() {

        LinearLayout backButton = (LinearLayout) findViewById(R.id.ll_back);
        backButton.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.tv_left);
        textView.setText("返回");

        Button optionButton = (Button) findViewById(R.id.btn_right);
        optionButton.setVisibility(View.GONE);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(pageTitle);
        tabContainer = (LinearLayout) findViewById(R.id.ll_title);
        manageTab = (ManagePageTitleView) findViewById(R.id.id_manage);
        likeTab = (ManagePageTitleView) findViewById(R.id.id_like);
        commentTab = (ManagePageTitleView) findViewById(R.id.id_comment);
        manageTab.setTitleText("管理招聘");
        likeTab.setTitleText("赞");
        commentTab.setTitleText("评论");

        mViewPager = (ViewPager) findViewById(R.id.activity_vPager);
        // All three pages are kept in memory, so switching tabs does not rebuild fragments.
        mViewPager.setOffscreenPageLimit(3);

        backButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);

        manageTab.setOnClickListener(this);
        likeTab.setOnClickListener(this);
        commentTab.setOnClickListener(this);

    }

    private void initPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.fragment_manage_page, null);
        View view2 = inflater.inflate(R.layout.fragment_commentlist, null);
        View view3 = inflater.inflate(R.layout.fragment_job_comment_page, null);
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);

        // One Bundle carries the same arguments to all three fragments, including the starting tab
        // as "position".
        Bundle bundle = new Bundle();
        bundle.putString("id", infoId);
        bundle.putString("infoType", infoType);
        bundle.putString("cause", cause);
        bundle.putInt("position", initialTab);

        ManageFragment manageFragment = new ManageFragment();
        // Each fragment gets its own callback holding the activity, so the three pages can report
        // back separately.
        manageFragment.setCallback(new DetailsManageCallback(this));
        manageFragment.b(bundle);
        pageFragments.add(manageFragment);

        CommentFragment2 commentFragment2 = new CommentFragment2();
        commentFragment2.setCallback(new DetailsLikeCallback(this));
        commentFragment2.b(bundle);
        pageFragments.add(commentFragment2);

        CommentFragment jobCommentFragment = new CommentFragment();
        jobCommentFragment.setCallback(new DetailsCommentCallback(this));
        jobCommentFragment.b(bundle);
        pageFragments.add(jobCommentFragment);

        pagerAdapter = new DetailsPagerAdapter(e());
        pagerAdapter.setFragments(pageFragments);
        mViewPager.a(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setOffscreenPageLimit(3);

        // Must run after pageViews is filled, because the number of tab headers is taken from its
        // size.
        initTabStates();

        // initialTab 2 opens the likes page (index 1) and 3 the comments page (index 2); for
        // example type 3 selects tab 2 and moves the pager there.
        if (initialTab == 2) {
            selectTab(1);
            mViewPager.setCurrentItem(1);
        } else if (initialTab == 3) {
            selectTab(2);
            mViewPager.setCurrentItem(2);
        }

    }

    private void initTabStates() {
        // Tab header i is the i-th child of the title container, so the layout must have at least
        // as many RelativeLayout children as there are pages.
        leaderTabs = new RelativeLayout[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            leaderTabs[i] = (RelativeLayout) tabContainer.getChildAt(i);
            leaderTabs[i].setSelected(false);
        }
        // Starts with the first header selected, matching the pager's first page.
        currentTab = 0;
        leaderTabs[currentTab].setSelected(true);
    }

    ShareEntity shareEntity = null;

    private TextView titleView;
    private LinearLayout tabContainer;
    private ViewPager mViewPager;
    private RelativeLayout leaderTabs[];// 分别显示对应的头部状态栏

    private ManagePageTitleView manageTab;
    private ManagePageTitleView likeTab;
    private ManagePageTitleView commentTab;

    private int currentTab;// 当前选中的标签

    private List pageViews = new ArrayList();
    private List pageFragments = new ArrayList();

    private DetailsPagerAdapter pagerAdapter;

    private View rootView;

    private String infoId;
    private String infoType;
    private String pageTitle;

    private String counts;

    private String cause;
    private DetailsCountReceiver detailsReceiver;

    private int initialTab;

    @Override
    public void onPageSelected(int position) {

        selectTab(position);

    }

    /**
     * Positions outside 0 to size minus one are ignored, and re-selecting the current tab does
     * nothing, so the page is not refreshed twice.
     */
    private void selectTab(int position) {
        if (position < 0) {
            return;
        }
        if (position > pageViews.size() - 1)
            return;

        if (currentTab == position) {
            return;
        }

        // The new header is selected before the old one is cleared; currentTab is updated only
        // after both.
        leaderTabs[position].setSelected(true);
        leaderTabs[currentTab].setSelected(false);

        currentTab = position;

        // The cast must match the order the fragments were added in initPager: manage, then likes,
        // then comments.
        Fragment fragment = (Fragment) pageFragments.get(position);
        switch (position) {
            case 0:
                ((ManageFragment) fragment).refresh();
                break;
            case 1:
                ((CommentFragment2) fragment).refresh();
                break;
            case 2:
                ((CommentFragment) fragment).refresh();
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    public void updateCountAndBroadcast(String manageCount, String likeCount,
                                        String reviewCount) {

        // Sums the manage count with the values updateCount returns for the two tabs; with counts
        // "10", manageCount "3" and updateCount returning 2 and 1, union is 6.
        int union = Integer.valueOf(manageCount).intValue() + commentTab.updateCount(reviewCount) + likeTab.updateCount(likeCount);

        Intent intent = new Intent("com.belnevex.hudongba.info.readed");
        intent.putExtra("id", infoId);
        intent.putExtra("infoType", infoType);
        intent.putExtra("type", "post");
        // Continuing that example, the broadcast carries originalCount 10 and currentCount 4, then
        // counts becomes "6" for the next call.
        intent.putExtra("originalCount", Integer.valueOf(counts).intValue());
        intent.putExtra("currentCount", Integer.valueOf(counts).intValue() - union);

        counts = union + "";

        sendBroadcast(intent);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_back:
                this.finishWithAnimation();
                break;
            case R.id.id_manage:
                selectTab(0);
                // selectTab runs before setCurrentItem, so when the pager then reports the page
                // change, currentTab already matches and no second refresh happens.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.id_comment:
                selectTab(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.id_like:
                selectTab(2);
                mViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }

    }

    private SharePopupWindow2 sharePopup;

    protected void showSharePopup() {

        // Nothing is shown until a share entity has been set.
        if (shareEntity != null) {
            sharePopup = new SharePopupWindow2(
                    this, new SharePopupListener2(this));
            sharePopup.setInfo(infoId, infoType);

            // A fully transparent background, with the popup pinned to the bottom centre of the
            // root view.
            sharePopup.getBackground().setAlpha(0);
            sharePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * Picks the share icon for the post type: type 1 returns the "on" variant, any other value the
     * plain one, and an unlisted or null infoType falls back to the activity icons.
     */
    final int shareIconRes(int type) {
        if ("article".equals(infoType)) {
            if (1 == type)
                return R.drawable.bottom_share_wechat_on;
            else
                return R.drawable.bottom_share_wechat;
        } else if ("vote".equals(infoType)) {
            if (1 == type)
                return R.drawable.bottom_share_wechat_on_vote;
            else
                return R.drawable.bottom_share_wechat_vote;
        } else if ("party".equals(infoType)) {
            if (1 == type)
                return R.drawable.bottom_share_wechat_on_party;
            else
                return R.drawable.bottom_share_wechat_party;
        } else if ("recruit".equals(infoType)) {
            if (1 == type)
                return R.drawable.bottom_share_wechat_on_recruit;
            else
                return R.drawable.bottom_share_wechat_recruit;
        } else if ("job".equals(infoType)) {
            if (1 == type)
                return R.drawable.bottom_share_wechat_on_news;
            else
                return R.drawable.bottom_share_wechat_news;
        } else if ("welfare".equals(infoType)) {
            if (1 == type)
                return R.drawable.bottom_share_wechat_on_welfare;
            else
                return R.drawable.bottom_share_wechat_welfare;
        } else {
            if (1 == type)
                return R.drawable.bottom_share_wechat_on_activity;
            else
                return R.drawable.bottom_share_wechat_activity;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a resultCode of 10011 carrying an intent updates the page title, from its "title"
        // extra; base handling still runs for every other result.
        if (10011 == resultCode) {

            if (null == data) {
                return;
            }

            String title = data.getStringExtra("title");
            titleView.setText(title);

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in onCreate.
        if (MainApplication.activityList.contains(this)) {
            MainApplication.activityList.remove(this);
        }

        // Pairs with registerReceiver in onCreate; onCreate always registers it, so the receiver
        // is non-null here.
        unregisterReceiver(detailsReceiver);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Leaves with the same bottom-out animation as the back button.
                this.finishWithAnimation();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Session analytics are paused and resumed together with the activity.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}

/*
 * Hosts a four-tab management screen whose first page is a RecruitManageFragment, followed by
 * signup, comment and like fragments in a ViewPager under a row of tab views. onCreate reads the
 * intent extras, builds the title bar and tabs, creates the fragments and adapter, and registers a
 * broadcast receiver for four actions. The order matters because later steps read the extras and
 * the views found earlier. Tab taps and pager swipes both end in selectTab, which keeps
 * currentIndex and the highlighted tab in step and calls a hook on the fragment now shown.
 * shareEntity, when set, supplies the signup page's export URL and SMS counts.
 */
package com.belnevex.hudongba.activity.details;

import android.content.Context;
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
import com.belnevex.hudongba.a.DetailsPagerAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.c.CommentFragment;
import com.belnevex.hudongba.c.CommentFragment2;
import com.belnevex.hudongba.c.RecruitManageFragment;
import com.belnevex.hudongba.c.SignupFragment;
import com.belnevex.hudongba.qrbarcode.CaptureActivity;
import com.belnevex.hudongba.view.SharePopupWindow2;
import com.belnevex.hudongba.view.uiview.ManagePageTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own pager and to clicks on every tab and title-bar control, so one instance
 * routes all navigation on this screen.
 */
public class RecruitPostDetailsActivity extends BaseFragmentDetailsActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private LinearLayout tabContainer;
    private ManagePageTitleView manageTab, signupTab, likeTab, commentTab;
    /**
     * Index of the tab and page currently highlighted; initTabViews sets it to 0, and selectTab
     * replaces it only after its range and same-index checks pass.
     */
    private int currentIndex;
    private TextView titleView;
    private ViewPager viewPager;
    private View rootView;
    private DetailsPagerAdapter pagerAdapter;
    private RecruitDetailsReceiver detailsReceiver;
    /**
     * Package-visible and null until assigned; while null, the signup page gets an empty URL and
     * showSharePopup does nothing.
     */
    ShareEntity shareEntity;
    private SharePopupWindow2 sharePopup;

    /**
     * Copied from the launching intent. countsText must hold a decimal integer when
     * sendReadedBroadcast runs, which overwrites it with the summed tab values.
     */
    private String detailId, infoType, countsText, pageTitle,cause;
    /**
     * Start page: 1, 2 or 3 jump to that tab, and 4 (the intent default) stays on tab 0. It is
     * also passed to the fragments as "position".
     */
    private int type;
    /**
     * Filled from tabContainer's children in order, so child i must be the tab for page i.
     */
    private RelativeLayout[] tabViews;
    /**
     * Only its size is used: it sizes tabViews and bounds selectTab, and its inflated layouts are
     * not given to the pager.
     */
    private List<View> pageViews = new ArrayList<View>();
    /**
     * The fragment at index i backs pager page i, and selectTab casts it to a fixed type: 0
     * RecruitManageFragment, 1 SignupFragment, 2 CommentFragment2, 3 CommentFragment.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private Context context = null;

    /**
     * Moves the highlight and notifies the newly shown fragment. A tap calls this before
     * setCurrentItem, so the onPageSelected that follows sees the same index and returns, and each
     * hook runs once per switch.
     */
    private void selectTab(int paramInt) {
        // Indexes outside 0 to 3 are ignored when there are four pages.
        if (paramInt < 0 || paramInt > pageViews.size() - 1)
            return;
        if (currentIndex == paramInt) return;
        // The old tab is cleared through currentIndex before that field is updated, so this order
        // must be kept.
        tabViews[paramInt].setSelected(true);
        tabViews[currentIndex].setSelected(false);
        currentIndex = paramInt;

        Fragment fragment = fragments.get(paramInt);
        switch (paramInt) {
            case 0:
                RecruitManageFragment manage = ((RecruitManageFragment) fragment);
                manage.B();
                break;
            case 1:
                SignupFragment signup = ((SignupFragment) fragment);
                String url = "";
                // Without a share entity, the SMS counts are skipped and the URL passed below
                // stays empty.
                if (shareEntity != null) {
                    url = shareEntity.exportUrl;
                    signup.b(shareEntity.groupSmsCount, shareEntity.inviteSmsCount);
                }
                signup.a(url);
                break;
            case 2:
                ((CommentFragment2) fragment).B();
                break;
            case 3:
                ((CommentFragment) fragment).B();
                break;
        }
    }

    /**
     * 根据信息类型获取页卡图标资源
     *
     * @return tabIndex为1时与其他时返回不同的图标
     */
    final int getTabIconRes(int tabIndex) {
        // A null or unlisted infoType falls to the final branch. For example, "job" with tabIndex
        // 1 gives job_analize_signup_sign, and with any other index it gives
        // job_analize_signup_j_sign.
        if ("article".equals(infoType)) {
            if (tabIndex == 1) {
                return R.drawable.party_analize_dsignup_sign;
            } else {
                return R.drawable.party_analize_dsignup_d_sign;
            }
        } else if ("vote".equals(infoType)) {
            if (tabIndex == 1) {
                return R.drawable.party_analize_vote_sign;
            } else {
                return R.drawable.party_analize_vote_v_sign;
            }
        } else if ("party".equals(infoType)) {
            if (tabIndex == 1) {
                return R.drawable.party_analize_sign;
            } else {
                return R.drawable.party_analize_sign_i;
            }
        } else if ("recruit".equals(infoType)) {
            if (tabIndex == 1) {
                return R.drawable.recruit_analize_sign;
            } else {
                return R.drawable.recruit_analize_sign_i;
            }
        } else if ("job".equals(infoType)) {
            if (tabIndex == 1) {
                return R.drawable.job_analize_signup_sign;
            } else {
                return R.drawable.job_analize_signup_j_sign;
            }
        } else if ("welfare".equals(infoType)) {
            if (tabIndex == 1) {
                return R.drawable.welfare_analize_sign;
            } else {
                return R.drawable.welfare_analize_sign_w;
            }
        } else {
            if (tabIndex == 1) {
                return R.drawable.party_analize_signup_sign;
            } else {
                return R.drawable.party_analize_signup_sign_s;
            }
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent, the fields keep their defaults and type stays 0, which, like 4, opens on
        // tab 0.
        if (intent == null) return;
        detailId = intent.getStringExtra("id");
        infoType = intent.getStringExtra("infoType");
        countsText = intent.getStringExtra("counts");
        pageTitle = intent.getStringExtra("pageTitle");
        cause =  intent.getStringExtra("cause");
        type = intent.getIntExtra("type", 4); // 4代表就是不做任何跳转
    }

    /**
     * Must run before initFragments, because it finds tabContainer and viewPager, which the tab
     * and adapter setup need.
     */
    private void initTitleViews() {
        LinearLayout returnView = (LinearLayout) findViewById(R.id.title_return);
        returnView.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.title_return_textview);
        textView.setText("返回");
        Button rightButton = (Button) findViewById(R.id.title_button_right);
        rightButton.setText(R.string.manage_scan);
        // The scan button is hidden with GONE, so the scan branch in onClick is reached only if it
        // is made visible again.
        rightButton.setVisibility(View.GONE);

        titleView = (TextView) findViewById(R.id.title_textview);
        titleView.setText(pageTitle);

        tabContainer = (LinearLayout) findViewById(R.id.manage_title_tab);
        manageTab = (ManagePageTitleView) findViewById(R.id.more_page_title_ic);
        signupTab = (ManagePageTitleView) findViewById(R.id.manage_delete_people);
        likeTab = (ManagePageTitleView) findViewById(R.id.manage_signup_msg);
        commentTab = (ManagePageTitleView) findViewById(R.id.see_signup_data);
        manageTab.a("管理招募");
        signupTab.a("报名");
        commentTab.a("评论");
        likeTab.a("赞");

        viewPager = (ViewPager) findViewById(R.id.vPager);
        // Four pages with a limit of 4 keep every fragment alive, so tab switches do not recreate
        // pages.
        viewPager.setOffscreenPageLimit(4);

        manageTab.setOnClickListener(RecruitPostDetailsActivity.this);
        signupTab.setOnClickListener(RecruitPostDetailsActivity.this);
        likeTab.setOnClickListener(RecruitPostDetailsActivity.this);
        commentTab.setOnClickListener(RecruitPostDetailsActivity.this);
        rightButton.setOnClickListener(RecruitPostDetailsActivity.this);
        returnView.setOnClickListener(RecruitPostDetailsActivity.this);

    }

    private void initFragments() {
        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews.add(inflater.inflate(R.layout.recruit_manage_page, null));
        pageViews.add(inflater.inflate(R.layout.party_manage_signup, null));
        pageViews.add(inflater.inflate(R.layout.party_manage_like, null));
        pageViews.add(inflater.inflate(R.layout.manage_comment_page, null));

        // A single bundle with the id, infoType, cause and start type (as "position") is shared by
        // all four fragments.
        Bundle bundle = new Bundle();
        bundle.putString("id", detailId);
        bundle.putString("infoType", infoType);
        bundle.putString("cause", cause);
        bundle.putInt("position", type);
        RecruitManageFragment manage = new RecruitManageFragment();
        manage.b(bundle);
        manage.a(new RecruitManageListener(this));
        fragments.add(manage);
        // The signup fragment gets the bundle but no listener.
        SignupFragment signup = new SignupFragment();
        signup.b(bundle);
        fragments.add(signup);
        CommentFragment2 comment = new CommentFragment2();
        comment.a(new RecruitCommentListener(this));
        comment.b(bundle);
        fragments.add(comment);
        CommentFragment like = new CommentFragment();
        like.a(new RecruitLikeListener(this));
        like.b(bundle);
        fragments.add(like);

        // The adapter receives the fragments in index order, which is what makes page i match
        // fragments.get(i).
        pagerAdapter = new DetailsPagerAdapter(e());
        pagerAdapter.a(fragments);
        viewPager.a(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // Resets currentIndex to 0 before the jump below, so selectTab can move to the requested
        // tab.
        initTabViews();

        // 进行跳转
        if (type == 2) {
            // selectTab runs before setCurrentItem so the fragment hook is not run twice.
            selectTab(2);
            viewPager.setCurrentItem(2);
        } else if (type == 3) {
            selectTab(3);
            viewPager.setCurrentItem(3);
        } else if (type == 1) {
            selectTab(1);
            viewPager.setCurrentItem(1);
        }
    }

    private void initTabViews() {
        // tabContainer must hold at least as many RelativeLayout children as there are pages.
        tabViews = new RelativeLayout[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            tabViews[i] = (RelativeLayout) tabContainer.getChildAt(i);
            tabViews[i].setSelected(false);
        }
        currentIndex = 0;
        tabViews[currentIndex].setSelected(true);
    }

    //OnPageChangeListener监听事件
    @Override
    public void onPageSelected(int position) {
        // Reached on swipes and after setCurrentItem; in the second case the index already matches
        // and selectTab returns.
        selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
    }

    /**
     * 发送已读广播，currentCount为原计数减去各页卡返回的数值之和
     *
     * @param signCountStr    交给报名页卡的值
     * @param likeCountStr    交给赞页卡的值
     * @param commentCountStr 交给评论页卡的值
     */
    public void sendReadedBroadcast(String signCountStr, String likeCountStr, String commentCountStr) {
        // The three tab b() results are summed. With countsText "8" and returns of 1, 2 and 0,
        // originalCount is 8, currentCount is 5, and countsText becomes "3".
        int result = 0;
        result += signupTab.b(signCountStr);
        result += commentTab.b(commentCountStr);
        result += likeTab.b(likeCountStr);
        Intent intent = new Intent("com.belnevex.hudongba.info.readed");
        intent.putExtra("id", detailId);
        intent.putExtra("infoType", infoType);
        intent.putExtra("type", "post");
        // Integer.valueOf throws NumberFormatException when countsText is null or not numeric.
        intent.putExtra("originalCount", Integer.valueOf(countsText).intValue());
        intent.putExtra("currentCount", Integer.valueOf(countsText) - result);
        countsText = String.valueOf(result);
        sendBroadcast(intent);
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {

    }

    protected void showSharePopup() {
        // Each call builds a new popup with a transparent background, anchored to the bottom
        // center of rootView.
        if (shareEntity == null) return;
        sharePopup = new SharePopupWindow2(this, new RecruitSharePopupListener(this));
        sharePopup.a(detailId, infoType);
        sharePopup.getBackground().setAlpha(0);
        sharePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 结果码9091时清零短信邀请数，结果码10011时用返回的标题更新标题栏
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked regardless of requestCode.
        if (resultCode == 9091) {
            if (shareEntity != null) shareEntity.inviteSmsCount = 0;
        } else if (resultCode == 10011) {
            // A 10011 result without data returns here and skips super.onActivityResult.
            if (null == data) return;
            String title = data.getStringExtra("title");
            titleView.setText(title);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.title_button_right: // 扫码签到

                // context was set to this activity in onCreate.
                com.umeng.analytics.MobclickAgent.onEvent(context, "manage_signin");

                // The scan screen takes the item id under "infoId".
                Intent intent = new Intent(RecruitPostDetailsActivity.this, CaptureActivity.class);
                intent.putExtra("infoId", detailId);
                intent.putExtra("infoType", infoType);
                startActivity(intent);
                break;

            case R.id.title_return: // 返回

                finishWithAnimation();
                break;

            case R.id.more_page_title_ic: // 管理页卡

                // Each tab tap calls selectTab before setCurrentItem, so the fragment hook fires
                // only once.
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;

            case R.id.manage_delete_people: // 报名页卡

                selectTab(1);
                viewPager.setCurrentItem(1);
                break;

            case R.id.see_signup_data: // 评论页卡

                selectTab(2);
                viewPager.setCurrentItem(2);
                break;

            case R.id.manage_signup_msg: // 赞页卡

                selectTab(3);
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Added here and removed in onDestroy.
        MainApplication.b.add(this);

        LayoutInflater factory = LayoutInflater.from(this);
        // Kept in a field as the anchor for the share popup.
        rootView = factory.inflate(R.layout.manage_recruit_page, null);
        setContentView(rootView);
        context = this;

        // 获取通过意图传过来的值
        readIntentExtras();

        // 初始化标题bar
        initTitleViews();

        // 初始化页卡内容区
        initFragments();

        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jooun.hudongba.details_details");
        filter.addAction("com.belnevex.hudongba.receive_share_entity");
        filter.addAction("com.belnevex.hudongba.receive_details_count");
        filter.addAction("com.belnevex.hudongba.party_sign_qr");
        detailsReceiver = new RecruitDetailsReceiver(this);
        // onDestroy unregisters this same instance.
        registerReceiver(detailsReceiver, filter);

        // Sets the enter transition; finishWithAnimation, inherited from
        // BaseFragmentDetailsActivity, handles the exit.
        overridePendingTransition(R.anim.push_down_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The contains check skips removal when the entry is already gone.
        if (MainApplication.b.contains(this)) {
            MainApplication.b.remove(this);
        }
        unregisterReceiver(detailsReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:  // 返回

                finishWithAnimation();
                break;
        }
        // The back key still reaches the superclass after finishWithAnimation.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng session tracking: onPause here pairs with onResume below.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}

package com.belnevex.hudongba.activity.account;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.belnevex.hudongba.adapter.DetailsPagerAdapter;
import com.belnevex.hudongba.activity.NotificationSetActivity;
import com.belnevex.hudongba.activity.details.BaseFragmentDetailsActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.fragment.NoticeFragment;
import com.belnevex.hudongba.fragment.RealtimeFragment;
import com.belnevex.hudongba.db.NoticeCursor;
import com.belnevex.hudongba.db.NoticeDbContract;
import com.belnevex.hudongba.db.NoticeItem;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.engine.manager.DataManager;
import com.belnevex.hudongba.view.uiview.ManagePageTitleView;

import java.util.ArrayList;
import java.util.List;

/*
 * 消息中心页面
 */
public class MessageDetailsActivity extends BaseFragmentDetailsActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private View rootView;

    /**
     * 广播接收器
     */
    private ResetReceiver msgReceiver;

    private TextView titleView;

    private LinearLayout tabContainer;

    private ViewPager viewPager;

    /**
     * Tab headers. realtimeTab shows the summed unread count; systemTab shows
     * AppConfig.mineTipCount.
     */
    private ManagePageTitleView realtimeTab, systemTab;
    private RelativeLayout[] tabItems;
    private int currentTab;

    private DetailsPagerAdapter pagerAdapter;

    private List tabViews = new ArrayList();

    private List fragments = new ArrayList();

    private String detailId, infoType;

    /**
     * Sum of unread counts over all notice items, recomputed by countUnread.
     */
    int unreadCount = 0;

    private String badgeText = "0";

    /**
     * 上下文
     */
    private Context context = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.activities.add(this);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_message_main, null);
        setContentView(rootView);
        context = this;
        handleIntent();
        initViews();
        initPagers();

        // 实例化IntentFilter对象
        IntentFilter filter = new IntentFilter();
        // This first action is also what PersonalNoticeActivity sends after resetting the "mine"
        // count.
        filter.addAction("com.belnevex.hudongba.show.menu.recommend.dot");
        filter.addAction("com.belnevex.hudongba.update_tip_cout");
        filter.addAction("com.belnevex.hudongba.info.readed");
        // 注册广播接收
        msgReceiver = new ResetReceiver(this);
        // Registered here and released in onDestroy. The null check there covers an onCreate that
        // stopped before reaching this point.
        registerReceiver(msgReceiver, filter);
        overridePendingTransition(R.anim.push_in_from_right,
                R.anim.push_no_animation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgReceiver != null)
            unregisterReceiver(msgReceiver);
    }

    private void handleIntent() {
        if (getIntent() != null) {

        }
    }

    private void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_back)).setText("返回");
        Button btnMore = (Button) findViewById(R.id.btn_more);
        btnMore.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("消息");
        tabContainer = (LinearLayout) findViewById(R.id.title_tab_container);

        realtimeTab = (ManagePageTitleView) findViewById(R.id.act_realtime_fm);
        systemTab = (ManagePageTitleView) findViewById(R.id.act_notice_fm);
        realtimeTab.setTitle("及时通讯");
        systemTab.setTitle("系统消息");

        viewPager = (ViewPager) findViewById(R.id.manage_pager_container);
        viewPager.setOffscreenPageLimit(2);

        btnMore.setOnClickListener(this);

        realtimeTab.setOnClickListener(this);
        systemTab.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    private void initPagers() {
        // Observes the notice URI and its descendants. The Handler is created on the main thread,
        // so change callbacks are delivered there.
        this.getContentResolver().registerContentObserver(
                NoticeDbContract.CONTENT_URI, true,
                new MessageObserver(this, new Handler()));
        // countUnread must run before updateBadge, which only shows the value it leaves in
        // unreadCount.
        countUnread();
        updateBadge(unreadCount);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Within this class only the size of tabViews is used. It sets how many tab headers are
        // read and the valid index range in selectTab.
        tabViews.add(inflater.inflate(R.layout.common_gridview_two, null));
        tabViews.add(inflater.inflate(R.layout.common_gridview_two, null));

        RealtimeFragment realtimeFragment = new RealtimeFragment();
        // Order matters: index 0 is RealtimeFragment and index 1 is NoticeFragment, which
        // selectTab casts for index 1.
        fragments.add(realtimeFragment);
        NoticeFragment noticeFragment = new NoticeFragment();
        fragments.add(noticeFragment);
        pagerAdapter = new DetailsPagerAdapter(e());
        pagerAdapter.setFragments(fragments);

        viewPager.a(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        initTabItems();
        // This call returns at once because initTabItems already made tab 0 current; the highlight
        // comes from there.
        selectTab(0);
        viewPager.setCurrentItem(0);
        systemTab.setTipCount(AppConfig.mineTipCount + "");
    }

    private void initTabItems() {
        tabItems = new RelativeLayout[tabViews.size()];
        for (int i = 0; i < tabViews.size(); i++) {
            // The header container needs at least as many RelativeLayout children as there are
            // pages, in page order.
            tabItems[i] = (RelativeLayout) tabContainer.getChildAt(i);
            tabItems[i].setSelected(false);
        }
        currentTab = 0;
        tabItems[currentTab].setSelected(true);
    }

    /**
     * tab选择
     *
     * @param index
     */
    private void selectTab(int index) {
        // Out-of-range indexes and re-selecting the current tab are ignored. As a result, the
        // refresh below runs only when the tab actually changes.
        if (index < 0 || index > tabViews.size() - 1 || currentTab == index) {
            return;
        }
        tabItems[index].setSelected(true);
        tabItems[currentTab].setSelected(false);
        currentTab = index;
        Bundle bundle = new Bundle();
        bundle.putString("id", detailId);
        bundle.putString("infoType", infoType);

        Fragment fm = (Fragment) fragments.get(index);
        switch (index) {
            case 0:

                break;
            case 1:
                NoticeFragment noticeFragment = (NoticeFragment) fm;
                noticeFragment.refresh();

                // Opening the system tab counts as reading it: the shared count is zeroed and the
                // badge shows "0".
                AppConfig.mineTipCount = 0;
                systemTab.setTipCount(AppConfig.mineTipCount + "");

                break;

            default:
                break;
        }

    }

    @Override
    public void onPageSelected(int index) {
        selectTab(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.abc_fade_in,
                R.anim.push_out_to_right);
    }

    /**
     * A null cursor leaves the count at 0. For example, items holding 2, 0 and 3 unread give a
     * total of 5.
     */
    final void countUnread() {
        unreadCount = 0;
        NoticeCursor noticeCursor = DataManager.getInstance().getNoticeCursor();
        if (noticeCursor != null) {
            List lst = noticeCursor.getItems();
            for (Object obj : lst) {
                NoticeItem item = (NoticeItem) obj;
                unreadCount = unreadCount + item.getUnreadCount();
            }
        }
    }

    /**
     * 更新tab小红点
     *
     * @param unread
     */
    final void updateBadge(int unread) {
        // The count is shown as text, so 5 becomes "5".
        int num = Integer.valueOf(unread);
        realtimeTab.setTipCount(num + "");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finishWithAnimation();
                break;
            case R.id.btn_more:
                startActivity(new Intent(this, NotificationSetActivity.class));
                break;
            case R.id.act_realtime_fm:
                selectTab(0);
                viewPager.setCurrentItem(0);

                break;
            case R.id.act_notice_fm:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithAnimation();
                break;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd("消息中心页");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart("消息中心页");
    }
}

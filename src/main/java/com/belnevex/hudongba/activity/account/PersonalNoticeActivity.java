/*
 * Shows the current user's notices in a ListView whose adapter is given the notices list once, in
 * initData. fetchNotices asks NoticeListApi for page pageIndex with a page size of "100" and hands
 * the reply to FetchNoticesCallback. refreshFromDb reloads the list from NoticeDao in place, and
 * clearNotices empties the list, the stored rows and the visible list together. A tap on the load
 * layout repeats the request, and the more button opens MorePopupWindow only when at least one
 * notice is loaded. initSessionAndShare sets the mine tip count to zero and broadcasts the counts
 * and resetAction.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.NoticeListApi;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.NoticeAdapter;
import com.belnevex.hudongba.activity.BaseActivity;
import com.belnevex.hudongba.dao.NoticeDao;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.MorePopupWindow;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的消息通知列表页面
 */
public class PersonalNoticeActivity extends BaseActivity implements View.OnClickListener {

    private View rootView;

    /**
     * Action of the broadcast sent by initSessionAndShare; a receiver must register this exact
     * string.
     */
    public final String resetAction = "com.belnevex.hudongba.reset.current.mynotice";
    /**
     * Stays 1 in this class, so every request asks for the first page.
     */
    private int pageIndex = 1;
    private Button moreButton;
    private MorePopupWindow morePopup;

    ListView noticeList;
    NoticeAdapter noticeAdapter;
    /**
     * Never reassigned: refreshFromDb and clearNotices change it in place and then call
     * notifyDataSetChanged on the adapter that was given it.
     */
    List notices = new ArrayList();
    NoticeDao noticeDao;

    RelativeLayout sectionOne;

    /**
     * 加载布局
     */
    RelativeLayout loadLayout;

    /**
     * 空布局
     */
    RelativeLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here so that rootView can serve as the parent view when the popup is shown.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_personal_notice_main, null);
        setContentView(rootView);
        initViews();
        initData();
        overridePendingTransition(R.anim.push_in_from_right,
                R.anim.push_no_animation);
    }

    private void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_back)).setText(R.string.av_msg_title);
        moreButton = (Button) findViewById(R.id.btn_more);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.av_personal_notice);
        noticeList = (ListView) findViewById(R.id.personal_notice_listview);

        emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_notice);
        TextView message = (TextView) findViewById(R.id.tv_no_message_hint);
        message.setText(R.string.av_no_message_hint);

        sectionOne = (RelativeLayout) findViewById(R.id.personal_notice_section_one);
        loadLayout = (RelativeLayout) findViewById(R.id.rl_load_box);
        ImageView loadingIcon = (ImageView) findViewById(R.id.iv_load_icon);
        ((AnimationDrawable) loadingIcon.getDrawable()).start();

        loadLayout.setOnClickListener(this);

        backLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    private void initData() {
        // The list is always empty on creation, so the DAO, the adapter and the first request are
        // set up once for each instance.
        if (notices.size() == 0) {
            noticeDao = new NoticeDao(this);
            noticeAdapter = new NoticeAdapter(this);
            noticeAdapter.setData(notices);
            noticeList.setAdapter(noticeAdapter);
            // 请求网络
            fetchNotices();
            noticeList.setOnItemLongClickListener(new NoticeLongClickListener(this));
        }
    }

    private void fetchNotices() {
        new NoticeListApi().getNoticeList(AppConfig.getUserId(),
                pageIndex + "", "100", new FetchNoticesCallback(this));
    }

    final void refreshFromDb() {
        List lst = noticeDao.queryAll(AppConfig.getUserId());
        // A null or empty query result leaves the current list as it is instead of wiping it.
        if (lst != null && lst.size() > 0) {
            notices.clear();
            notices.addAll(lst);
            noticeList.setVisibility(View.VISIBLE);
            noticeAdapter.notifyDataSetChanged();
        }
        // The empty state is shown only when no notices are loaded.
        if (notices.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showMorePopup() {
        // With no notices, the more button does nothing.
        if (notices.size() >= 1) {
            morePopup = new MorePopupWindow(this, new MorePopupListener(this));
            // An alpha of 0 makes the popup's background fully transparent.
            morePopup.getBackground().setAlpha(0);
            morePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void exitWithAnimation() {
        finish();
        overridePendingTransition(R.anim.abc_fade_in,
                R.anim.push_out_to_right);
    }

    protected void initSessionAndShare() {
        // Set to zero before the extras are filled, so the broadcast carries 0 for "mine" along
        // with the current recommend count.
        AppConfig.mineTipCount = 0;
        Intent recommendIntent = new Intent(
                "com.belnevex.hudongba.show.menu.recommend.dot");
        recommendIntent.putExtra("recommend", AppConfig.recommendTipCount);
        recommendIntent.putExtra("mine", AppConfig.mineTipCount);
        sendBroadcast(recommendIntent);
        Intent cleanAction = new Intent(resetAction);
        sendBroadcast(cleanAction);
    }

    protected void clearNotices() {
        // The adapter and DAO are created in initData, so these checks let this run before that.
        if (notices != null) {
            notices.clear();
        }
        if (noticeAdapter != null) {
            noticeAdapter.notifyDataSetChanged();
        }
        if (noticeDao != null) {
            // Deletes the current user's stored notices, so a later refreshFromDb finds nothing
            // and the empty state stays.
            noticeDao.deleteAll(AppConfig.getUserId());
        }
        noticeList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitWithAnimation();
                break;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_load_box:
                fetchNotices();
                break;
            case R.id.back_layout:
                exitWithAnimation();
                break;
            case R.id.btn_more:
                showMorePopup();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics page end here pairs with the page start in onResume, and both use the same
        // page name.
        com.umeng.analytics.MobclickAgent.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd("消息中心页");
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart("消息中心页");
    }
}

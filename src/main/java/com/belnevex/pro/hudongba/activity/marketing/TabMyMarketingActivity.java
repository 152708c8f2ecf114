/*
 * Hosts a seven-page tab strip of marketing activity lists, one page per activity kind plus an
 * "all" page, built from two parallel lists of fragments and titles. The pager and indicator are
 * wired in initView through IndicatorViewPager, and a private adapter supplies each tab's sized
 * title view and its fragment. Tab clicks switch pages, toggle the verification entry, reset the
 * shared AppConfig.publishStatus and notify an optional external Handler. selectTab maps a
 * draft-type code to a page index and depends on that list order. A broadcast receiver is
 * registered at setup and unregistered in onDestroy.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.DraftActivity;
import com.belnevex.hudongba.activity.manage.audit.DraftList;
import com.belnevex.hudongba.base.BaseTabActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.Indicator;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.ScrollIndicatorView;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.slidebar.ColorBar;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.transition.OnTransitionTextListener;
import com.belnevex.hudongba.view.uiview.ConflictViewPager;
import com.belnevex.pro.hudongba.activity.marketing.promotion.FissionListFragment;
import com.belnevex.pro.hudongba.activity.marketing.promotion.LuckDrawFragment;
import com.belnevex.pro.hudongba.activity.marketing.promotion.LuckDrawFragment2;
import com.belnevex.pro.hudongba.activity.marketing.promotion.MarketingAllPartyFragment;
import com.belnevex.pro.hudongba.activity.marketing.promotion.MarketingManageFragment;
import com.belnevex.pro.hudongba.activity.marketing.promotion.PromotionListFragment;
import com.belnevex.pro.hudongba.activity.marketing.promotion.PromotionListFragment2;
import com.belnevex.pro.hudongba.request.UserPartyRequest;
import com.belnevex.pro.hudongba.utils.CopywriterHelper;
import com.belnevex.pro.hudongba.utils.WeChatShare;

import java.util.ArrayList;
import java.util.List;

public class TabMyMarketingActivity extends BaseTabActivity implements View.OnClickListener {

    static final String TAG = TabMyMarketingActivity.class.getSimpleName();
    /**
     * Page order here must match titles and the hard-coded indices in selectTab; index i of this
     * list is shown under titles.get(i).
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabFragmentAdapter tabAdapter;
    private ScrollIndicatorView tabsIndicator;
    private ConflictViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflater;
    TextView verificationView; //核销
    List<String> titles = new ArrayList<>();
    private View contentView;
    private WeChatShare pageUtils;
    private String firstParam = "";
    private String secondParam = "";
    private String currentType = "";
    /**
     * Starts empty and is not assigned in this class, so the blank check in initView passes and
     * the initial tab is chosen from CopywriterHelper.NOT_FOUND_VALUE.
     */
    String pendingType = "";
    int pendingCount = 0;

    private ImageView dragView;

    private Handler messageHandler;

    /**
     * Gets a pooled Message carrying the string "1" under key "message" and posts it to the
     * handler set through setHandler. It is called on every tab selection, and nothing is sent
     * while no handler has been set.
     */
    final void notifyHandler() {
        Message message = Message.obtain();
        Bundle data = new Bundle();
        data.putString("message", "1");
        message.setData(data);
        if (messageHandler != null) {
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Replaces any previously set handler; passing null stops notifyHandler from sending.
     */
    public void setHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // White status bar; the light-status-bar flag below switches its icons and text to dark so
        // they stay visible on white.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        //设置状态栏黑色字体图标
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // The root view is kept in contentView as well as set as the content, so that reference
        // exists before initView runs.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_my_marketing, null);
        setContentView(contentView);

        initView();
    }

    private void initView() {

        pageUtils = new WeChatShare();
        pageUtils.register(this);

        tabsIndicator = (ScrollIndicatorView) findViewById(R.id.tabs);
        viewPager = (ConflictViewPager) findViewById(R.id.vp_home);
        verificationView = (TextView) findViewById(R.id.verification);
        verificationView.setOnClickListener(this);

        dragView = (ImageView) findViewById(R.id.iv_drag);
        dragView.setOnClickListener(this);

        // A limit of 6 on either side of the current page keeps all seven fragments alive, so
        // switching tabs does not destroy and recreate their views.
        viewPager.setOffscreenPageLimit(6);

        findViewById(R.id.iv_back_arrow).setOnClickListener(this);

        PromotionListFragment2 promotionListFragment2 = new PromotionListFragment2();//H5宣传页
        LuckDrawFragment2 luckDrawFragment2 = new LuckDrawFragment2();//抽奖
        PromotionListFragment promotionListFragment = new PromotionListFragment(); //填表
        FissionListFragment fissionListFragment = new FissionListFragment(); //裂变
        LuckDrawFragment luckDrawFragment = new LuckDrawFragment();//拼团
        MarketingManageFragment marketingManageFragment = new MarketingManageFragment(); //报名活动
        MarketingAllPartyFragment marketingAllPartyFragment = new MarketingAllPartyFragment();

        // Index order: 0 all, 1 sign-up, 2 form, 3 fission, 4 group-buy, 5 lottery, 6 H5 page,
        // matching the titles added below and the draft-type mapping in selectTab.
        fragments.add(marketingAllPartyFragment);
        fragments.add(marketingManageFragment);
        fragments.add(promotionListFragment);
        fragments.add(fissionListFragment);
        fragments.add(luckDrawFragment);
        fragments.add(luckDrawFragment2);
        fragments.add(promotionListFragment2);

        titles.add("全部");
        titles.add("报名活动");
        titles.add("填表活动");
        titles.add("裂变活动");
        titles.add("拼团活动");
        titles.add("抽奖活动");
        titles.add("H5宣传页");

        indicatorViewPager = new IndicatorViewPager(tabsIndicator, viewPager);

        final Indicator indicatorTabAdapter = indicatorViewPager.getIndicatorView();

        // The indicator bar under the selected tab is 2.5dp thick and 37dp wide, in the same color
        // value passed to setColor for the tab text below.
        ColorBar colorBar = new ColorBar(this, 0xFF0099E9, HudongbaUtils.dp2px(this, 2.5));
        colorBar.setWidth(HudongbaUtils.dp2px(this, 37.0));

        inflater = LayoutInflater.from(getApplicationContext());
        tabAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(tabAdapter);
        indicatorViewPager.setClickIndicatorAnim(false);

        tabsIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFF0099E9, getResources()
                .getColor(R.color.theme_color_8)).setSize(15.400001f, 14f));

        // The select listener only restyles tabs after a selection, so the first tab is made bold
        // here to match the page shown at start.
        HudongbaUtils.getTabTextView(indicatorTabAdapter, 0).setTypeface(Typeface.DEFAULT_BOLD);
        tabsIndicator.setScrollBar(colorBar);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorPageChangeListener2(this, indicatorTabAdapter));
        // The page switch is not animated here, unlike selectTab, which animates.
        tabsIndicator.setOnItemSelectListener((view, position, prePosition) -> {
            indicatorViewPager.setCurrentItem(position, false);

            // The verification entry shows only on the "all" and sign-up pages. publishStatus is
            // reset to "0" on every page except 0, so a "1" left by another screen keeps steering
            // selectTab to page 0 until the user leaves it.
            if (position == 0 || position == 1) {
                verificationView.setVisibility(View.VISIBLE);

                if (position == 1) {
                    AppConfig.publishStatus = "0";
                }
            } else {
                AppConfig.publishStatus = "0";
                verificationView.setVisibility(View.GONE);
            }

            notifyHandler();

            // Every tab is first reset to the normal typeface, then only the selected one is made
            // bold, so exactly one tab is bold after each selection.
            for (int i = 0; i < titles.size(); i++) {
                TextView tabTextView = HudongbaUtils.getTabTextView(indicatorTabAdapter, i);
                tabTextView.setTypeface(Typeface.DEFAULT);
            }
            TextView tabTextView = HudongbaUtils.getTabTextView(indicatorTabAdapter, position);
            tabTextView.setTypeface(Typeface.DEFAULT_BOLD);
        });

        // Listens for the login and publish actions; the matching unregisterReceiver is in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("isLogin.action");
        filter.addAction("publish.action");
        registerReceiver(refreshReceiver, filter);

        // After the selection, the shared value is set to "-1", which matches no branch in
        // selectTab, so a later creation of this screen stays on the first page unless
        // publishStatus is "1".
        if (HudongbaUtils.isBlank(pendingType)) {
            selectTab(CopywriterHelper.NOT_FOUND_VALUE);
            CopywriterHelper.NOT_FOUND_VALUE = "-1";
        }

        loadPendingCount();

        loadMarketingList();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back_arrow:
                finish();
                break;
            // Clicks on the drag image are accepted but take no action.
            case R.id.iv_drag:
                break;
            case R.id.verification:
                // Opens the draft screen for a result with request code 10256; onActivityResult
                // reloads the list only when the result code is also 10256.
                intent = new Intent(this, DraftActivity.class);
                intent.putExtra("scene", "");
                startActivityForResult(intent, 10256);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches drafts with arguments "1" and "", handing the response to DraftCountCallback, which
     * receives this activity.
     */
    private void loadMarketingList() {
        DraftList queryDraft = new DraftList();
        queryDraft.listDrafts("1", "", new DraftCountCallback(this));
    }

    /**
     * 测量文字宽度
     */
    private int measureTextWidth(TextView textView) {

        int width = 0;

        if (textView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // left plus width equals the right edge of the glyph bounds, so any left-side offset of
        // the text is counted in the width. A null view gives 0.
        width = bounds.left + bounds.width();

        return width;
    }

    private void loadPendingCount() {
        UserPartyRequest request = new UserPartyRequest();
        request.queryUserParties(AppConfig.getUserId(),
                new ShopInfoCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a value changed by another screen while this one was in the
        // background is picked up.
        currentType = CopywriterHelper.DEFAULT_VALUE;
    }

    /**
     * Inner class, so it reads the activity's fragments and titles lists directly; both must
     * already be filled when setAdapter is called in initView.
     */
    private class TabFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Both branches return fragments.size(); an empty list gives 0 pages.
            if (fragments.size() > 0) {
                return fragments.size();
            } else {
                return 0;
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused and only its text and width are reset; otherwise one
            // is inflated from the tab layout.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_tabhome_classify_pro, container, false);
            }

            TextView textView = (TextView) convertView
                    .findViewById(R.id.tv_classify);
            textView.setText(titles.get(position));

            // Tab width is the measured text width scaled by 1.1 and truncated, plus a 30dp
            // margin. For example, text measuring 80px gives 88, and with a 30dp margin of 60px on
            // a density-2 screen the width becomes 148px.
            int margin = HudongbaUtils.dp2px(getApplicationContext(), 30.0);
            float measureValue = (measureTextWidth(textView)) * 1.1f;
            int add = (int)measureValue;

            textView.setWidth(add + margin);

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Both branches return the element at position, so a null entry is returned as null.
            Fragment fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            } else {
                return fragments.get(position);
            }
        }
    }

    /**
     * Created when the field is initialised, before onCreate, so it already exists when initView
     * registers it.
     */
    private BroadcastReceiver refreshReceiver = new LoginStateReceiver(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in initView.
        unregisterReceiver(refreshReceiver);

        // Stores the current version name through AppConfig each time this screen is destroyed.
        AppConfig.setAppVersionManage(this, HudongbaUtils.getVersionName(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event, with repeat count 0, is consumed and finishes the screen;
        // repeats from a held key and all other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Jumps with animation to the page for a draft-type code: "0"→6, "2"→5, "4"→2, "3"→4, "1"→1,
     * "5"→3. Any other code leaves the current page, and a null code would throw at equals.
     */
    public void selectTab(String draftType) {

        // A publishStatus of "1" overrides the code and always shows the "all" page.
        if ("1".equals(AppConfig.publishStatus)) {
            indicatorViewPager.setCurrentItem(0, true);
        } else {
            if (draftType.equals("0")) {
                indicatorViewPager.setCurrentItem(6, true);
            } else if (draftType.equals("2")) {
                indicatorViewPager.setCurrentItem(5, true);
            } else if (draftType.equals("4")) {
                indicatorViewPager.setCurrentItem(2, true);
            } else if (draftType.equals("3")) {
                indicatorViewPager.setCurrentItem(4, true);
            } else if (draftType.equals("1")) { // 报名
                indicatorViewPager.setCurrentItem(1, true);
            } else if (draftType.equals("5")) {
                indicatorViewPager.setCurrentItem(3, true);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 10256, so other results from the draft screen do not trigger a
        // reload.
        if (requestCode == 10256 && resultCode == 10256) {
            loadMarketingList();
        }
    }

}

/*
 * Shows the user's collections as four fragment pages under a scrolling tab strip, with a
 * right-hand button that toggles between edit and delete mode. Each page fragment registers a
 * Handler through one of the setTab handler setters. sendModeMessage sends the mode only to the
 * handler matching currentTab, so a page that has not registered yet misses the message. Whether a
 * tab change arrives through the item-select listener or the page-change listener, the mode is
 * reset to edit, the selected tab's text becomes bold and its index is stored in currentTab. The
 * listeners in this package read that field directly.
 */
package com.belnevex.pro.hudongba.activity.mycollect;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.Indicator;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.ScrollIndicatorView;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.transition.OnTransitionTextListener;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.slidebar.ColorBar;
import com.belnevex.hudongba.view.uiview.ConflictViewPager;
import com.belnevex.pro.hudongba.activity.mycollect.collect.CollectionFormFragment;
import com.belnevex.pro.hudongba.activity.mycollect.collect.CollectionTemplateFragment;
import com.belnevex.pro.hudongba.activity.mycollect.collect.H5CollectFragment;
import com.belnevex.pro.hudongba.activity.mycollect.collect.LucyCollectFragment;
import com.belnevex.pro.hudongba.activity.mycollect.collect.MyCollectionFragment;
import com.belnevex.pro.hudongba.utils.FastClickGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏界面
 */
public class MyCollectionActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 根view
     */
    private View rootView;

    /**
     * 顶部tab布局
     */
    private ScrollIndicatorView tabIndicator;

    /**
     * viewpager
     */
    private ConflictViewPager viewPager;

    /**
     * 内容区域的tab切换
     */
    private IndicatorViewPager indicatorViewPager;

    private LayoutInflater inflater;

    /**
     * 内容区域的tab切换
     */
    private TabPagerAdapter tabAdapter;

    /**
     * 存放fragment
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 存放标题
     */
    List<String> tabTitles = new ArrayList<>();

    /**
     * 返回上一页
     */
    private LinearLayout backArrow;

    /**
     * 编辑取消
     */
    TextView editButton;
    //模式
    private String mode = "edit";
    //当前selected位置
    int currentTab = 0;

    /**
     * sendModeMessage picks among the first four of these by currentTab; each stays null until its
     * page fragment calls the matching setter.
     */
    private Handler tab0Handler;
    private Handler tab1Handler;
    private Handler tab2Handler;
    private Handler tab3Handler;
    private Handler tab4Handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paints the status bar white. The light-status-bar flag makes its icons dark, and because
        // setSystemUiVisibility replaces the flags, any previously set ones are dropped.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_my_collection, null);
        setContentView(rootView);
        // All view and tab setup happens in showEmpty.
        showEmpty();
    }

    /**
     * 界面初始化
     */
    private void showEmpty() {
        // Resets the shared static publishStatus each time this screen is created.
        AppConfig.publishStatus = "0";

        tabIndicator = (ScrollIndicatorView) findViewById(R.id.tabs);
        viewPager = (ConflictViewPager) findViewById(R.id.vp_home);
        // With four pages, a limit of 4 keeps every other page alive. Their fragments therefore
        // are not destroyed, and their registered handlers stay attached while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        backArrow = (LinearLayout) findViewById(R.id.iv_back_arrow);
        editButton = (TextView) findViewById(R.id.btn_right);
        editButton.setOnClickListener(this);
        backArrow.setOnClickListener(this);

        H5CollectFragment h5CollectFragment = new H5CollectFragment();
        new CollectionTemplateFragment();
        LucyCollectFragment lucyCollectFragment = new LucyCollectFragment();
        MyCollectionFragment myCollectionFragment=new MyCollectionFragment();
        CollectionFormFragment formFragment=new CollectionFormFragment();

        // The order here fixes each fragment's tab index, which is also the currentTab value used
        // to route mode messages to its handler.
        fragments.add(myCollectionFragment);
        fragments.add(formFragment);
        fragments.add(lucyCollectFragment);
        fragments.add(h5CollectFragment);

        // One title per fragment is needed, because getViewForTab and the bolding loops index this
        // list by tab position.
        tabTitles.add("");
        tabTitles.add("");
        tabTitles.add("");
        tabTitles.add("");

        indicatorViewPager = new IndicatorViewPager(tabIndicator, viewPager);
        final Indicator indicatorTabAdapter = indicatorViewPager.getIndicatorView();
        // The sliding bar uses the same selected color as the tab text, with a width of 37 dp.
        ColorBar scrollBar = new ColorBar(this, 0xFF0099E9, CommonUtils.dp2px(this, 2.5));
        scrollBar.setWidth(CommonUtils.dp2px(this, 37));
        inflater = LayoutInflater.from(getApplicationContext());
        //切换tab
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(tabAdapter);
        // Swiping between pages is disabled, so pages change only through the tab strip.
        indicatorViewPager.setPageScrollable(false);

        // Tab text color and size are interpolated between the two colors and two sizes as tabs
        // change.
        tabIndicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(0xFF0099E9, getResources().getColor(R.color.theme_color_8))
                .setSize(15.400001f, 14f));
        // Tab 0 is bolded by hand because no selection event fires for the initial page.
        CommonUtils.getTabTextView(indicatorTabAdapter, 0).setTypeface(Typeface.DEFAULT_BOLD);
        tabIndicator.setScrollBar(scrollBar);
        indicatorViewPager.setOnIndicatorPageChangeListener(new TabPageChangeListener(this, indicatorTabAdapter));

        // currentTab is set before sendModeMessage so that the reset to edit goes to the newly
        // selected page. The tag is reset too, so the next button tap switches to delete again.
        tabIndicator.setOnItemSelectListener(new Indicator.OnItemSelectListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                indicatorViewPager.setCurrentItem(select, false);

                currentTab = select;
                sendModeMessage("edit");
                editButton.setTag("edit");
                // Clears bold from every tab first, so only the selected tab ends up bold.
                for (int i = 0; i < tabTitles.size(); i++) {
                    TextView textView = CommonUtils.getTabTextView(indicatorTabAdapter, i);
                    textView.setTypeface(Typeface.DEFAULT);
                }
                CommonUtils.getTabTextView(indicatorTabAdapter, select).setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickGuard flags with a 500 ms window are dropped before any handling.
        if (FastClickGuard.isFastClick(500)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_arrow:
                finish();
                break;
            case R.id.btn_right:
                // The button's tag holds the current mode and the mode field mirrors it. Each tap
                // flips edit to delete or delete to edit, and the new mode is sent to the current
                // page.
                if (editButton.getTag().equals("edit")) {
                    editButton.setTag("delete");
                    mode = "delete";
                } else if (editButton.getTag().equals("delete")) {
                    editButton.setTag("edit");
                    mode = "edit";
                }
                sendModeMessage(mode);
                break;
            default:

                break;
        }
    }

    /**
     * Sends the given mode string under the "message" key to the handler of the current tab only.
     */
    void sendModeMessage(String mode) {
        if (mode.equals("edit")) {
            editButton.setText("");
        } else {
            editButton.setText("");
        }
        // A fresh Message is obtained on each call, because a Message can be sent only once and
        // each call delivers exactly one.
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString("message", mode);
        msg.setData(b);
        // Only tabs 0 to 3 are routed. Any other currentTab value, or a null handler, means
        // nothing is sent.
        if (currentTab == 0) {
            if (tab0Handler != null) {
                tab0Handler.sendMessage(msg);
            }

        } else if (currentTab == 1) {
            if (tab1Handler != null) {
                tab1Handler.sendMessage(msg);
            }

        } else if (currentTab == 2) {
            if (tab2Handler != null) {
                tab2Handler.sendMessage(msg);
            }

        } else if (currentTab == 3) {
            if (tab3Handler != null) {
                tab3Handler.sendMessage(msg);
            }
        }

    }

    /**
     * These setters are called by the page fragments once their views exist.
     */
    public void setTab3Handler(Handler tab3Handler) {
        this.tab3Handler = tab3Handler;
    }

    public void setTab4Handler(Handler tab4Handler) {
        this.tab4Handler = tab4Handler;
    }

    public void setTab2Handler(Handler tab2Handler) {
        this.tab2Handler = tab2Handler;
    }

    public void setTab0Handler(Handler tab0Handler) {
        this.tab0Handler = tab0Handler;
    }

    public void setTab1Handler(Handler tab1Handler) {
        this.tab1Handler = tab1Handler;
    }

    /**
     * 测量文本的宽度
     */
    private int measureTextWidth(TextView textView) {
        // A null view measures as 0, so the tab then gets only the fixed padding width.
        if (textView == null) {
            return 0;
        }

        int w = 0;

        Rect bounds = new Rect();
        String text = textView.getText().toString();
        TextPaint paint = textView.getPaint();

        paint.getTextBounds(text, 0, text.length(), bounds);

        // left plus width equals the right edge of the text bounds, so any leading offset of the
        // glyphs is included.
        w = bounds.left + bounds.width();//set the width

        return w;
    }

    /**
     * 对返回按钮做特殊处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 对返回键进行判断是否捕获,0代表键盘,repeat
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first back-key event finishes the screen. Auto-repeat events and other keys
            // go to the default handling.
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 内容切换的adapter
     */
    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * Instantiates a new android viewpager adapter.
         *
         * @param fm the fm
         */
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count always equals the number of fragments in the list, including 0 when
            // it is empty.
            if (fragments.size() > 0) {
                return fragments.size();
            } else {
                return 0;
            }
        }

        @SuppressLint("")
        @Override
        public View getViewForTab(int postion, View view, ViewGroup viewGroup) {
            // A recycled tab view is reused and only re-inflated when none is supplied.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_tabhome_classify_pro, viewGroup, false);
            }
            TextView tabTextview = (TextView) view
                    .findViewById(R.id.tv_classify);
            tabTextview.setText(tabTitles.get(postion));
            int dp2px = CommonUtils.dp2px(getApplicationContext(), 30);
            // Width is 30 dp plus 1.1 times the text width. For example, at density 3 with text 60
            // px wide, this gives 90 + 66 = 156 px.
            tabTextview.setWidth(dp2px + (int) (measureTextWidth(tabTextview) * 1.1f));
            return view;

        }

        @Override
        public Fragment getFragmentForPage(int arg0) {

            // Pages map one-to-one onto the list, so arg0 must be below getCount.
            Fragment fragment = fragments.get(arg0);
            if (fragment != null) {
                return fragment;
            } else {
                return fragments.get(arg0);
            }
        }
    }
}

/*
 * Runs the management tab: a two-page ViewPager for the user's parties and orders, under a two-tab
 * header and next to the shop avatar and name. selectTab is the single place that moves the header
 * highlight and refreshes the chosen fragment. Header taps reach it directly, and swipes reach it
 * through onPageSelected. Shop edits return through onActivityResult, which either applies the new
 * title and logo or asks for shop info again. A broadcast receiver is registered for tip counts,
 * read notices, tab changes and login state. The back key needs two presses to exit.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ShopApi;
import app.api.service.ShopInfoApi;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.activity.shop.MyShopHomePageActivity;
import com.belnevex.hudongba.activity.shop.ShopEditActivity;
import com.belnevex.hudongba.adapter.DetailsPagerAdapter;
import com.belnevex.hudongba.engine.AppEngine;
import com.belnevex.hudongba.fragment.MyPartyFragment;
import com.belnevex.hudongba.fragment.OrderListFragment;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.NetworkUtils;
import com.belnevex.hudongba.util.StringUtils;
import com.belnevex.hudongba.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class TabManageActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private LinearLayout tabBar;
    private View tab1Container, tab2Container;
    private TextView tab1Title, tab2Title;
    private TextView badge1, badge2;

    ViewPager viewPager;
    private List fragments = new ArrayList();
    private List tabPages = new ArrayList();
    /**
     * Built from the tab bar's children in initTabState. Index i matches fragments and tabPages at
     * the same position.
     */
    private RelativeLayout[] tabViews;
    private int currentTab;

    boolean exitPending = false;
    private DetailsPagerAdapter tabPagerAdapter;

    int unreadCount2 = 0;
    int unreadCount1 = 0;

    ImageLoader imageLoader = ImageLoader.getInstance();
    String webUrl;
    //---- 状态同步 ----//
    private LoginStateReceiver loginStateReceiver;
    List tabItems = new ArrayList();
    DisplayImageOptions imageOptions;
    CircleImageView shopAvatar;
    TextView shopName;

    /**
     * Reuses a single Toast, so repeated calls replace its text and duration and don't stack new
     * toasts.
     */
    private void showToast(int resId, int time) {
        if (toast == null)
            toast = Toast.makeText(this, resId, time);
        else {
            toast.setText(resId);
            toast.setDuration(time);
        }
        toast.show();
    }

    private Toast toast;
    public static boolean exitArmed = false;

    /**
     * Skips the request when shopStatus is "0". Otherwise it asks for the shop stored in
     * AppConfig.shopId for the current user, and ShopInfoCallback gets the result.
     */
    private void loadShopInfo(String refCode) {
        //此处调用本地的shopId
        if (!"0".equals(AppConfig.shopStatus)) {
            //查询当前用户的店铺详情
            ShopInfoApi api = new ShopInfoApi();
            api.load(AppConfig.getUserId(), AppConfig.shopId, new ShopInfoCallback(this));
        }
    }

    /**
     * 初始化选项
     */
    private void initTabs() {
        LayoutInflater inflater = LayoutInflater.from(this);

        // The inflated pages serve here as the tab count: initTabState and selectTab read only
        // tabPages.size(). Their order must match the fragments added below.
        tabPages.add(inflater.inflate(R.layout.list_my_party, null));
        tabPages.add(inflater.inflate(R.layout.list_my_orders, null));

        fragments.add(new MyPartyFragment());
        fragments.add(new OrderListFragment());

        tabPagerAdapter = new DetailsPagerAdapter(e());
        tabPagerAdapter.setFragments(fragments);
        viewPager.a(tabPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The tab state is set after the pager gets its adapter. The user info request then runs,
        // and UserInfoCallback gets the result.
        initTabState();
        loadUserInfo();
    }

    final void loadUserInfo() {
        ShopApi api = new ShopApi();
        api.load(AppConfig.getUserId(), new UserInfoCallback(this));
    }


    /**
     * Expects the tab bar to have at least as many RelativeLayout children as there are tabPages.
     * Tab 0 starts selected with the left-selected background and the matching text colours.
     */
    private void initTabState() {
        tabViews = new RelativeLayout[tabPages.size()];
        for (int i = 0; i < tabPages.size(); i++) {
            tabViews[i] = (RelativeLayout) tabBar.getChildAt(i);
            tabViews[i].setSelected(false);
        }
        currentTab = 0;
        tabViews[currentTab].setSelected(true);
        tab1Container.setBackgroundResource(
                R.drawable.bg_tab_customer_shape_left_selected);
        tab2Container.setBackgroundResource(
                R.drawable.bg_tab_customer_shape_right);
        tab1Title.setTextColor(getResources().getColor(R.color.background_button_text_normal));
        tab2Title.setTextColor(getResources().getColor(R.color.background_button_normal));
    }

    /**
     * Returns without effect for an index outside the tab range or for the tab already current.
     * That guard is what keeps a header tap followed by onPageSelected from refreshing twice.
     * Moving from 0 to 1 selects view 1, clears view 0, stores 1, swaps the two backgrounds and
     * colours, then refreshes OrderListFragment.
     */
    final void selectTab(int tabIndex) {
        if (tabIndex < 0 || tabIndex > tabPages.size() - 1 || currentTab == tabIndex) {
            return;
        }
        tabViews[tabIndex].setSelected(true);
        tabViews[currentTab].setSelected(false);
        currentTab = tabIndex;


        if (tabIndex == 0) {
            tab1Container.setBackgroundResource(R.drawable.bg_tab_customer_shape_left_selected);
            tab2Container.setBackgroundResource(R.drawable.bg_tab_customer_shape_right);
            tab1Title.setTextColor(getResources().getColor(R.color.background_button_text_normal));
            tab2Title.setTextColor(getResources().getColor(R.color.background_button_normal));
        } else {
            tab1Container.setBackgroundResource(R.drawable.bg_tab_customer_shape_right);
            tab2Container.setBackgroundResource(R.drawable.bg_tab_customer_shape_left_selected);
            tab1Title.setTextColor(getResources().getColor(R.color.background_button_normal));
            tab2Title.setTextColor(getResources().getColor(R.color.background_button_text_normal));
        }


        // The cast follows the order from initTabs: index 0 is MyPartyFragment and index 1 is
        // OrderListFragment.
        Fragment targetFragment = (Fragment) fragments.get(tabIndex);


        switch (tabIndex) {
            case 0:
                ((MyPartyFragment) targetFragment).refresh();
                break;
            case 1:
                ((OrderListFragment) targetFragment).refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Counts from 1 to 99 are shown as they are, anything above 99 shows "99+" (so 150 shows
     * "99+"), and zero or negative hides the badge. setBadge2 applies the same rule to the second
     * badge.
     */
    final void setBadge1(int count) {
        if (count > 0 && count < 100) {
            badge1.setText(count + "");
            badge1.setVisibility(TextView.VISIBLE);
        } else if (count > 99) {
            badge1.setText("99+");
            badge1.setVisibility(TextView.VISIBLE);
        } else {
            badge1.setText("");
            badge1.setVisibility(TextView.GONE);
        }
    }

    final void setBadge2(int count) {
        if (count > 0 && count < 100) {
            badge2.setText(count + "");
            badge2.setVisibility(TextView.VISIBLE);
        } else if (count > 99) {
            badge2.setText("99+");
            badge2.setVisibility(TextView.VISIBLE);
        } else {
            badge2.setText("");
            badge2.setVisibility(TextView.GONE);
        }
    }

    private void initViews() {
        tabBar = (LinearLayout) findViewById(R.id.tabBar);

        tab1Container = findViewById(R.id.tab1Container);
        tab2Container = findViewById(R.id.tab2Container);

        badge1 = (TextView) findViewById(R.id.badge1);
        badge2 = (TextView) findViewById(R.id.badge2);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        viewPager.setOffscreenPageLimit(2);

        tab1Container.setOnClickListener(this);
        tab2Container.setOnClickListener(this);

        tab1Title = (TextView) findViewById(R.id.tab1Text);
        tab2Title = (TextView) findViewById(R.id.tab2Text);

        findViewById(R.id.imgEditBg).setOnClickListener(this);
        findViewById(R.id.myStoreImageView).setOnClickListener(this);
        findViewById(R.id.imgIcon3).setOnClickListener(this);

        shopAvatar = (CircleImageView) findViewById(R.id.shopAvatar);
        shopName = (TextView) findViewById(R.id.shopName);
        shopAvatar.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppEngine.addActivity(this);
        setContentView(R.layout.tab_manage);

        // Shop images show the wide default while loading, for an empty URI and on failure, are
        // cached in memory and on disk, and are drawn with a corner radius of 0.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default_wide)
                .showImageForEmptyUri(R.drawable.img_default_wide)
                .showImageOnFail(R.drawable.img_default_wide)
                .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(0)).build();
        initViews();
        initTabs();


        // The receiver below is registered for these five app-defined actions until onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.update_tip_cout");
        filter.addAction("com.belnevex.hudongba.info.readed");
        filter.addAction("com.belnevex.hudongba.manage.change_tab");
        filter.addAction("com.belnevex.hudongba.login.success");
        filter.addAction("com.belnevex.hudongba.login.out");
        loginStateReceiver = new LoginStateReceiver(this);
        registerReceiver(loginStateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginStateReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd("管理列表页");
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart("管理列表页");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1Container:
                // selectTab runs before the pager moves. If the pager then reports the same
                // position through onPageSelected, the equality guard stops a second refresh.
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab2Container:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.imgEditBg:
            case R.id.shopAvatar:
                if (NetworkUtils.isLoggedIn()) {
                    Intent intent = new Intent(this, ShopEditActivity.class);
                    intent.putExtra("shopId", AppConfig.shopId);
                    // Request codes 10085 and 10086 are sent here, but onActivityResult branches
                    // on the result codes 20085 and 20086.
                    startActivityForResult(intent, 10085);
                    com.umeng.analytics.MobclickAgent.onEvent(this, "php_profile");
                } else {
                    startActivity(new Intent(this, LoginByWechatActivity.class));
                }
                break;
            case R.id.myStoreImageView:
                if (NetworkUtils.isLoggedIn()) {
                    startActivityForResult(new Intent(this, MyShopHomePageActivity.class), 10086);
                    com.umeng.analytics.MobclickAgent.onEvent(this, "php_add");
                } else {
                    startActivity(new Intent(this, LoginByWechatActivity.class));
                }

                break;
            case R.id.imgIcon3:
                // With an empty webUrl the tap does nothing; otherwise the URL opens in
                // WebDetailsActivity.
                if (!StringUtils.isEmpty(webUrl)) {
                    Intent intent = new Intent(this, WebDetailsActivity.class);
                    intent.putExtra("from", "");
                    intent.putExtra("url", webUrl);
                    com.umeng.analytics.MobclickAgent.onEvent(this, "");
                    startActivity(intent);
                }

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 20085 applies the returned shopTitle and shopLogo extras straight to the name and
        // avatar. Result 20086 requests the shop info again through loadShopInfo. Any other result
        // changes nothing.
        switch (resultCode) {
            case 20085:
                String shopTitle = data.getStringExtra("shopTitle");
                String icon = data.getStringExtra("shopLogo");
                shopName.setText(shopTitle);
                imageLoader.displayImage(icon, shopAvatar, imageOptions);
                break;

            case 20086:
                String refCode = AppConfig.shopId;
                loadShopInfo(refCode);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same two-press exit as the home tab. Here the first press goes through the
        // reused toast, and ExitResetTask2 is scheduled 3000 ms later.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (exitPending) {
                exitPending = false;
                com.umeng.analytics.MobclickAgent.onKillProcess(this);
                AppEngine.exitApp();
            } else {
                showToast(R.string.press_again_for_exit, 0);
                exitPending = true;
                new Timer().schedule(new ExitResetTask2(this), 3000);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

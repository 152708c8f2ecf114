/*
 * Hosts the five tabs of the party management screen, switching overview, edit, join management,
 * promotion and sign-up channel fragments inside one container while keeping the bottom tab bar,
 * status bar colour and sign-up guide overlay in step. onCreate reads the launch extras into a
 * shared arguments bundle, wires the tab views, registers a broadcast receiver and then shows tab
 * 0. selectTab is the single switching path: it hides the current fragment, reuses or creates the
 * target one, swaps the tab icons and commits. Back presses and activity results go to whichever
 * fragment is current, and the receiver pushes count and statistic updates into fragments that
 * already exist.
 */
package com.belnevex.hudongba.activity.manage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.filter.BaseFilterFragment;
import com.belnevex.hudongba.activity.manage.filter.JoinManageFragment;
import com.belnevex.hudongba.activity.manage.filter.PartyEditFragment;
import com.belnevex.hudongba.activity.manage.filter.PartyOverviewFragment;
import com.belnevex.hudongba.activity.manage.filter.PartyPromoteFragment;
import com.belnevex.hudongba.activity.manage.filter.SignUpChannelFragment;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

/**
 * 管理信息
 */
public class TabManageActivity extends BaseAppCompatActivity implements View.OnClickListener {

    View rootView;
    /**
     * Badge on the bottom tab bar showing the summed refund, audit and join counts from the
     * refund/audit broadcast; hidden when that sum is zero or less.
     */
    private TextView redCountView;
    private UpdateReceiver updateReceiver;
    private View tabLayout;
    private View tabLineView;
    private ImageView overviewIcon;
    private ImageView editIcon;
    private ImageView signUpIcon;
    private ImageView joinIcon;
    private ImageView promoteIcon;
    /**
     * Index handed to selectTab at the end of onCreate; with 0 the screen opens on the overview.
     */
    int initialTab = 0; // 当前要展示的tab

    /**
     * All tab fragments are added to this manager under fixed tags, which is how the show methods
     * find them again after the activity is recreated.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Opened by selectTab and filled in by whichever show method it calls, so the show methods are
     * only valid between beginTransaction and the commit in selectTab.
     */
    private FragmentTransaction transaction;
    /**
     * Set by every show method and null only until the first selectTab call; it is hidden at the
     * start of the next switch and receives back presses and activity results.
     */
    private BaseFilterFragment currentFragment = null; // 当前正在显示的fragment
    private PartyOverviewFragment overviewFragment;
    private PartyEditFragment partyEditFragment;
    private SignUpChannelFragment signUpFragment;
    private JoinManageFragment joinFragment;
    private PartyPromoteFragment promoteFragment;

    private LinearLayout guideLayout;
    private String fromWhere;
    /**
     * One bundle, filled by initGlobalMonitor, passed to setArguments of every tab fragment
     * created here, so all tabs see the same id, infoType, pageTitle, startDate and fromWhere.
     */
    Bundle arguments = new Bundle();
    /**
     * Starts at -1 so the first selectTab call, even for tab 0, is never skipped by the same-tab
     * check.
     */
    private int selectedTab = -1;
    String pushData;
    String formType;
    /**
     * Incremented each time selectTab switches to tab 0.
     */
    private int overviewClickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept because initViews attaches a global layout listener to it.
        rootView = View.inflate(this, R.layout.activity_tab_manage, null);
        setContentView(rootView);
        // The extras must be in the arguments bundle before any fragment is created, which first
        // happens in loadInitialTab below.
        initGlobalMonitor();
        initViews();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.belnevex.hudongba.update.refund.audit.red");
        intentFilter2.addAction("com.belnevex.hudongba.UPDATE_PARTY");
        intentFilter2.addAction("com.belnevex.hudongba.updateShopMsg");
        updateReceiver = new UpdateReceiver();
        // Registered with the app's broadcast permission, so only senders holding it reach
        // UpdateReceiver; it is unregistered in onDestroy.
        registerReceiver(updateReceiver, intentFilter2, HudongbaUtils.BROADCAST_PERMISSION, null);
        // Runs last because selectTab needs the tab icons found in initViews and the filled
        // arguments bundle.
        loadInitialTab();
    }

    /**
     * Copies the launch extras into fields and into the arguments bundle; an absent extra is
     * stored as a null entry.
     */
    private void initGlobalMonitor() {
        Intent intent = getIntent();
        pushData = intent.getStringExtra("push");
        fromWhere = intent.getStringExtra("fromWhere");
        String partyId = intent.getStringExtra("id");
        String infoType = intent.getStringExtra("infoType");
        String title = intent.getStringExtra("pageTitle");
        String startTime = intent.getStringExtra("startDate");
        // formType keeps its null default when the extra is absent.
        if (intent.hasExtra("form_type")) {
            formType = intent.getStringExtra("form_type");
        }
        arguments.putString("id", partyId);
        arguments.putString("infoType", infoType);
        arguments.putString("pageTitle", title);
        arguments.putString("startDate", startTime);
        arguments.putString("fromWhere", fromWhere);
    }

    /**
     * 选中底部tab时切换页面
     *
     * @param selectedTab 选中的菜单索引，从0开始
     */
    public void selectTab(int selectedTab) {
        // Re-selecting the visible tab does nothing, so a second tap neither builds a transaction
        // nor repeats the overview tracking call.
        if (this.selectedTab == selectedTab) return;

        this.selectedTab = selectedTab;
        // The hide must be queued before the show method runs, because that method overwrites
        // currentFragment with the new tab.
        transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Index mapping: 0 overview, 1 edit, 2 join management, 3 promotion, 4 sign-up channel;
        // any other index hides the current fragment, shows nothing and leaves all icons in their
        // normal image.
        switch (selectedTab) {
            case 0:
                showOverview();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                overviewClickCount++;
                break;
            case 1:
                showPartyEdit();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;
            case 2:
                showJoinManager();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;
            case 3:
                showPromote();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;
            case 4:
                showSignUp();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;

        }
        updateTabIcons(selectedTab);
        // commitAllowingStateLoss lets a switch that happens after onSaveInstanceState go through
        // instead of throwing, at the cost of that change not being saved.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 更新tab页的icon
     *
     * @param selectedTab 已选中的tab索引，从0开始
     */
    private void updateTabIcons(int selectedTab) {
        overviewIcon.setImageResource(R.drawable.img_manage_overview_normal);
        editIcon.setImageResource(R.drawable.img_manage_edit_normal);
        signUpIcon.setImageResource(R.drawable.img_manage_sign_up_normal);
        joinIcon.setImageResource(R.drawable.img_manage_join_normal);
        promoteIcon.setImageResource(R.drawable.img_manage_promote_normal);
        switch (selectedTab) {
            case 0:
                overviewIcon.setImageResource(R.drawable.img_manage_overview_pressed);
                break;
            case 1:
                editIcon.setImageResource(R.drawable.img_manage_edit_pressed);
                break;
            case 2:
                joinIcon.setImageResource(R.drawable.img_manage_join_pressed);
                break;
            case 3:
                promoteIcon.setImageResource(R.drawable.img_manage_promote_pressed);
                break;
            case 4:
                signUpIcon.setImageResource(R.drawable.img_manage_sign_up_pressed);
                break;

        }
    }

    /**
     * Three cases: the cached field is shown again; after recreation the field is null but the
     * manager still holds a fragment tagged overview, which is adopted and shown; otherwise a new
     * fragment gets the shared arguments and is added to the top container.
     */
    private void showOverview() {
        if (overviewFragment == null) {
            if (fragmentManager != null && fragmentManager.findFragmentByTag("overview") != null) {
                overviewFragment = (PartyOverviewFragment) fragmentManager.findFragmentByTag("overview");
                transaction.show(overviewFragment);
            } else {
                overviewFragment = new PartyOverviewFragment();
                overviewFragment.setArguments(arguments);
                transaction.add(R.id.top_part_ly, overviewFragment, "overview");
            }
        } else {
            transaction.show(overviewFragment);
        }
        currentFragment = overviewFragment;
        //概览
        HudongbaUtils.doNothing("party_overview", "1", "");
    }

    /**
     * Same three-way lookup as showOverview, under the tag partyEdit.
     */
    private void showPartyEdit() {
        if (partyEditFragment == null) {
            if (fragmentManager != null && fragmentManager.findFragmentByTag("partyEdit") != null) {
                partyEditFragment = (PartyEditFragment) fragmentManager.findFragmentByTag("partyEdit");
                transaction.show(partyEditFragment);
            } else {
                partyEditFragment = new PartyEditFragment();
                partyEditFragment.setArguments(arguments);
                transaction.add(R.id.top_part_ly, partyEditFragment, "partyEdit");
            }
        } else {
            transaction.show(partyEditFragment);
        }
        currentFragment = partyEditFragment;
    }

    /**
     * Same three-way lookup as showOverview, under the tag JoinManager.
     */
    private void showJoinManager() {
        if (joinFragment == null) {
            if (fragmentManager != null && fragmentManager.findFragmentByTag("JoinManager") != null) {
                joinFragment = (JoinManageFragment) fragmentManager.findFragmentByTag("JoinManager");
                transaction.show(joinFragment);
            } else {
                joinFragment = new JoinManageFragment();
                joinFragment.setArguments(arguments);
                transaction.add(R.id.top_part_ly, joinFragment, "JoinManager");
            }
        } else {
            transaction.show(joinFragment);
        }
        currentFragment = joinFragment;
    }

    /**
     * Same three-way lookup as showOverview, under the tag Promote.
     */
    private void showPromote() {
        if (promoteFragment == null) {
            if (fragmentManager != null && fragmentManager.findFragmentByTag("Promote") != null) {
                promoteFragment = (PartyPromoteFragment) fragmentManager.findFragmentByTag("Promote");
                transaction.show(promoteFragment);
            } else {
                promoteFragment = new PartyPromoteFragment();
                promoteFragment.setArguments(arguments);
                transaction.add(R.id.top_part_ly, promoteFragment, "Promote");
            }
        } else {
            transaction.show(promoteFragment);
        }
        currentFragment = promoteFragment;
    }

    private void showSignUp() {
        if (signUpFragment == null) {
            if (fragmentManager != null && fragmentManager.findFragmentByTag("signUp") != null) {
                signUpFragment = (SignUpChannelFragment) fragmentManager.findFragmentByTag("signUp");
                transaction.show(signUpFragment);
            } else {
                signUpFragment = new SignUpChannelFragment();
                signUpFragment.setArguments(arguments);
                transaction.add(R.id.top_part_ly, signUpFragment, "signUp");
            }
        } else {
            transaction.show(signUpFragment);
        }
        currentFragment = signUpFragment;

        // The guide overlay appears each time this tab opens until channel_guide is stored as 1,
        // which happens when the overlay is tapped, on any back press or in onClick's default
        // branch.
        if (!"1".equals(SharedPrefsUtils.getString(this, "channel_guide", "0"))) {
            guideLayout.setVisibility(View.VISIBLE);
            HudongbaUtils.trackEvent("and—bmqdalert-pv");
        }
    }

    private void initViews() {
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        // Attached to the root view's tree observer so it runs on each global layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(new TitleHeightLayoutListener(this));
        redCountView = findView(R.id.tv_red_count);
        tabLayout = findView(R.id.layout_tab);
        tabLineView = findView(R.id.line);
        overviewIcon = findView(R.id.radio_overview);
        editIcon = findView(R.id.radio_edit);
        signUpIcon = findView(R.id.radio_sign_up);
        joinIcon = findView(R.id.radio_join);
        promoteIcon = findView(R.id.radio_promote);
        findViewById(R.id.layout_overview).setOnClickListener(this);
        findViewById(R.id.layout_edit).setOnClickListener(this);
        findViewById(R.id.layout_sign_up).setOnClickListener(this);
        findViewById(R.id.layout_join).setOnClickListener(this);
        findViewById(R.id.layout_promote).setOnClickListener(this);
        guideLayout = (LinearLayout) findViewById(R.id.ll_guide);
        guideLayout.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Tab taps also set the status bar colour, blue behind the overview and white for the
        // other four; the first tab shown by loadInitialTab does not pass through here, so no
        // colour is set at startup.
        switch (v.getId()) {
            case R.id.layout_edit:
                selectTab(1);
                //状态栏亮色背景
                StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
                break;
            case R.id.layout_join:
                selectTab(2);
                StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
                break;
            case R.id.layout_overview:
                //状态栏蓝色背景
                selectTab(0);
                StatusBarUtil.setColor(this, getResources().getColor(R.color.color_activity_blue_bg), 0);
                break;
            case R.id.layout_promote:
                selectTab(3);
                StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
                break;
            case R.id.layout_sign_up:
                selectTab(4);
                StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
                break;
            // Hiding the guide and storing the flag stops showSignUp from showing it again.
            case R.id.ll_guide:
                guideLayout.setVisibility(View.GONE);
                SharedPrefsUtils.putString2(this, "channel_guide", "1");
                HudongbaUtils.trackEvent("and-bmqdbutton-click");
                break;
            default:
                SharedPrefsUtils.putString2(this, "channel_guide", "1");
                guideLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置底部tab区域的显示或隐藏
     *
     * @param isVisible true-显示，false-隐藏
     */
    public void setTabBarVisible(boolean isVisible) {
        tabLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        tabLineView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    private void loadInitialTab() {
        selectTab(initialTab);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity does not finish here; leaving is up to the current
        // fragment's navigateBack, and each back press also marks the sign-up guide as seen.
        if (currentFragment != null) {
            currentFragment.navigateBack();
        }

        SharedPrefsUtils.putString2(this, "channel_guide", "1");
        HudongbaUtils.trackEvent("and-bmqdbutton-click");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on screen receives the result, so a request started by a fragment is
        // delivered to it only if it is still the current tab.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    /**
     * Inner class so it can reach the fragment fields; it only updates fragments already created,
     * so tabs never opened get none of these updates.
     */
    class UpdateReceiver extends BroadcastReceiver {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.belnevex.hudongba.update.refund.audit.red".equals(action)) {
                // 刷新概览页的小红点
                // 刷新报名管理页面中各tab的数量
                String refundCount = intent.getStringExtra("refundCount");
                String auditCount = intent.getStringExtra("auditCount");
                String joinCount = intent.getStringExtra("joinCount");
                if (overviewFragment != null) {
                    overviewFragment.onTitleAction(auditCount, refundCount);
                }
                if (joinFragment != null) {
                    joinFragment.onTitleAction(auditCount, refundCount);
                }
                // 刷新底部的小红点
                if (redCountView != null) {
                    //用int计算总红点数，string类型计算不正确,因此用int转换
                    int totalCount = Integer.valueOf(refundCount) + Integer.valueOf(auditCount) + Integer.valueOf(joinCount);
                    if (totalCount <= 0) {
                        redCountView.setVisibility(View.GONE);
                    } else {
                        if (totalCount > 99) {
                            redCountView.setText("99+");
                        } else {
                            redCountView.setText(totalCount + "");
                        }
                        redCountView.setVisibility(View.VISIBLE);
                    }

                }
            } else if ("com.belnevex.hudongba.UPDATE_PARTY".equals(action)) {
                // 刷新各tab页面中统计数据项的值
                String type = intent.getStringExtra("type");
                // values is read as a serialized String array and passed, with type unchanged, to
                // the overview, promotion and join fragments.
                String[] values = (String[]) intent.getSerializableExtra("values");
                if (overviewFragment != null) {
                    overviewFragment.onArrayAction(type, values);
                }
                if (promoteFragment != null) {
                    promoteFragment.onArrayAction(type, values);
                }
                if (joinFragment != null) {
                    joinFragment.onArrayAction(type, values);
                }
            } else if ("com.belnevex.hudongba.updateShopMsg".equals(action)) {
                // 改动店铺信息后刷新
                if (promoteFragment != null) {
                    String result = intent.getStringExtra("result");
                    String type = intent.getStringExtra("type");
                    promoteFragment.updateShopField(result, type);
                }
            }
        }
    }


}

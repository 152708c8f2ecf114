/*
 * Shows one home-page list section in a container, chosen by the "tabId" extra, plus a VIP banner
 * at the top. onCreate reads the intent extras first, because showEmpty switches on tabId and uses
 * tabName and type. showEmpty then binds the views and puts a WeekendFragment, HomeMoreFragment,
 * NearbyFragment or HomeAttentionFragment into R.id.container. Each onResume re-runs
 * checkVipStatus: a logged-in user triggers an account request, and a logged-out user gets the
 * non-VIP banner at once. The title-bar filter button reaches the weekend fragment through
 * onSkipAction.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.home.HomeAttentionFragment;
import com.belnevex.hudongba.home.HomeMoreFragment;
import com.belnevex.hudongba.home.NearbyFragment;
import com.belnevex.hudongba.home.WeekendFragment;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.CircleImageView;

import app.api.service.AccountMsgRequest;

public class HomeTabPartyActivity extends BaseFragmentActivity implements View.OnClickListener{

    private FrameLayout containerLayout;//用于显示fragment的容器
    /**
     * Only assigned in the "1" branch of showEmpty; every other tab leaves it null.
     */
    private WeekendFragment listFragment;//活动推荐列表
    private Button skipButton;
    private String tabId;
    private String tabName;
    private String tagGroupId;

    /**
     * Defaults to 1 and changes only when the launching intent carries a "type" extra; it is
     * passed to HomeMoreFragment in the "4" and "5" branches.
     */
    private int type = 1;

    CircleImageView userHeader;
    ImageView vipSmallIcon;
    LinearLayout topLayout;
    Button vipButton;
    TextView vipHint;
    /**
     * checkVipStatus sets this to "homepage_viparea_nologin" when no user is logged in.
     */
    String vipSource = ""; // 开通来源

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_home_tab_party );
        // Passes the current network type to DialogUtils.getMoreBottomView through the
        // onNetStateChecked override below.
        onNetStateChecked(HudongbaUtils.getNetworkType(this));

        //读取意图
        readIntentExtras();

        //显示fragment
        showEmpty();
    }

    @Override
    protected void onNetStateChecked( String value )
    {
        DialogUtils.getMoreBottomView( this, value );
    }

    /**
     * 根据上个页面传过来的参数判断需要显示什么fragment，然后将该fragment显示在该页面
     */
    private void showEmpty(){
        // checkVipStatus in onResume uses topLayout, userHeader, vipButton and vipHint; binding
        // them here works because onCreate completes before the first onResume.
        containerLayout = ( FrameLayout ) findViewById( R.id.container );
        skipButton = ( Button ) findViewById( R.id.btn_title_bar_skip );
        // vip相关
        userHeader = findViewById(R.id.user_header);
        vipSmallIcon = findViewById(R.id.iv_vip_small);
        topLayout = findViewById(R.id.layout_top);
        vipButton = findViewById(R.id.btn_vip);
        vipHint = findViewById(R.id.tv_vip_hint);

        vipButton.setOnClickListener(this);

        // Stores the page title under key 2 of the shared AppConfig.emojiTextMap before any
        // fragment is created.
        AppConfig.emojiTextMap.put( 2, tabName );

        // A tabId outside "1" to "5" adds no fragment, leaving the container empty and the title
        // bar unset.
        switch( tabId )
        {
            // This is the only branch that shows the "筛选" skip button and keeps its fragment in
            // listFragment, so onSkipAction can open the filter dialog; the category is fixed to
            // "-1" with model id "103".
            case "1":
                StatisticsUtils.onEvent("home_new_weekend");
                initTitleBar( "",  tabName, "筛选" );
                skipButton.setVisibility(View.VISIBLE);

                listFragment = new WeekendFragment();
                Bundle bundle = new Bundle();
                bundle.putString( "category_id", "-1" );
                bundle.putString( "category_name", "全部活动" );
                bundle.putString( "fromeAd", "1" );
                bundle.putString( "fromHot", "1" );
                bundle.putString( "model_id", "103" );
                bundle.putString( "model_name", tabName );
                listFragment.setArguments( bundle );
                // replace removes any fragment already in R.id.container instead of stacking a new
                // one, and the transaction is not added to the back stack.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace( R.id.container, listFragment )
                        .commit();
                break;
            // Same as "4" but also forwards tagGroupId, which stays null unless the intent
            // supplied it, and logs no statistics event.
            case "5":
                initTitleBar( "",  tabName, "" );
                skipButton.setVisibility(View.GONE);

                HomeMoreFragment recommendMoreFragment = new HomeMoreFragment();
                bundle = new Bundle();
                bundle.putString("model_name", tabName);
                bundle.putString("tagGroupId", tagGroupId);
                bundle.putInt("type", type);
                recommendMoreFragment.setArguments( bundle );
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace( R.id.container, recommendMoreFragment )//用该fragment替换容器中原来的那个
                        .commit();
                break;
            case "4":
                StatisticsUtils.onEvent("home_recommend_more");
                initTitleBar( "",  tabName, "" );
                skipButton.setVisibility(View.GONE);

                recommendMoreFragment = new HomeMoreFragment();
                bundle = new Bundle();
                bundle.putString("model_name", tabName);
                bundle.putInt("type", type);
                recommendMoreFragment.setArguments( bundle );
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace( R.id.container, recommendMoreFragment )//用该fragment替换容器中原来的那个
                        .commit();
                break;
            case "2":
                StatisticsUtils.onEvent("home_new_near");
                initTitleBar( "",  tabName, "" );
                skipButton.setVisibility(View.GONE);

                // Nearby list with model id "104" and the isFromHotParty flag set.
                NearbyFragment nearbyFragment = new NearbyFragment();
                bundle = new Bundle();
                bundle.putString("fromHot", "1");
                bundle.putString("model_id", "104");
                bundle.putBoolean("isFromHotParty", true);
                bundle.putString("model_name", tabName);
                nearbyFragment.setArguments( bundle );
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace( R.id.container, nearbyFragment )//用该fragment替换容器中原来的那个
                        .commit();
                break;
            case "3":
                StatisticsUtils.onEvent("home_new_focus");
                initTitleBar( "",  tabName, "" );
                skipButton.setVisibility(View.GONE);

                // Attention list with model id "105".
                HomeAttentionFragment attentionFragment = new HomeAttentionFragment();
                bundle = new Bundle();
                bundle.putString( "model_id", "105" );
                bundle.putString( "model_name", tabName );
                attentionFragment.setArguments( bundle );
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace( R.id.container, attentionFragment )
                        .commit();

                break;
        }
    }

    //读取意图
    private void readIntentExtras()
    {
        Intent intent = getIntent();
        // Must run before showEmpty.
        tabId = intent.getStringExtra("tabId");
        tabName = intent.getStringExtra("tabName");
        if (intent.hasExtra("type")) {
            type = intent.getIntExtra("type", 1);
        }
        // Without this extra, tagGroupId stays null.
        if (intent.hasExtra("tagGroupId")) {
            tagGroupId = intent.getStringExtra("tagGroupId");
        }
    }


    @Override
    protected void onSkipAction() //筛选
    {
        super.onSkipAction();
        // Non-null only when the page opened with tabId "1", so the filter action does nothing on
        // other tabs.
        if( listFragment != null )
        {
            listFragment.showScreenDialog();//打开筛选界面
        }
    }

    /**
     * 检查用户是否开通vip
     */
    private void checkVipStatus() {
        // When logged in, AccountMsgRequest loads the account info and the result goes to
        // UserInfoCallback; when logged out, the non-VIP banner is shown immediately.
        if (HudongbaUtils.isLoggedIn()) {
            // 获取个人信息 判断vip
            AccountMsgRequest request = new AccountMsgRequest();
            request.load(new UserInfoCallback(this));
        } else {
            vipSource = "homepage_viparea_nologin";
            // 未登录状态展现未登录状态的UI
            showNonVipState();
        }
    }

    /**
     * 显示未登录 或者未开通vip时的状态
     */
    void showNonVipState() {
        topLayout.setVisibility(View.VISIBLE);
        // The header becomes unclickable and shows the placeholder avatar with a white border; the
        // small VIP badge is hidden below.
        userHeader.setClickable(false);
        userHeader.setImageResource(R.drawable.icon_image_novip_header);
        userHeader.setBorderColor(getResources().getColor(R.color.white));
        vipButton.setText("开通");
        // Square brackets in the copywriter text mark highlighted words and become HTML font tags;
        // e.g. "开通[会员]" becomes "开通<font color=\"#fffc00\">会员</font>", and Html.fromHtml renders
        // 会员 in yellow.
        String vipHintText = CopywriterConfig.getCopywriter(CopywriterConfig.homepageNovipHintAndroid)
                .replace("[", "<font color=\"#fffc00\">")
                .replace("]", "</font>");
        vipHint.setText(Html.fromHtml(vipHintText));
        vipSmallIcon.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vip:
                // Logs the event, then opens the VIP page URL configured in CopywriterConfig.
                StatisticsUtils.onEvent("android_home_sub_huiyuanpindao");
                HudongbaUtils.openWebDetails(this,
                        CopywriterConfig.getCopywriterUrl(CopywriterConfig.homepageVipUrlAndroid), "");
                break;
        }
    }

    @Override
    protected void onResume() {
        // Rechecks VIP status on every resume, so the banner follows login or membership changes
        // made on other screens.
        super.onResume();
        //显示vip标识
        checkVipStatus();
    }
}

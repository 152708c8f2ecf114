/*
 * Shows the result page after an authentication submission and, for non-members, a member upsell.
 * The AuditPayEntity passed as "data" supplies the title, success text and tip list, so
 * initGlobalMonitor runs before initViews. Each onResume calls loadData, which sends an
 * OrganizerInfoRequest answered through AuthSuccessCallback. showMemberFavorable takes the member
 * counts and sets the examine button, reminder text and countdown ad from the "member_pop_youhui"
 * copywriter JSON. memberPopSwitch, set there, decides which popup a tap on the examine button
 * opens, and the back button routes by fromWhere.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.OrganizerInfoRequest;
import app.api.service.result.entity.AuditPayEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.activity.pay.PartyIncomeActivityNew;
import com.belnevex.hudongba.activity.publish.PublishSuccessActivity;
import com.belnevex.hudongba.activity.shop.ShopEditActivity;
import com.belnevex.hudongba.adapter.ApplySuccessTipAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.countdownview.CountdownView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交成功,审核
 */

public class SubmitAuthenticationSuccessActivity extends BaseAppCompatActivity implements View.OnClickListener {


    /**
     * The pay callbacks send their activity's auditEntity here; the cast requires it to be an
     * AuditPayEntity.
     */
    private AuditPayEntity data;
    private TextView reminder;
    /**
     * fromWhere picks the back navigation target; sales is overwritten with null when the extra is
     * absent.
     */
    private String fromWhere, sales = "";

    /*会员部分*/
    private String memberPopSwitch = "0";
    FrameLayout flAd;
    private TextView tvExamine;
    private ImageView image_ad;
    private TextView tv_content;
    private CountdownView cvCountdownView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_authentication_success);
        initGlobalMonitor();
        initViews();
        playEnterAnimation();
    }

    private void initGlobalMonitor() {
        //取得从上一个Activity当中传递过来的Intent对象
        Intent intent = getIntent();
        //从Intent当中根据key取得value
        if (intent != null) {
            data = (AuditPayEntity) intent.getSerializableExtra("data");
            fromWhere = intent.getStringExtra("fromWhere");
            sales = intent.getStringExtra("sales");
        }
    }


    private void initViews() {
        LinearLayout titleBarBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        titleBarBack.setOnClickListener(this);
        titleBarBack.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title_bar_back_text)).setText("返回");

        findViewById(R.id.btn_title_bar_skip).setVisibility(View.GONE);
        TextView title = ((TextView) findViewById(R.id.tv_title_bar_title));
        reminder = ((TextView) findViewById(R.id.tv_reminder_success));

        // The + "" turns a null applyTypeName into the text "null" instead of passing null.
        title.setText(data.applyTypeName + "");
        // This is the non-member text; showMemberFavorable replaces it with
        // applySuccessDescForMember for members.
        reminder.setText(data.applySuccessDesc);

        RecyclerView recylerView = (RecyclerView) findViewById(R.id.recyler_view);
        recylerView.setLayoutManager(new LinearLayoutManager(this));
        ApplySuccessTipAdapter adapter = new ApplySuccessTipAdapter(this);
        adapter.setItems(data.applySuccessTips);
        recylerView.setAdapter(adapter);

        tvExamine = (TextView) findViewById(R.id.tv_examine);
        tvExamine.setOnClickListener(this);
        flAd = (FrameLayout) findViewById(R.id.fl_ad);
        flAd.setOnClickListener(this);
        image_ad = (ImageView) findViewById(R.id.image_ad);
        cvCountdownView = (CountdownView) findViewById(R.id.cv_countdownView);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only on creation, so the organizer info is requested again
        // each time the page returns to the foreground.
        loadData();
    }

    public void loadData() {
        new OrganizerInfoRequest().requestOrganizerInfo(new AuthSuccessCallback(this));
    }

    /**
     * Does nothing when the copywriter value is blank. Malformed JSON throws in the constructor
     * before anything changes, so the catch leaves the views as initViews set them. The user
     * counts as a member when zqbCountOver is positive or totalAmountZqb parses to a positive
     * integer; totalAmountZqb must be a decimal integer string because Integer.valueOf is used.
     */
    final void showMemberFavorable(int zqbCountOver, String totalAmountZqb) {
        // 判断是否是会员(+促销优惠卡--判断是否是会员)---状态
        String memberPopYouhui = CopywriterConfig.getCopywriter("member_pop_youhui");
        if (HudongbaUtils.isNotBlank(memberPopYouhui)) {
            try {
                JSONObject result = new JSONObject(memberPopYouhui);
                // optString yields "" for a missing key, so a missing switch behaves like any
                // value other than "1".
                memberPopSwitch = result.optString("switch");
                String countdownTime = result.optString("countdownTime");
                // A missing or empty countdownTime becomes "0", giving an offer window that ends
                // at the stored limit time itself.
                if (HudongbaUtils.isNullOrEmpty(countdownTime)) {
                    countdownTime = "0";
                }
                String favorablePriceContent = result.optString("favorablePriceContent");
                String imageUrl = result.optString("image");
                tvExamine.setVisibility(View.VISIBLE);

                if (zqbCountOver > 0 || Integer.valueOf(totalAmountZqb) > 0) {//会员
                    tvExamine.setEnabled(false);
                    tvExamine.setText("(您正在享受优先审核特权)");
                    tvExamine.setTextColor(Color.parseColor("#FF9A34"));
                    reminder.setText(data.applySuccessDescForMember);
                    flAd.setVisibility(View.GONE);
                } else {//非会员
                    tvExamine.setEnabled(true);
                    tvExamine.setText("(我要优先审核)");
                    tvExamine.setTextColor(Color.parseColor("#009AE9"));
                    reminder.setText(data.applySuccessDesc);
                    if ("1".equals(memberPopSwitch)) {
                        // Offer end time is the stamp saved by AuditPayVipCallback plus
                        // countdownTime minutes. Example: stamp 1,000,000 and countdownTime "30"
                        // give 1,000,000 + 1,800,000 = 2,800,000; at 2,000,000 ms the remaining
                        // 800,000 ms are shown. The minute product is int arithmetic, so
                        // countdownTime must stay below 35,792 to avoid overflow.
                        long limit = Long.valueOf(AppConfig.getAppLimitTime()) + Integer.valueOf(countdownTime) * 60 * 1000;
                        long surplus = limit - System.currentTimeMillis();
                        if (surplus > 0) {
                            flAd.setVisibility(View.VISIBLE);

                            tv_content.setText(favorablePriceContent);
                            GlideLoader.loadImage(this, imageUrl, image_ad);

                            cvCountdownView.start(surplus);
                        } else {
                            flAd.setVisibility(View.GONE);
                        }
                        // The end listener is attached whether or not the countdown was started,
                        // so it is set even while the ad is hidden.
                        cvCountdownView.setOnCountdownEndListener(new CountdownEndListener(this));
                    } else {
                        flAd.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_back:
                onBackPressed();
                break;
            case R.id.tv_publish_party:
                AppConfig.lastTopicName = "5";
                ActivityNavigator.openTemplateEditor(this, "101", "1", "", 0);
                break;
            case R.id.tv_examine:
                // memberPopSwitch keeps "0" until showMemberFavorable has parsed the config, so an
                // early tap opens the marketing dialog.
                if ("1".equals(memberPopSwitch)) {//会员弹窗
                    HudongbaUtils.trackEvent("个人认证提交成功页-【我要优先审核】点击量");
                    HudongbaUtils.showMemberPopup(SubmitAuthenticationSuccessActivity.this, "10", "",
                            "1", "successzqb", "android_renzheng_xianshi");
                } else {//营销弹窗
                    //提交功能判断弹窗
                    DialogHelper.showOpenVipDialog(SubmitAuthenticationSuccessActivity.this,
                            23, "1", "app_authentication",
                            "app_authentication_privilege", "app_authentication_adviser",
                            "app_authentication_adviser_save", "app_authentication_member",
                            "app_authentication_member_sales", "app_authentication_sales", null);
                }
                break;
            case R.id.fl_ad:
                HudongbaUtils.trackEvent("个人认证提交成功页-【限时优惠广告】点击量");
                HudongbaUtils.showMemberPopup(SubmitAuthenticationSuccessActivity.this,
                        "11", "", "1",
                        "successzqb", "android_renzheng_xianshi");
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // A null or blank fromWhere just closes the page. Otherwise the checks are independent ifs
        // on values that exclude each other, so at most one route runs; a value that matches none,
        // such as "4", leaves the page open.
        if (!StringHelper.isBlankOrNull(fromWhere)) {
            if (fromWhere.equals("1")) {
                Intent i = new Intent(SubmitAuthenticationSuccessActivity.this, TabMainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target on the back
                // stack and closes the activities above it.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finishWithAnimation();
            } else if (fromWhere.equals("2")) {
                Intent i = new Intent(SubmitAuthenticationSuccessActivity.this, ShopEditActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finishWithAnimation();
            } else if (fromWhere.equals("3")) {
                Intent i = new Intent(SubmitAuthenticationSuccessActivity.this, PartyIncomeActivityNew.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finishWithAnimation();
            }

            //认证中心审核状态
            if (fromWhere.equals("6") || fromWhere.equals("5") || fromWhere.equals("7")) {
                Intent i = new Intent(SubmitAuthenticationSuccessActivity.this, AuthenticationAuditStateActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finishWithAnimation();
            }
            if (fromWhere.startsWith("publishSuccess")) {
                //publishSuccess|infoId|infoType|partyType
                String[] ss = fromWhere.split("\\|");
                Intent i = new Intent(this, PublishSuccessActivity.class);
                i.putExtra("infoId", ss[1]);
                i.putExtra("infoType", ss[2]);
                i.putExtra("partyType", ss[3]);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finishWithAnimation();
            } else if (fromWhere.startsWith("webDetail")) {
                // Unlike the other routes, no finishWithAnimation call follows.
                sendBroadcast(new Intent("com.belnevex.hudongba.MyJoinVoucherActivity.isOkJoinNoWeb"));
                ActivityStack.finishActivitiesAbove(WebDetailsActivity.class);
            }

            if (fromWhere.equals("10")) {  //客户签名重新认证跳转
                // ChooseAuthenticationTypeActivity listens for this action through
                // ChooseTypeCloseReceiver.
                sendBroadcast(new Intent("update_customsmsignature"));
                finishWithAnimation();
            }
        } else {
            finishWithAnimation();
        }
    }
}

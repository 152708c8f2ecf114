/*
 * Bottom sheet offering six activity types to publish, plus an optional new-form block and an ad
 * image loaded asynchronously. The constructor resets AppConfig.publishStatus, logs an exposure,
 * inflates dialog_activity_publish, routes the six type rows to onClick, and wires two close
 * targets that log an event and dismiss. onClick ignores rapid repeat taps, logs a click event for
 * the chosen type and opens the matching editor screen, mostly by casting the stored context to
 * Activity. setupNewFormSection shows its block only when ApiConfig.proGatewayEnabled is set and
 * hands its two clicks to separate listeners.
 */
package com.belnevex.hudongba.activity.publish.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.HomeAdverRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.pro.hudongba.activity.publish.CreationFissionPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.activity.template.PlayTypeActivity;

/**
 * 发布活动dialog
 */
public class PublishActivityDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for onClick; the branches that cast it to Activity require the dialog to be built with
     * an Activity.
     */
    private Context context;

    public PublishActivityDialog setDismissCallback(OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    @SuppressWarnings("deprecation")
    public PublishActivityDialog(@NonNull Context context, View anchor, int maxHeight, String params) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        // Exceptions during setup are printed and swallowed, which can leave the dialog without
        // content.
        try {

            // Reset to "0" each time the dialog is built.
            AppConfig.publishStatus = "0";
            AppUtils.trackEvent("发布类型选择页的曝光量");
            getWindow();

            // inflate the content
            LayoutInflater inflater = LayoutInflater.from(context);
            @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.dialog_activity_publish, null);

            contentView.measure(0, 0);

            if("1".equals(params)){
                dismiss();
            }


            ImageView imageView = (ImageView) contentView.findViewById(R.id.image_ad);
            // All six rows share this dialog as their listener, and onClick tells them apart by
            // view id.
            contentView.findViewById(R.id.ll_send_party).setOnClickListener(this);
            contentView.findViewById(R.id.ll_send_group).setOnClickListener(this);
            contentView.findViewById(R.id.ll_send_fission).setOnClickListener(this);
            contentView.findViewById(R.id.ll_send_lucydraw).setOnClickListener(this);
            contentView.findViewById(R.id.ll_send_form).setOnClickListener(this);
            contentView.findViewById(R.id.ll_send_h5).setOnClickListener(this);
            // Called before setContentView. The ad arrives later through HomeAdLoadCallback, which
            // receives this dialog, the context and the image view.
            loadAdvertisement(context, imageView);
            final RelativeLayout button = (RelativeLayout) contentView.findViewById(R.id.iv_close);
            button.setAnimation(new RotateAnimation(270, 0, button.getWidth() / 2, button.getHeight() / 2));
            button.setOnClickListener((v) -> onCloseClicked(v));
            // Both iv_close and rl_close log "release_closed" and dismiss the dialog.
            button.setOnClickListener(new PublishDialogCloseListener(this));
            contentView.findViewById(R.id.rl_close).setOnClickListener(new PublishDialogRlCloseListener(this));

            setContentView(contentView);

            // Runs after setContentView and looks up views on the same inflated tree.
            setupNewFormSection(context, contentView);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCloseClicked(View anchor) {
        dismiss();
    }



    /*******************************************新表单******************************************/


    private void setupNewFormSection(Context context, View contentView) {
        LinearLayout newFormLayout = (LinearLayout) contentView.findViewById(R.id.new_form_layout);
        TextView newFormTv = (TextView) contentView.findViewById(R.id.new_form);
        ClearEditText newQueryEt = (ClearEditText) contentView.findViewById(R.id.new_query_et);
        TextView newQueryBt = (TextView) contentView.findViewById(R.id.new_query_bt);

        // The block is hidden unless the pro gateway flag is on, but its listeners are attached
        // either way.
        if(ApiConfig.proGatewayEnabled){
            newFormLayout.setVisibility(View.VISIBLE);
        }else{
            newFormLayout.setVisibility(View.GONE);
        }

        newFormTv.setOnClickListener(new CreatePartyClickListener(this, context));

        // The template-id listener receives the edit text so it can read the typed id when the
        // button is tapped.
        newQueryBt.setOnClickListener(new TemplateIdClickListener(this,newQueryEt, context));
    }

    /*******************************************新表单******************************************/

    /**
     * 页面跳转
     */
    @Override
    public void onClick(View view) {
        // A tap inside the fast-click window does nothing, so one double tap cannot open two
        // editors.
        if(AppUtils.isFastClick()){
            return;
        }
        Intent intent;
        switch (view.getId()) {
            //发布报名
            case R.id.ll_send_party:
                AppUtils.trackEvent("发布类型选择页-【报名活动】点击量");
                // Opens the template editor with the fixed arguments "101", "0", an empty string
                // and 0.
                ActivityNavigator.openTemplateEditor((Activity) context, "101", "0", "",0);
                break;
            //发布拼团
            case R.id.ll_send_group:
                AppUtils.trackEvent("发布类型选择页-【拼团活动】点击量");

                Bundle groupBundle = new Bundle();
                // This branch and the draw, form and H5 branches all pass type "1" with an empty
                // promotionId36 through the pro navigator.
                groupBundle.putString("promotionId36", "");
                groupBundle.putString("type", "1");
                com.belnevex.pro.hudongba.utils.ActivityNavigator.startActivityWithBundle((Activity) context, CreationGroupPartyActivity.class, groupBundle);
                break;
            //发布裂变
            case R.id.ll_send_fission:
                AppUtils.trackEvent("发布类型选择页-【裂变活动】点击量");
                // Only this branch checks login; when the user is logged out it opens
                // LoginByWechatActivity instead of the editor.
                if (!AppUtils.isLoggedIn()) {
                    intent = new Intent(context, LoginByWechatActivity.class);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, CreationFissionPartyActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("promotionId36", "");
                    context.startActivity(intent);
                }
                break;
            //抽奖
            case R.id.ll_send_lucydraw:
                AppUtils.trackEvent("发布类型选择页-【抽奖活动】点击量");
                Bundle prizeBundle = new Bundle();
                prizeBundle.putString("type", "1");
                prizeBundle.putString("promotionId36", "");
                // The draw, form and H5 rows all open PlayTypeActivity and differ only in
                // playType: "3", "5" and "1".
                prizeBundle.putString("playType", "3");
                com.belnevex.pro.hudongba.utils.ActivityNavigator.startActivityWithBundle((Activity) context, PlayTypeActivity.class, prizeBundle);
                break;
            //表单
            case R.id.ll_send_form:
                AppUtils.trackEvent("发布类型选择页-【填表活动】点击量");
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("promotionId36", "");
                bundle.putString("playType", "5");
                com.belnevex.pro.hudongba.utils.ActivityNavigator.startActivityWithBundle((Activity) context, PlayTypeActivity.class, bundle);
                break;
            //H5
            case R.id.ll_send_h5:
                AppUtils.trackEvent("发布类型选择页-【H5宣传页】点击量");
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "1");
                bundle1.putString("promotionId36", "");
                bundle1.putString("playType", "1");
                com.belnevex.pro.hudongba.utils.ActivityNavigator.startActivityWithBundle((Activity) context, PlayTypeActivity.class, bundle1);
                break;
            default:
                break;
        }
    }



    /**
     * Reads the channel id from the cache, defaulting to "201", and requests ads for the "appfblx"
     * placement; HomeAdLoadCallback handles the result.
     */
    public void loadAdvertisement(Context context, ImageView imageView){

        HomeAdverRequest adRequest = new HomeAdverRequest();
        String channelId = CacheUtil.getString(context, "app_channel_id","201");

        adRequest.loadHomeAdverts(channelId, "appfblx", new HomeAdLoadCallback(this, context, imageView));
    }



}

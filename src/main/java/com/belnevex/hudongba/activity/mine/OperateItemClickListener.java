/*
 * Handles taps in the voucher's operation menu. The tapped item's numeric id selects the action:
 * saving the voucher image, publishing an activity, completing the activity or rating it. Saving
 * runs only while needsRefresh is true and first asks for storage permission. Completing needs one
 * confirmation when nothing was paid and two when money was paid. Both completion paths end at
 * OkJoinActivity with the same extras. Rating starts PartyJoinAppraiseActivity for a result.
 */
package com.belnevex.hudongba.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.ManagerOperateItemEntity;

import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.permission.PermissionRequester;

import rx.functions.Action1;

/**
 * 操作项目点击监听器
 */
class OperateItemClickListener implements AdapterView.OnItemClickListener {

    final PartyJoinDetailsActivity activity;

    OperateItemClickListener(PartyJoinDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entity is taken from the adapter at the tapped position; ids other than 1, 4, 5 and
        // 6 do nothing.
        ManagerOperateItemEntity operateItem = (ManagerOperateItemEntity) parent.getItemAtPosition(position);

        switch (operateItem.id) {
            case 1:// 保存图片
                // needsRefresh gates saving. While it is false a tap is ignored, and it becomes
                // true again when BitmapSaveSubscriber completes or fails, or when permission is
                // denied here.
                if (activity.needsRefresh) {
                    StatisticsUtils.trackEvent("voucher_save");
                    PermissionRequester.with(activity)
                            .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        // shareVoucher runs only after write access to external
                                        // storage is granted.
                                        activity.shareVoucher();
                                    } else {
                                        // Denial resets the flag so the user can try again after
                                        // changing the permission in system settings.
                                        activity.needsRefresh = true;
                                        activity.showToast("读取文件权限被禁用\n你可以在(设置->应用管理->聚会通->权限管理)中配置权限", 1);
                                    }
                                }
                            });
                }
                break;

            case 4:// 发布活动
                StatisticsUtils.trackEvent("voucher_pulish_party");
                ActivityNavigator.openTemplateEditor(activity, "101", "1", "发活动", 0);
                // lastTopicName is set to "2" right after the template editor has been started.
                AppConfig.lastTopicName = "2";
                break;

            case 5:// 完成活动
                StatisticsUtils.trackEvent("voucher_finish_party");
                // hasPayMoney "0" means no payment, so one dialog that names the activity's
                // current infoStatus is enough. Any other value leads to a safety prompt and then
                // a second confirmation.
                if (activity.joinVoucher.hasPayMoney.equals("0")) {
                    DialogUtils.showNoTitleTwoButtonDialog(activity.context, "活动"
                            + activity.joinVoucher.infoStatus + "，确定完成活动吗？", "确定",
                            "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openJoinPage(v);
                        }
                    }, null);
                } else {
                    DialogUtils.showTwoButtonDialog(activity.context, "安全提示",
                            "为了保障你的权益，请确定你已经完成了活动，再确认。", "确认",
                            "取消", Gravity.CENTER, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFinishConfirmDialog(v);
                        }
                    }, null);
                }
                break;

            case 6:// 活动评分
                StatisticsUtils.trackEvent("voucher_mark");
                // The voucher's ico is passed both as the image URL and as the icon.
                Intent partyScore = new Intent(activity, PartyJoinAppraiseActivity.class);
                partyScore.putExtra("infoTitle", activity.joinVoucher.partyTitle);
                partyScore.putExtra("location_area", activity.joinVoucher.location);
                partyScore.putExtra("party_start_date", activity.joinVoucher.partyStartTime);
                partyScore.putExtra("party_end_date", activity.joinVoucher.partyEndTime);
                partyScore.putExtra("info_image_url", activity.joinVoucher.ico);
                partyScore.putExtra("info_icon", activity.joinVoucher.ico);
                partyScore.putExtra("infoId", activity.joinVoucher.infoId36);
                partyScore.putExtra("infoType", activity.infoType);
                partyScore.putExtra("mark", activity.joinVoucher.mark);
                partyScore.putExtra("record", activity.joinVoucher.record);
                partyScore.putExtra("content_text", activity.resultContent);
                partyScore.putExtra("grade_score_have", activity.gradeScore);
                // The result comes back with request code 50001, which the activity's result
                // handling must match.
                activity.startActivityForResult(partyScore, 50001);
                break;

            default:
                break;
        }
    }

    /**
     * Opens the completion page after the single confirmation used when nothing was paid.
     */
    private void openJoinPage(View v) {
        // "确定完成活动吗？"对话框中"确定"按钮的点击事件
        Intent intent = new Intent(activity.context, OkJoinActivity.class);
        intent.putExtra("infoId", activity.joinVoucher.infoId36);
        intent.putExtra("joinPartyId", activity.joinVoucher.joinPartyId);
        activity.context.startActivity(intent);
    }

    /**
     * Second step for paid vouchers. It explains that confirming releases the fee to the
     * organizer, and only its confirm button proceeds.
     */
    private void showFinishConfirmDialog(View v) {
        DialogUtils.showTwoButtonDialog(activity.context, "安全提示", "点击\"确认\"后，即视为活动交易完成，" +
                        "你的活动费用由聚会通担保交易账户打款至主办方，为了保障你的权益，" +
                        "请确定你已经完成了活动，再确认。", "确认", "取消",
                Gravity.CENTER, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openJoinPageFromConfirm(v);
                    }
                }, null);
    }

    /**
     * Opens the same completion page with the same extras as openJoinPage, but only after both
     * paid-voucher confirmations.
     */
    private void openJoinPageFromConfirm(View v) {
        // 交易完成二次确认对话框中"确认"按钮的点击事件
        Intent intent = new Intent(activity.context, OkJoinActivity.class);
        intent.putExtra("infoId", activity.joinVoucher.infoId36);
        intent.putExtra("joinPartyId", activity.joinVoucher.joinPartyId);
        activity.context.startActivity(intent);
    }
}

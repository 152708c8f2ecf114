/*
 * Presenter for the activity management menu. It loads the activity details, turns them into a
 * fixed list of operation items and hands that list to the view. Two further actions send one
 * request each, one for the joiner-count display and one for the voice live switch, and each
 * callback reports back to the same view. operateItems is public and rebuilt in place on every
 * detail load.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.InfoOperationRequest;
import app.api.service.ModifyInfoRequest;
import app.api.service.PartyDetailRequest;
import app.api.service.result.entity.ManagerOperateItemEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.presenter2.ManageOperateView;
import com.belnevex.hudongba.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理Presenter
 */

public class ManageOperatePresenter {

    /**
     * Cleared and refilled by buildOperateItems, and the same list instance goes to the view each
     * time.
     */
    public List<ManagerOperateItemEntity> operateItems = new ArrayList<>();
    ManageOperateView view;

    public ManageOperatePresenter(ManageOperateView view) {
        this.view = view;
    }

    /**
     * 加载活动详情，以获取报名管理红点数
     */
    public void loadPartyDetails(String activityId, final boolean showDialog) {
        // The show type is fixed at "0" here. showDialog only affects the callback's status and
        // error display.
        new PartyDetailRequest().loadPartyDetail(AppConfig.getUserId(), activityId, "0", new ManageDetailCallback(this, showDialog));
    }

    /**
     * 构造活动管理操作菜单项。
     */
    final void buildOperateItems(ResultPartyDetailsEntity detailsEntity) {
        // Clearing first keeps the menu from growing on repeated detail loads.
        operateItems.clear();
        ManagerOperateItemEntity itemEntity = new ManagerOperateItemEntity();

        // 编辑活动
        itemEntity = new ManagerOperateItemEntity();
        // The id, not the list position, identifies each action. Entries are added in the order 2,
        // 3, 11, 10, 7, 8, 9.
        itemEntity.id = 2;
        itemEntity.NameItem = "活动编辑";
        itemEntity.ImageItemId = R.drawable.icon_manage_update;
        operateItems.add(itemEntity);

        // 报名管理
        itemEntity = new ManagerOperateItemEntity();
        itemEntity.id = 3;
        itemEntity.NameItem = "报名管理";
        // Only this entry carries a red count, taken from the details' joinRed.
        itemEntity.redNum = detailsEntity.joinRed;
        itemEntity.ImageItemId = R.drawable.icon_join_manage;
        operateItems.add(itemEntity);

        // 人数显示
        itemEntity = new ManagerOperateItemEntity();
        itemEntity.id = 11;
        itemEntity.NameItem = "人数显示";
        itemEntity.ImageItemId = R.drawable.icon_joiner_manage;
        operateItems.add(itemEntity);
        
        // 订单管理
        itemEntity = new ManagerOperateItemEntity();
        itemEntity.id = 10;
        itemEntity.NameItem = "订单管理";
        itemEntity.ImageItemId = R.drawable.icon_order_manage;
        operateItems.add(itemEntity);

        // 社交分享
        itemEntity = new ManagerOperateItemEntity();
        itemEntity.id = 7;
        itemEntity.NameItem = "社交分享";
        itemEntity.ImageItemId = R.drawable.icon_manage_share;
        operateItems.add(itemEntity);

        // 邀请函
        itemEntity = new ManagerOperateItemEntity();
        itemEntity.id = 8;
        itemEntity.NameItem = "邀请函";
        itemEntity.ImageItemId = R.drawable.icon_manage_invitation;
        operateItems.add(itemEntity);

        // 下载二维码
        itemEntity = new ManagerOperateItemEntity();
        itemEntity.id = 9;
        itemEntity.NameItem = "下载二维码";
        itemEntity.ImageItemId = R.drawable.icon_manage_qrbar;
        operateItems.add(itemEntity);

        // 视图渲染
        view.showOperateItems(operateItems, detailsEntity);
        // Status 0 is set after the items are shown, on every successful detail load.
        view.showStatus(0);
    }

    /**
     * 切换人数显示状态。
     */
    public void updateJoinerStatus(String activityId, String showType, String status) {
        // The callback keeps status and passes it to showToast2 on success.
        new InfoOperationRequest().executeInfoOperation(AppConfig.getUserId(), activityId, showType, status, new ManageOperationCallback(this, status));
    }

    /**
     * 修改直播开关状态
     */
    public void loadLiveStatus(String activityId, String liveStatus) {
        // After the user id come activityId and liveStatus, followed by the fixed strings
        // "voiceLive", an empty string and "endTime".
        new ModifyInfoRequest().modifyInfo(AppConfig.getUserId(), activityId, liveStatus, "voiceLive", "", "endTime", new ManageShareCallback(this));
    }
}

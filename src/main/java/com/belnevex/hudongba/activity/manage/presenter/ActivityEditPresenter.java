/*
 * Presenter behind the activity edit screen. Each public method starts one server request and
 * hands over a callback object that writes the outcome back to the shared view field. The modify
 * calls reuse one ModifyInfoRequest, while the detail, upload and pay-item requests build a new
 * request object per call. A poster change runs in two steps: uploadPoster sends the file, its
 * callback receives the image URL and calls savePartyInfo, and that save's callback updates the
 * view.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.InfoOptionModifier;
import app.api.service.ModifyInfoRequest;
import app.api.service.PartyDetailRequest;
import app.api.service.UploadImageRequest;

import com.belnevex.hudongba.activity.manage.presenter2.PartyDetailsView;
import com.belnevex.hudongba.utils.AppConfig;

/**
 * 编辑活动Presenter
 */

public class ActivityEditPresenter {

    /**
     * These item keys are shared with the callbacks. posterKey is the key the upload callback
     * saves under, and payItemKey is the key PayItemCallback passes to updateParty.
     */
    public final String posterKey = "poster_image";//海报
    public final String payItemKey = "payItem";//收费项
    public final String dateLimitKey = "info_date_limit";// 截止报名时间
    public final String joinLimitKey = "join_limit_pub";// 人数
    public final String passwordKey = "password";
    public final String titleKey = "title";
    /**
     * Package-private so the callback classes in this package can drive the view directly.
     */
    PartyDetailsView view;
    /**
     * Created once in the constructor and shared by the poster, password, title, public and draft
     * saves.
     */
    private final ModifyInfoRequest service;

    public ActivityEditPresenter(PartyDetailsView view) {
        this.view = view;
        service = new ModifyInfoRequest();
    }

    /**
     * 加载活动详情
     *
     * @param partyId  活动ID
     */
    public void loadPartyInfo(String partyId, String showType) {
        new PartyDetailRequest().loadPartyDetail(AppConfig.getUserId(), partyId, showType, new EditDetailCallback(this));
    }

    /**
     * 上传图片
     */
    public void uploadPoster(String partyId, String key, String imgPath, String saveType) {
        // The upload indicator opened here stays up through the follow-up save.
        // PosterUploadCallback or PosterSaveCallback closes it.
        view.showUploadLoading(false, "正在上传图片");
        // partyId and key go to PosterUploadCallback so it can chain into savePartyInfo once the
        // image URL arrives.
        new UploadImageRequest().uploadImage(AppConfig.getUserId(), key, imgPath, saveType, new PosterUploadCallback(this, partyId, key));
    }

    /**
     * 更新头图
     */
    public void savePartyInfo(String partyId, String partyType, String key, String image, String saveType) {
        service.modifyPosterId(AppConfig.getUserId(), partyId, partyType, image, key, saveType, new PosterSaveCallback(this, key, image));
    }

    /**
     * 更新活动密码
     */
    public void updatePartyPassword(String partyId, String showType, String password, String forceEdit, String itemId, String activityDraft) {
        // The callback keeps forceEdit and activityDraft as its key and value for updateParty.
        service.modifySecret(partyId, showType, password, forceEdit, itemId, activityDraft, new ActivityPublishCallback(this, forceEdit, activityDraft));
    }

    /**
     * 更新主题
     */
    public void savePartyTitle(String content, String itemId, String text, String activityDraft, String partyId) {
        service.modifyInfo(AppConfig.getUserId(), content, itemId, text, partyId, activityDraft, new ActivityUpdateCallback(this, activityDraft, partyId));
    }

    /**
     * 收费项
     */
    public void updatePartyFee(String userId, String appointId, String showType, String payItem) {
        // The userId argument is sent in addition to the id from AppConfig. payItem is kept so the
        // callback can write it into the view.
        new InfoOptionModifier().modifyPayItem(AppConfig.getUserId(), userId, appointId, showType, payItem, new PayItemCallback(this, payItem));
    }

    /**
     * 保存活动信息
     */
    public void savePartyPublic(String itemCode, String itemId, String value, String userId, String saveType) {
        // The string before the callback is always empty. The callback keeps userId and saveType
        // for its updateParty and submitParty calls.
        service.modifyInfoOption(AppConfig.getUserId(), itemCode, itemId, value, userId, saveType, "", new ActivityCreateCallback(this, userId, saveType));
    }

    /**
     * 更新活动草稿
     */
    public void savePartyDraft(String content, String itemId, String text, String activityDraft, String partyId) {
        // Makes the same service call as savePartyPublic, but with a callback that does not call
        // submitParty on failure.
        service.modifyInfoOption(AppConfig.getUserId(), content, itemId, text, activityDraft, partyId, "", new ActivityDraftCallback(this, activityDraft, partyId));
    }
}

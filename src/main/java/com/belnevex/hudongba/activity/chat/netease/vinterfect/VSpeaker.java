package com.belnevex.hudongba.activity.chat.netease.vinterfect;

import android.view.View;

import app.api.service.result.entity.LiveShareEntity;
import app.api.service.result.entity.SpeakerEntity;

import com.belnevex.hudongba.base.BaseView;

import java.util.List;

/**
 * 主持主页的接口回调
 */

public interface VSpeaker extends BaseView {

    /**
     * 获取嘉宾列表成功...
     */
    void getSpeakerList(List<SpeakerEntity> speakerList, List<SpeakerEntity> guestList);

    /**
     * 删除嘉宾、主持成功
     */
    void deleteSpeakerSuccess();

    /**
     * 添加主持嘉宾成功
     */
    void setSpeakerInterfectSuccess();

    /**
     * 编辑主持嘉宾成功
     */
    void setEditSpeakerInterfectSuccess(int type, String id, String fromType, String fromId);

    /**
     * 邀请主持、嘉宾链接...
     */
    void inviteLinkInterfectSuccess(View view, LiveShareEntity data);


    void showLoadingLayout(int type);
}

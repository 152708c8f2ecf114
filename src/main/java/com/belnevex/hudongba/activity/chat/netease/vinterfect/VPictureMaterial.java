package com.belnevex.hudongba.activity.chat.netease.vinterfect;

import app.api.service.result.entity.PictureMaterialEntity;
import app.api.service.result.entity.ResultProgressEntity;

import com.belnevex.hudongba.base.BaseView;

import java.util.List;

/**
 * 主持主页的接口回调
 */

public interface VPictureMaterial extends BaseView {

    void prasePictureMaterialList(List<PictureMaterialEntity> pictureMaterialList);

    void upLoadImageToPictureMaterialSuccess(PictureMaterialEntity entity, int position, boolean last);

    void upLoadImageToPictureMaterialFailed(int position, boolean last);

    void deleteSuccess(PictureMaterialEntity entity, int position);

    void upProgress(ResultProgressEntity model, int index);

    void upLoadImageSuccess(String imageUrl, int position, boolean lastImage);

    void upLoadImageFailed(int position, boolean lastImage);

    void sendSuccess();

    void setLoadingStatus(int type);
}

/*
 * Drives the picture material list of a live room: loading it, adding a picture in two steps,
 * deleting one and sending one into the room. Adding is split between two methods. upLoadImage
 * pushes the local file through ImageUploadService and hands the resulting URL to the view, and
 * upLoadImageToPictureMaterial registers an entity with the room's list. Neither method calls the
 * other, so the view's success callbacks decide what runs next. position and isUpLoadNext are
 * passed unchanged to every upload callback so the view can tie each result back to the item that
 * started it.
 */
package com.belnevex.hudongba.activity.chat.netease.presenter;

import app.api.service.ImageUploadService;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PictureMaterialEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultProgressEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiDeletePictrueMertialModle;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiGetPictrueMertialModle;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiSendPictrueMertialModle;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiUpLoadPictrueMertialModle;
import com.belnevex.hudongba.activity.chat.netease.vinterfect.VPictureMaterial;
import com.belnevex.hudongba.utils.StringUtils2;

import java.util.List;

public class PictureMaterialPresenter {

    /**
     * Receives every status change and result; it must be non-null because no callback checks it.
     */
    VPictureMaterial material;

    public PictureMaterialPresenter(VPictureMaterial material) {
        this.material = material;
    }

    /**
     * Loading status goes to 4 on start, 2 on a data error and 3 on a network error. Success sends
     * no status code, unlike SpeakerPresenter, which sends 0 before handing over its lists.
     */
    public void getPictureMaterialList(String liveId) {
        new ApiGetPictrueMertialModle().api_getList(liveId, new ResultCallbackAdapter<PictureMaterialEntity>() {
            @Override
            public void onBeginConnect() {
                material.setLoadingStatus(4);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                material.setLoadingStatus(2);
                material.showErrorDialog(resultErrorEntity);
            }

            @Override
            public void onNetError(String error) {
                material.setLoadingStatus(3);
                material.showHintDialog(R.string.send_error_later);
            }

            // Uses the list form of onComplete, so the entity type parameter describes each
            // element and not the whole response.
            @Override
            public void onComplete(List<PictureMaterialEntity> list) {
                material.prasePictureMaterialList(list);
            }
        });
    }

    /**
     * Only entity.imgName and entity.imgPath are read, with "voiceLive" as the first upload
     * argument. The entity itself is not updated with the URL; the URL goes to the view.
     */
    public void upLoadImage(PictureMaterialEntity entity, int position, boolean isUpLoadNext) {

        new ImageUploadService().upload("voiceLive", entity.imgName, entity.imgPath, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                // Both kinds of failure end in the same view call and show no dialog, so the view
                // cannot tell a server rejection from a network loss.
                material.upLoadImageFailed(position, isUpLoadNext);
            }

            @Override
            public void onNetError(String error) {
                material.upLoadImageFailed(position, isUpLoadNext);
            }

            // Progress reports carry only position, not isUpLoadNext, so the view matches them to
            // an item by index alone.
            @Override
            public void onUpProgress(ResultProgressEntity data) {
               material.upProgress(data,position);
            }

            @Override
            public void onComplete(String imageUrl) {
                material.upLoadImageSuccess(imageUrl, position, isUpLoadNext);
            }
        });
    }


    /**
     * Registers an entity, typically carrying an uploaded URL, with the room's material list. On
     * success the view gets the entity returned by the server, not the one passed in, together
     * with the same position and isUpLoadNext.
     */
    public void upLoadImageToPictureMaterial(String liveId, PictureMaterialEntity entity, int position, boolean isUpLoadNext) {
        new ApiUpLoadPictrueMertialModle().api_upLoad(liveId, entity, new ResultCallbackAdapter<PictureMaterialEntity>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
               material.upLoadImageToPictureMaterialFailed(position,isUpLoadNext);
            }

            @Override
            public void onNetError(String error) {
                material.upLoadImageToPictureMaterialFailed(position,isUpLoadNext);
            }

            @Override
            public void onComplete(PictureMaterialEntity successStr) {
               material.upLoadImageToPictureMaterialSuccess(successStr,position,isUpLoadNext);
            }
        });
    }

    /**
     * The delete is keyed by infoId, converted through StringUtils2.convert, and by id36. This is
     * the one loading dialog in this class opened with true instead of false.
     */
    public void deletePictureMaterial(PictureMaterialEntity entity, int position) {
        new ApiDeletePictrueMertialModle().delete(
                StringUtils2.convert(entity.infoId), entity.id36, new ResultCallbackAdapter<String>() {
                    @Override
                    public void onBeginConnect() {
                        material.showLoadingDialog(true);
                    }

                    @Override
                    public void onDataError(ResultErrorEntity resultErrorEntity) {
                        material.dismissLoadingDialog();
                        material.showErrorDialog(resultErrorEntity);
                    }

                    @Override
                    public void onNetError(String error) {
                        material.dismissLoadingDialog();
                        material.showHintDialog(R.string.send_error_later);
                    }

                    @Override
                    public void onComplete(String successStr) {
                        material.dismissLoadingDialog();
                        material.deleteSuccess(entity, position);
                    }
                });

    }


    /**
     * Sends an already uploaded picture URL into the room for liveId. sendSuccess takes no
     * arguments, so the view is not told which URL went out.
     */
    public void sendPictureMaterial(String liveId, String imageUrl) {

        new ApiSendPictrueMertialModle().api_send(liveId, imageUrl, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                material.showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                material.dismissLoadingDialog();
                material.showErrorDialog(resultErrorEntity);
            }

            // A network failure shows the generic retry hint, while a data error shows the
            // server's error entity.
            @Override
            public void onNetError(String error) {
                material.dismissLoadingDialog();
                material.showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onComplete(String successStr) {
                material.dismissLoadingDialog();
                material.sendSuccess();
            }
        });
    }

}

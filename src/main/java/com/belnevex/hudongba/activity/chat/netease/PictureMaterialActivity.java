/*
 * Shows the picture materials for one infoId36 in a two-column grid, lets the user add local
 * photos, and returns the selected materials to the caller. Picked photos are compressed one after
 * another and appended to the adapter's list. They are then uploaded one at a time: each presenter
 * callback updates that row's state or progress, and upLoadNext starts the row after it. Every
 * callback addresses rows by position in the adapter's shared data list, so positions handed to
 * the presenter must stay in step with that list. The title bar button toggles an edit mode that
 * hides the bottom upload/send bar.
 */
package com.belnevex.hudongba.activity.chat.netease;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.api.service.result.entity.PictureMaterialEntity;
import app.api.service.result.entity.ResultProgressEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.adapter.PictureMaterialAdapter;
import com.belnevex.hudongba.activity.chat.netease.photopicker.PickImageHelper;
import com.belnevex.hudongba.activity.chat.netease.photopicker.model.PhotoInfo;
import com.belnevex.hudongba.activity.chat.netease.photopicker.model.PickerContract;
import com.belnevex.hudongba.activity.chat.netease.presenter.PictureMaterialPresenter;
import com.belnevex.hudongba.activity.chat.netease.vinterfect.VPictureMaterial;
import com.belnevex.hudongba.base.BaseAbsActivity;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.view.LoadingLayout;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class PictureMaterialActivity extends BaseAbsActivity implements VPictureMaterial {

    private RecyclerView recyler_view;//recyclerview：展示图片素材
    private LoadingLayout loading_layout;//加载状态界面
    private RelativeLayout layout_bottom;

    /**
     * Read from the launching intent; used for the first load, for reloads, and when adding each
     * uploaded image to the materials.
     */
    private String infoId36;

    private PictureMaterialAdapter mAdapter;

    private PictureMaterialPresenter mPresenter;
    /**
     * Set in onDestroy so that upLoadNext stops chaining further uploads once the screen is gone.
     */
    private boolean isOnDestroy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_material;
    }

    @Override
    protected void handleIntent(Intent intent) {
        infoId36 = intent.getStringExtra("infoId36");
    }

    @Override
    protected void initView() {
        initTitleBar("", "图片素材", "编辑");
        recyler_view = findViewById(R.id.recyler_view);
        loading_layout = findViewById(R.id.loading_layout);
        loading_layout.setEmptyImage(R.drawable.img_material_empty);
        loading_layout.setEmptyText("暂无图片素材");
        layout_bottom = findViewById(R.id.layout_bottom);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyler_view.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initData() {
        mPresenter = new PictureMaterialPresenter(PictureMaterialActivity.this);
        mPresenter.getPictureMaterialList(infoId36);
        mAdapter = new PictureMaterialAdapter(PictureMaterialActivity.this);
        recyler_view.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // The retry action of the loading layout repeats the same list request.
        loading_layout.setOnReloadListener(v -> mPresenter.getPictureMaterialList(infoId36));
        findViewById(R.id.btn_upload_image).setOnClickListener(this);
        findViewById(R.id.btn_send_image).setOnClickListener(this);
    }

    @Override
    protected void rightClick() {
        // While editing, the bottom bar with the upload and send buttons is hidden and the right
        // title text reads 完成; leaving edit mode restores the bar and 编辑.
        if (!mAdapter.isEdit()) {
            mAdapter.setEdit(true);
            layout_bottom.setVisibility(View.GONE);
            initTitleBar("", "图片素材", "完成");
        } else {
            mAdapter.setEdit(false);
            layout_bottom.setVisibility(View.VISIBLE);
            initTitleBar("", "图片素材", "编辑");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload_image:
                // The output path carries the current time in milliseconds, so each pick gets its
                // own file name under the image data directory.
                showSelector(4, true, LiveRoomState.dataDirPath + "/image/" + "live_temp" + System.currentTimeMillis() + ".jpg", 2);
                break;
            case R.id.btn_send_image:
                // materialIds36 holds the selected entities themselves (deleteSuccess tests it
                // with an entity); a non-empty selection goes back to the caller under
                // "pictureMaterial" with RESULT_OK.
                if (mAdapter.materialIds36.size() > 0) {
                    setResult(RESULT_OK, new Intent().putExtra("pictureMaterial", (Serializable) mAdapter.materialIds36));
                    finishAnimRightOut();
                } else {
                    showHintDialog("请选择要发送的图片素材");
                }
                break;
        }
    }

    public void showSelector(int scene, boolean multiSelect, String outputPath, int requestCode) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = 0;
        option.multiSelect = multiSelect;
        // At most 9 photos per pick, with cropping off.
        option.multiSelectMaxCount = 9;
        option.crop = false;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        option.outputPath = outputPath;
        option.view = rootView;
        PickImageHelper.pickImage(this, scene, option, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to PickImageHelper as well as to the base class.
        PickImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 is routed to the picker handling; other results go only to the base
        // class.
        if (requestCode == 4) {
            onPickImageActivityResult(requestCode, data);
        }
    }

    private void onPickImageActivityResult(int requestCode, Intent data) {
        // Without an intent there is nothing to read, so nothing is added.
        if (null == data) {
            return;
        }
        // 本地
        if (data.getBooleanExtra("from_local", false)) {
            sendImageAfterSelfImagePicker(data);
        }
    }

    /**
     * 自己相册
     */
    private void sendImageAfterSelfImagePicker(Intent data) {
        data.getBooleanExtra("is_original", false);
        List<PhotoInfo> selectedPhotos = PickerContract.getPhotos(data);
        // A missing photo list shows an error toast and starts no compression.
        if (selectedPhotos == null) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }
        // Starts the compression chain at the first photo.
        compressPicture(selectedPhotos, true, 0);
    }

    /**
     * Compresses the photo at index i and appends a local entity for it to the adapter data. It
     * then calls itself with i + 1 from the compression callback, so photos are handled strictly
     * in order. When i reaches the list size, the new entities are the last i rows. For example,
     * with 5 existing rows and 3 picked photos the data size is 8, so position 8 - 3 = 5 is the
     * first new row. Its upload starts the chain that upLoadNext continues.
     */
    private void compressPicture(final List<PhotoInfo> mSelectPictureList, final boolean isUpLoad, final int i) {
        if (mSelectPictureList.size() == i) {
            dismissLoadingDialog();
            setLoadingStatus(0);
            mAdapter.notifyDataSetChanged();
            int position = mAdapter.getData().size() - i;
            PictureMaterialEntity pictureMaterialEntity = mAdapter.getData().get(position);
            upLoadImage(pictureMaterialEntity, position, true);
        } else {
            final PictureMaterialActivity webActivityComponent = PictureMaterialActivity.this;
            // The loading dialog stays up through every recursive step and is dismissed only in
            // the final step.
            showLoadingDialog(false);
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.config = Bitmap.Config.ARGB_8888;
            // The picked file is left as it is; compressed output goes into the tiny cache
            // directory.
            options.overrideSource = false;
            options.outfile = LiveRoomState.cacheDirPath + "/tiny";
            Tiny.getInstance()
                    .source(new File(mSelectPictureList.get(i).getAbsolutePath()))
                    .asFile()
                    .withOptions(options)
                    .compress((isSuccess, outfile, t) -> {
                        // If compression fails or gives no output path, the original file is used,
                        // so the photo is still added.
                        File file = isSuccess && outfile != null ? new File(outfile) : new File(mSelectPictureList.get(i).getAbsolutePath());
                        PictureMaterialEntity pictureMaterialEntity = new PictureMaterialEntity();
                        pictureMaterialEntity.imgPath = file.getPath();
                        pictureMaterialEntity.imgName = file.getName();
                        // New rows start at 0% with upload state 0; later states are 1 upload
                        // failed, 3 uploaded, 4 adding to materials failed.
                        pictureMaterialEntity.progress = "0%";
                        pictureMaterialEntity.isFromLocal = true;
                        pictureMaterialEntity.upLoadState = 0;
                        // No notify here; the final step calls notifyDataSetChanged once for the
                        // whole batch.
                        mAdapter.getData().add(pictureMaterialEntity);
                        webActivityComponent.compressPicture(mSelectPictureList, isUpLoad, i + 1);
                    });
        }
    }

    /**
     * Hands one row and its position to the presenter; the callbacks below find the row again by
     * that position.
     */
    public void upLoadImage(final PictureMaterialEntity pictureMaterialEntity, final int position, boolean isUpLoad) {
        mPresenter.upLoadImage(pictureMaterialEntity, position, isUpLoad);
    }

    @Override
    public void prasePictureMaterialList(List<PictureMaterialEntity> list) {
        mAdapter.setData(list);
        layout_bottom.setVisibility(View.VISIBLE);
        // An empty list sets state 1, otherwise 0; deleteSuccess uses 1 in the same way when the
        // last row goes.
        if (list.size() <= 0) {
            setLoadingStatus(1);
        } else {
            setLoadingStatus(0);
        }
    }

    @Override
    public void setLoadingStatus(int status) {
        loading_layout.setState(status);
    }

    @Override
    public void upProgress(ResultProgressEntity resultProgressEntity, int position) {
        // The pattern .00 always prints two decimals and no forced integer digit: progress 0.456
        // gives 45.60%, and 0.005 gives .50%.
        DecimalFormat df = new DecimalFormat(".00");
        mAdapter.getData().get(position).progress = df.format(resultProgressEntity.progress * 100) + "%";
        mAdapter.changeItem(position);
    }

    @Override
    public void upLoadImageFailed(int position, boolean isUpLoad) {
        // A failed upload marks the row but still moves on, so one failure does not stop the
        // batch.
        mAdapter.getData().get(position).upLoadState = 1;//上传失败
        mAdapter.changeItem(position);
        upLoadNext(position, isUpLoad);
    }

    @Override
    public void upLoadImageSuccess(String imgUrl, int position, boolean isUpLoad) {
        PictureMaterialEntity pictureMaterialEntity = mAdapter.getData().get(position);
        pictureMaterialEntity.imgUrl = imgUrl;
        pictureMaterialEntity.upLoadState = 3;//上传成功
        mAdapter.changeItem(position);
        // The upload only yields a URL; a second request adds the image to this item's materials,
        // and the chain continues from that request's callbacks.
        mPresenter.upLoadImageToPictureMaterial(infoId36, pictureMaterialEntity, position, isUpLoad);
    }

    @Override
    public void upLoadImageToPictureMaterialFailed(int position, boolean isUpLoad) {
        mAdapter.getData().get(position).upLoadState = 4;//添加到素材失败
        mAdapter.changeItem(position);
        upLoadNext(position, isUpLoad);
    }

    @Override
    public void upLoadImageToPictureMaterialSuccess(PictureMaterialEntity pictureMaterialEntity, int position, boolean isUpLoad) {
        // Server fields are copied onto the existing row object rather than replacing it, so the
        // same object stays in the list and in the selection.
        PictureMaterialEntity entity = mAdapter.getData().get(position);
        entity.upLoadState = pictureMaterialEntity.upLoadState;//添加到素材成功
        entity.imgUrl = pictureMaterialEntity.imgUrl;
        entity.id = pictureMaterialEntity.id;
        entity.id36 = pictureMaterialEntity.id36;
        entity.infoId = pictureMaterialEntity.infoId;
        entity.date = pictureMaterialEntity.date;
        entity.sendState = pictureMaterialEntity.sendState;
        entity.sort = pictureMaterialEntity.sort;
        entity.state = pictureMaterialEntity.state;
        entity.dr = pictureMaterialEntity.dr;
        entity.userId = pictureMaterialEntity.userId;
        entity.isFromLocal = pictureMaterialEntity.isFromLocal;
        mAdapter.changeItem(position);
        upLoadNext(position, isUpLoad);
    }

    @Override
    public void deleteSuccess(PictureMaterialEntity pictureMaterialEntity, int position) {
        // The row is removed first; a selected row is also dropped from the selection and
        // refreshed through notifySendSort instead of a plain notifyDataSetChanged.
        mAdapter.getData().remove(position);
        if (mAdapter.materialIds36.contains(pictureMaterialEntity)) {
            mAdapter.materialIds36.remove(pictureMaterialEntity);
            mAdapter.notifySendSort();
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (mAdapter.getData().size() <= 0) {
            setLoadingStatus(1);
        }
        showToast("删除成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void sendSuccess() {
        finishAnimRightOut();
    }

    private void upLoadNext(int position, boolean isUpLoad) {
        // Continues only when a next row exists, the batch was started as an upload, and the
        // activity is still alive; because compression appends rows at the end, the chain runs on
        // to the last row.
        int size = position + 1;
        if (size < mAdapter.getData().size() && isUpLoad && !isOnDestroy) {
            PictureMaterialEntity pictureMaterialEntity = mAdapter.getData().get(size);
            upLoadImage(pictureMaterialEntity, size, true);
        }
    }

    /**
     * Deletion goes through the presenter; the list itself changes in deleteSuccess.
     */
    public void delete(PictureMaterialEntity pictureMaterialEntity, int position) {
        mPresenter.deletePictureMaterial(pictureMaterialEntity, position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOnDestroy = true;
    }
}

/*
 * Drives picking images from the camera or the gallery picker for a host activity and returns
 * compressed file paths through PhotoPickCallback. A popup or prepareCapture stores the target
 * file, selection mode and limit in fields, then requestPermissionFor either acts at once or asks
 * for permissions. The host must forward onRequestPermissionsResult and onActivityResult here for
 * the flow to go on. Results are compressed with Tiny into the app files' tiny directory unless
 * setCompress(false) is called, and each outcome goes to the callback, which is skipped while none
 * is set.
 */
package com.belnevex.hudongba.utils.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.RegisterPopup;
import com.belnevex.hudongba.view.ThreeButtonPopup;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.util.ArrayList;

/**
 * 拍照或从相册选择图片的帮助类
 * 负责权限请求、图片压缩等
 */

public class PhotoPickHelper {

    /**
     * onStart fires once work begins on a non-empty input; onCompressed carries a single camera
     * result and onCompressedList a gallery batch, with a non-null message on failure.
     */
    public interface PhotoPickCallback {
        void onStart();
        void onCompressed(String outfile, String message);
        void onCompressedList(ArrayList<String> outfiles, String message);
    }

    private Activity activity;
    private PhotoPickCallback callback;
    //请求码
    public final int cameraPermissionCode = 101;
    public final int storagePermissionCode = 102;

    /**
     * Request code for the camera intent, matched in handleActivityResult to compress photoFile.
     */
    private final int cameraRequestCode = 1010;

    /**
     * maxCount and multiSelect are set by the show and prepare methods and read later, when the
     * picker opens after a permission grant.
     */
    private int maxCount;
    private boolean multiSelect;
    //拍照图片拷贝地址
    private File photoFile;
    //是否需要压缩
    private boolean compress = true;

    public PhotoPickHelper(Activity activity) {
        this.activity = activity;
    }

    public void showPopup(View v, File photoFile, ArrayList<String> selected, int maxCount, boolean isMultiSelect) {
        // Subtracts what is already selected from the limit, counting null as empty; e.g. a limit
        // of 9 with 3 selected opens the popup allowing 6.
        showPopup(v, photoFile, maxCount - (selected == null ? 0 : selected.size()), isMultiSelect);
    }

    public void showPopup(View v, File photoFile, int maxCount, boolean isMultiSelect) {
        this.photoFile = photoFile;
        this.multiSelect = isMultiSelect;
        // A limit of zero or less shows a toast and keeps the stored maxCount, though photoFile
        // and multiSelect are already overwritten.
        if (maxCount > 0) {
            this.maxCount = maxCount;
            // The popup's camera and gallery buttons reach requestPermissionFor through
            // PhotoPickHelperClickListener.
            RegisterPopup popup = new RegisterPopup(activity, new PhotoPickHelperClickListener(this));
            //去掉对话框的灰色背景
            popup.getBackground().setAlpha(0);
            popup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //底部显示
        } else {
            HudongbaUtils.showToast(activity, "图片和视频不能超过30个", 0);
        }
    }

    /**
     * @param v             弹窗显示位置的锚点视图
     * @param photoFile     文件路径
     * @param maxCount      图片最大数量
     * @param isMultiSelect 是否多选
     * @param isShowCenter  传给弹窗的显示选项
     * @param listener      顶部按钮监听
     */
    public void showPopupWithListener(View v, File photoFile, int maxCount, boolean isMultiSelect, boolean isShowCenter, View.OnClickListener listener) {
        this.photoFile = photoFile;
        this.multiSelect = isMultiSelect;
        if (maxCount > 0) {
            this.maxCount = maxCount;
            // Same routing as PhotoPickHelperClickListener, plus the top button, which is passed
            // on to the caller's listener when one is given.
            ThreeButtonPopup popup = new ThreeButtonPopup(activity, v1 -> {
                switch (v1.getId()) {
                    case R.id.btn_export_top:
                        if (null != listener) {
                            listener.onClick(v1);
                        }
                        break;
                    case R.id.btn_export_phone:
                        requestPermissionFor(cameraPermissionCode);
                        break;
                    case R.id.btn_export_email:
                        requestPermissionFor(storagePermissionCode);
                        break;
                    default:
                        break;
                }
            });
            popup.setExtraOptionsVisible(isShowCenter);
            //去掉对话框的灰色背景
            popup.getBackground().setAlpha(0);
            popup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //底部显示
        } else {
            HudongbaUtils.showToast(activity, "图片和视频不能超过30个", 0);
        }
    }

    /**
     * Skips the popup and goes straight to the permission check for actionId, which acts only for
     * cameraPermissionCode or storagePermissionCode. A non-positive maxCount keeps the previous
     * limit.
     */
    public void prepareCapture(File photoFile, int maxCount, boolean isMultiSelect, int actionId) {
        this.photoFile = photoFile;
        this.multiSelect = isMultiSelect;
        if (maxCount > 0) {
            this.maxCount = maxCount;
        }
        requestPermissionFor(actionId);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is dropped without any callback, so onStart never fires for
        // it.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            // 233 is the request code openCameraPicker uses; the returned list is read under
            // SELECTED_PHOTOS.
            case 233:
                if (data != null)
                    compressSelected(data);
                break;
            case cameraRequestCode: // 压缩拷贝地址
                // Relies on photoFile still holding the file given to launchCamera, where the
                // camera wrote the image through EXTRA_OUTPUT.
                compressCaptured(photoFile);
                break;
        }
    }

    /**
     * Set this before any result arrives, since every callback call is skipped while it is null.
     */
    public void setCallback(PhotoPickCallback callback) {
        this.callback = callback;
    }

    public void openGallery(ArrayList<String> photoPaths, int position) {
        // Opens the preview with delete enabled through PhotoPager.start, which uses request code
        // 666, a code handleActivityResult does not match.
        PhotoPager.newBuilder()
                .setCurrentItem(position)
                .setPhotos(photoPaths)
                .setShowDelete(true)
                .start(activity);
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    /**
     * 相同的压缩逻辑
     * 压缩单张图片
     */
    protected void compressCaptured(File photoFile) {
        ArrayList<String> photoPaths = new ArrayList<>();
        // A null file reports failure straight to onCompressed, without onStart.
        if (photoFile != null) {
            photoPaths.add(photoFile.getAbsolutePath());
            if (photoPaths.size() <= 0)
                return;
            if (callback != null)
                callback.onStart();
            if (compress) {//是否压缩
                // Unlike the batch path, no size or quality limit is set here; the result goes to
                // onSingleCompressed.
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.config = Bitmap.Config.ARGB_8888;
                options.overrideSource = false;
                options.outfile = AppConfig.appFilesDir + "/tiny";
                Tiny.getInstance().source(photoFile).asFile().withOptions(options).compress(this::onSingleCompressed);
            } else if (callback != null) {
                // Without compression the original absolute path is passed back as it is.
                callback.onCompressed(photoPaths.get(0), null);
            }
        } else {
            if (callback != null)
                callback.onCompressed(null, "拍照图片压缩失败");
        }
    }

    /*
     * 处理压缩图片后的结果
     * @param isSuccess  是否压缩成功
     * @param outfile    输出路径
     * @param t          异常
     */
    private void onSingleCompressed(boolean isSuccess, String outfile, Throwable t) {
        // The throwable is not passed on; the callback only gets a null path and a fixed message.
        if (!isSuccess) {
            if (callback != null) {
                callback.onCompressed(null, "拍照图片压缩失败");
            }
            return;
        }
        if (callback != null)
            callback.onCompressed(outfile, null);
    }

    /**
     * 压缩已选数据
     *
     * @param data 选择结果
     */
    protected void compressSelected(Intent data) {
        //从已选图片选择压缩
        ArrayList<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
        // An absent or empty selection reports onCompressedList(null, null) and skips onStart.
        if (photoPaths == null || photoPaths.size() <= 0) {
            if (callback != null)
                callback.onCompressedList(null, null);
            return;
        }
        if (callback != null)
            callback.onStart();
        if (this.compress) {//是否压缩
            //配置压缩选项
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            //配置压缩属性
            options.config = Bitmap.Config.ARGB_8888;
            options.overrideSource = false;
            // The batch options add sampling, size 2048 and quality 50 on top of the single-image
            // settings.
            options.isKeepSampling = true;
            options.size = 2048;
            options.quality = 50;
            options.outfile = AppConfig.appFilesDir + "/tiny";

            // The list is copied into a String array for Tiny's batch source; results come back in
            // onBatchCompressed.
            Tiny.getInstance().source(photoPaths.toArray(new String[photoPaths.size()])).batchAsFile().withOptions(options).batchCompress(this::onBatchCompressed);
        } else if (callback != null) {
            callback.onCompressedList(photoPaths, null);
        }
    }


    /*
     * 批量压缩回调
     *
     * @param isSuccess  是否压缩成功
     * @param t          异常
     * @param outfiles 压缩文件路径数组
     */
    private void onBatchCompressed(boolean isSuccess, String[] outfiles, Throwable t) {
        try {
            ArrayList<String> res = new ArrayList<>();
            // Null or empty output entries are dropped, so the list can be shorter than the input;
            // e.g. outputs [p1, null, p3] give [p1, p3].
            if (outfiles != null && outfiles.length > 0) {
                for (String path : outfiles) {
                    if (!HudongbaUtils.isNullOrEmpty(path)) {
                        res.add(path);
                    }
                }
            }
            if (callback != null && isSuccess) {
                callback.onCompressedList(res, null);
            } else if (callback != null) {
                callback.onCompressedList(res, "有压缩失败的图片");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开相册
     */
    private void openCameraPicker() {
        // Opens the picker with request code 233 and no camera tile; only multi-select passes
        // maxCount as the photo count.
        if (multiSelect) {
            PhotoPickerBuilder.builder()
                    .setShowCamera(false)
                    .setPhotoCount(maxCount)//最大选择图片数量
                    .setMultiSelect(true)
                    .setPreviewEnabled(false)
                    .startForResult(activity, 233);
        } else {
            PhotoPickerBuilder.builder()
                    .setShowCamera(false)
                    .setMultiSelect(false)
                    .setPreviewEnabled(false)
                    .startForResult(activity, 233);
        }
    }

    /**
     * 开启相机
     */
    private void launchCamera(File photoFile) {
        try {
            // EXTRA_OUTPUT asks the camera app to write the full image into photoFile, which is
            // created first and exposed through a Uri from HudongbaUtils.getFileUri.
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            FileUtils2.createFileIfAbsent(photoFile);
            Uri photoURI = HudongbaUtils.getFileUri(activity, photoFile);
            photoIntent.putExtra("orientation", 0);
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            activity.startActivityForResult(photoIntent, cameraRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the first grant result decides, and an empty array falls to the denial toast.
            // Both branches dismiss the explanation dialog that requestPermissionFor showed.
            case cameraPermissionCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera(photoFile);
                } else {
                    String tip = String.format(activity.getString(R.string.premissions), "拍照");
                    HudongbaUtils.showToast(activity, tip, Toast.LENGTH_LONG);
                }
                DialogHelper.dismissDialog();
            }
            break;
            case storagePermissionCode: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCameraPicker();
                } else {
                    String tip = String.format(activity.getString(R.string.premissions), "拍照或者读取文件");
                    HudongbaUtils.showToast(activity, tip, Toast.LENGTH_LONG);
                }
                DialogHelper.dismissDialog();
            }
            break;
        }
    }

    /**
     * 动态请求访问权限
     *
     * @param requestCode 请求码
     */
    void requestPermissionFor(int requestCode) {
        // Package-private so PhotoPickHelperClickListener can call it. If the permissions are
        // already held the action runs at once; otherwise the system request and an explanation
        // dialog are shown together, and the action resumes in onRequestPermissionsResult.
        switch (requestCode) {
            case cameraPermissionCode:
                // The camera path needs camera plus storage write; the gallery path needs only
                // storage write.
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (HudongbaUtils.hasPermissions(activity, permissions)) {
                    launchCamera(photoFile);
                } else {
                    HudongbaUtils.requestPermissionsWithRationale(activity, "需要使用拍照权限和读取文件权限", cameraPermissionCode, permissions);
                    DialogHelper.showJurisdictionDialog(activity, "相机、存储空间权限使用说明", "相机权限用于为您提供扫码、拍照相关服务\n存储空间权限用于为您提供图片的缓存和取用相关服务");
                }
                break;
            case storagePermissionCode:
                String[] s = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (HudongbaUtils.hasPermissions(activity, s)) {
                    openCameraPicker();
                } else {
                    HudongbaUtils.requestPermissionsWithRationale(activity, "需要使用读取文件权限", storagePermissionCode, s);
                    DialogHelper.showJurisdictionDialog(activity, "存储空间权限使用说明", "用于为您提供图片的缓存和取用相关服务");
                }
                break;
        }
    }

}

/*
 * Lets the user choose a poster image by camera, gallery or a poster-store screen, and returns the
 * choice to the caller with result code 10088. Camera and gallery taps go through PhotoPickHelper,
 * which also receives every permission and activity result from this screen. startCrop is
 * reachable from this package; it creates the crop destination and opens UCrop, whose result comes
 * back through onActivityResult to handleCropResult. Two fields are shared across these steps:
 * photoFile holds the camera target, and croppedFile holds the crop destination. handleCropResult
 * reads croppedFile, so startCrop must run before a crop result can be used.
 */
package com.belnevex.hudongba.activity.poster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

public class PosterAddActivity extends BaseActivity implements View.OnClickListener {

    private View rootView;
    private LinearLayout galleryLayout;
    private LinearLayout cameraLayout;
    private LinearLayout posterStoreLayout;
    private PhotoPickHelper photoPicker;
    /**
     * Camera capture target, replaced on each camera tap and deleted once a crop succeeds.
     */
    private File photoFile;
    /**
     * Crop destination set by startCrop; handleCropResult refuses the result while this is null.
     */
    private File croppedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置layout
        rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_poster_add, null);
        setContentView(rootView);
        initViews();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void initViews() {
        // Created first because onActivityResult calls it without a null check, so it must exist
        // before any result arrives.
        photoPicker = new PhotoPickHelper(this);
        photoPicker.setCallback(new PosterAddPhotoCallback(this));

        LinearLayout backBtn = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        Button skipBtn = (Button) findViewById(R.id.btn_title_bar_skip);
        skipBtn.setVisibility(View.GONE);
        TextView titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleView.setText("添加海报");

        // 从相册取
        galleryLayout = (LinearLayout) findViewById(R.id.layout_gallery);
        galleryLayout.setOnClickListener(this);
        // 拍照
        cameraLayout = (LinearLayout) findViewById(R.id.layout_camera);
        cameraLayout.setOnClickListener(this);
        // 海报市场
        posterStoreLayout = (LinearLayout) findViewById(R.id.layout_poster_store);
        posterStoreLayout.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The guard keeps a permission result that arrives before initViews has run from throwing.
        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_camera:// 照相机
                StatisticsUtils.trackEvent("release_poster_photo");
                // The file is named after the current time to the second, in yyyyMMddHHmmss form,
                // under DCIM/Camera, so two taps within the same second reuse one name.
                String value = HudongbaUtils.formatNow("yyyyMMddHHmmss");
                File sdcard = Environment.getExternalStorageDirectory();
                photoFile = new File(sdcard.getPath() + "/DCIM/Camera", value + ".jpg");
                photoPicker.prepareCapture(photoFile, 0, false, 101);
                break;
            case R.id.layout_gallery://相册
                StatisticsUtils.trackEvent("release_poster_album");
                // The gallery path passes no target file and uses request code 102, while the
                // camera path uses 101; both codes are left to the helper.
                photoPicker.prepareCapture(null, 1, false, 102);
                break;
            case R.id.layout_poster_store://海报市场
                StatisticsUtils.trackEvent("release_poster_library");
                // Request code 3 is matched in onActivityResult to read the store's reply.
                startActivityForResult(new Intent(
                        PosterAddActivity.this, PosterStoreActivity.class), 3);
                break;
            case R.id.layout_title_bar_back: // 返回
                finishAnimRightOut();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the helper first, whatever its code, and the switch below handles
        // only the store (3) and UCrop.REQUEST_CROP.
        photoPicker.handleActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3://海报市场
                // Only result code 521 counts as a pick; the path and poster id are passed upward
                // with from set to poster_store, which tells callers a store poster from a cropped
                // local file.
                if (resultCode == 521) {
                    String filePath = data.getStringExtra("filePath");
                    String posterId = data.getStringExtra("poster_id");
                    Intent intent = new Intent();
                    intent.putExtra("filePath", filePath);
                    intent.putExtra("poster_id", posterId);
                    intent.putExtra("from", "poster_store");
                    setResult(10088, intent);
                    finishAnimRightOut();
                }
                break;
            case UCrop.REQUEST_CROP:
                //海报图片裁剪
                if (resultCode == Activity.RESULT_OK) {
                    handleCropResult(data);
                }
                if (resultCode == UCrop.RESULT_ERROR) {
                    showCropError(data);
                }
                break;
        }
    }

    /**
     * Needs both the UCrop output Uri and croppedFile, then returns one extra in the form
     * name|absolutePath, e.g. 1700000000000.jpg|<external storage>/DCIM/Camera/1700000000000.jpg,
     * which PosterImageActivity splits on the bar.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null && croppedFile != null) {
            StatisticsUtils.trackEvent("release_poster_upload_confirm");
            String fileName = croppedFile.getAbsolutePath();
            String filePath = croppedFile.getName();
            try {
                // Deletes the raw camera photo once the crop exists, and ignores IOException so a
                // failed delete still lets the crop be returned.
                if (photoFile != null && photoFile.exists()) {
                    FileUtils2.deleteRecursive(photoFile);
                }
            } catch (IOException ignored) {
            }
            // If either part is blank, the bar-joined string cannot be split back into name and
            // path, so the user gets a toast and no result is set.
            if (StringHelper.isBlankOrNull(filePath) || StringHelper.isBlankOrNull(fileName)) {
                showToast("裁剪图片失败", Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent();
                intent.putExtra("filePath", filePath + "|" + fileName);
                setResult(10088, intent);
                finishAnimRightOut();
            }
        } else {
            showToast("未检索到图片", Toast.LENGTH_SHORT);
        }
    }

    /**
     * A long toast appears when UCrop reports a Throwable, and a short generic one when it reports
     * none.
     */
    private void showCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            showToast("未获取图片资源", Toast.LENGTH_LONG);
        } else {
            showToast("未知错误", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 开启裁剪
     * 12:7
     *
     * @param uri
     */
    void startCrop(@NonNull Uri uri) {
        // The name comes from the current time in milliseconds, so each crop gets a fresh file
        // next to the camera photos.
        String destinationFileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + ".jpg";
        croppedFile = new File(destinationFileName);
        // The file is made before its Uri is given to UCrop as the output.
        FileUtils2.createFileIfAbsent(croppedFile);
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(croppedFile));
        // 900:525 reduces to 12:7 (both divided by 75), which matches the width*7/12 height that
        // the other poster screens use for display.
        uCrop = uCrop.withAspectRatio(900, 525);
        uCrop = configureCrop(uCrop);
        uCrop.start(PosterAddActivity.this);
    }

    /**
     * Configure second level options: image formats, UI color etc.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop configureCrop(@NonNull UCrop uCrop) {
        // Output is encoded as PNG whatever the file's extension; the colours below are ARGB ints
        // for the status bar, the toolbar and the toolbar's widgets.
        final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(compressFormat);
        options.setStatusBarColor(0xff2d2c32);
        options.setToolbarColor(0xffffffff);
        options.setToolbarWidgetColor(0xff000000);
        uCrop = uCrop.withOptions(options);
        return uCrop;
    }

}

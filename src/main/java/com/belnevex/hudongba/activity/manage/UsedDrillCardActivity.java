/*
 * Collects the inputs for applying a home-page banner card to a party and submits them: a
 * recommended city picked in another activity, a schedule date from a popup, and an album image
 * that is cropped and uploaded. onCreate reads infoId and userPropId, wires the views, sets up the
 * photo picker and fetches the party detail through a callback holding this activity. A picked
 * photo goes to startCrop, and UCrop's result comes back through onActivityResult to
 * handleCropResult, which previews and uploads the file. submit checks city, date and image in
 * that order before sending the update request.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.PropUpdateRequest;
import app.api.service.UploadImageRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.AllCityListSelectActivity;
import com.belnevex.hudongba.activity.manage.audit.InfoDetail;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.utils.share.WeChatShare;
import com.belnevex.hudongba.view.DatePickerPopup;
import com.belnevex.hudongba.view.SelectDialog;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UsedDrillCardActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = "UsedDrillCardActivity";

    ImageView posterImage;
    TextView titleText;
    TextView addressText;
    TextView timeText;
    /**
     * cityId and cityName start empty and are filled from the city picker result with request code
     * 521; submit refuses to send while either is empty.
     */
    String cityId = "";
    String cityName = "";
    /**
     * No method of this class writes this field directly; submit refuses to send while it is
     * empty.
     */
    String imagePath = "";
    /**
     * Passed to the date popup as its starting value.
     */
    String selectedTime = "";
    private String infoId = "";
    private String userPropId = "";
    private TextView confirmButton;
    private ImageView chooseImageView;
    PhotoPickHelper photoPicker;
    IWXAPI wxApi;
    WeChatShare wxHelper;
    /**
     * Destination of the current crop, set by startCrop and read back in handleCropResult; null
     * means no crop was started in this instance.
     */
    private File cropFile;
    private ImageView usableTimeIcon;
    private ImageView editIcon;
    private View rootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_used_drill_card, null);
        setContentView(rootView);
        initViews();
        initPhotoPicker();
        loadDrillCardInfo();
    }

    private void initPhotoPicker() {
        photoPicker = new PhotoPickHelper(this);
        photoPicker.setCallback(new PhotoPickCallback(this));
    }

    private void initViews() {
        initTitleBar("", "使用首页banner卡", "");
        Intent intent = getIntent();
        if (intent.hasExtra("infoId")) {
            infoId = intent.getStringExtra("infoId");
        }
        if (intent.hasExtra("userPropId")) {
            userPropId = intent.getStringExtra("userPropId");
        }

        wxHelper = new WeChatShare();
        // The share helper registers its API with this activity during view setup.
        wxApi = wxHelper.registerApi(this);

        posterImage = (ImageView) findViewById(R.id.image);
        titleText = (TextView) findViewById(R.id.text_title);
        addressText = (TextView) findViewById(R.id.choose_address);
        addressText.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.choose_time);
        timeText.setOnClickListener(this);
        chooseImageView = (ImageView) findViewById(R.id.choose_image);
        chooseImageView.setOnClickListener(this);
        usableTimeIcon = (ImageView) findViewById(R.id.iv_usable_time);
        usableTimeIcon.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.image_setting).setOnClickListener(this);
        editIcon = (ImageView) findViewById(R.id.iv_edit);


    }


    private void loadDrillCardInfo() {
        InfoDetail detail = new InfoDetail();
        detail.fetchInfo(infoId, "party", new DrillCardInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_address:
                Intent cityIntent = new Intent(this, AllCityListSelectActivity.class);
                cityIntent.putExtra("from", "TabNewHomeActivity").putExtra("cityId", cityId);
                cityIntent.putExtra("type", "1");
                // 521 is the code onActivityResult matches to read back cityId and cityName; the
                // current cityId goes along as an extra.
                startActivityForResult(cityIntent, 521);
                break;
            case R.id.choose_time:
                showTimePicker();
                break;
            case R.id.choose_image:
                // The dialog offers a single entry, choosing from the album, and the listener
                // built with this activity handles the choice.
                List<String> list = new ArrayList<>();
                list.add("从手机相册选择");
                SelectDialog.showDialog(this, new SelectDialogItemListener(this), list);
                break;
            case R.id.confirm:
                submit();
                break;
            case R.id.image_setting:
                startActivity(new Intent(this, LayoutStandardActivity.class));
                break;
            case R.id.iv_usable_time:
                DialogUtils.showOneButtonLayoutDialog(this, "",
                        "申请banner位推荐，排期时间为3日后 最晚不超过10日。", "我知道了", new DrillCardNoopClickListener(this));
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Checks run in order and stop at the first failure, each showing its own hint.
        if ("".equals(cityName) || "".equals(cityId)) {
            showErrorHint("请选择推荐城市");
            return;
        }
        // The text 无 has length 1, so this condition holds exactly when the field still shows 无.
        if (timeText.getText().toString().trim().equals("无") && timeText.getText().toString().trim().length() < 2) {
            showErrorHint("请选择申请排期");
            return;
        }
        if (HudongbaUtils.isEmpty(imagePath)) {
            showErrorHint("请选择图片");
            return;
        }
        showLoadingDialog(true);
        PropUpdateRequest request = new PropUpdateRequest();
        String applyTime = timeText.getText().toString().trim();
        // The chosen date text gets a midnight time appended, so a text D is sent as D 00:00:00.
        applyTime = applyTime + " 00:00:00";
        // The loading dialog is already showing; DrillCardReviewCallback receives the outcome of
        // this request.
        request.updateProp(
                userPropId,
                "1002",
                infoId,
                "",
                "",
                "",
                cityId,
                cityName,
                applyTime,
                //图片路径
                imagePath,
                new DrillCardReviewCallback(this)
        );
    }

    private void showTimePicker() {
        // The popup starts from selectedTime; its background alpha is set to 0 so the background
        // draws transparent, and it is anchored to the bottom centre of the root view.
        DatePickerPopup picker = new DatePickerPopup(this, new DatePickerSureListener(this), selectedTime);
        Drawable background = picker.getBackground();
        background.setAlpha(0);
        picker.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    void startCrop(@NonNull Uri uri) {
        // Each crop writes to a new file named with the current time in milliseconds under the
        // tiny folder of the app files directory, created first so UCrop has a destination.
        String destinationFileName = "poster_" + System.currentTimeMillis();
        destinationFileName += ".jpg";
        destinationFileName = AppConfig.appFilesDir + "/tiny/" + destinationFileName;
        cropFile = new File(destinationFileName);
        FileUtils2.createFileIfAbsent(cropFile);
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(cropFile));
        // 292 by 119 is the fixed crop ratio, so every uploaded image has the same wide shape.
        uCrop.withAspectRatio(292, 119);
        uCrop = buildCropOptions(uCrop);
        uCrop.start(this);
    }

    private UCrop buildCropOptions(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        // Output is encoded as PNG whatever the file's extension.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setStatusBarColor(0xFF2D2C32);
        options.setToolbarColor(0xFFFFFFFF);
        options.setToolbarWidgetColor(0xFF000000);
        uCrop = uCrop.withOptions(options);
        return uCrop;
    }


    private void handleCropError(@NonNull Intent result) {
        // When UCrop attaches an error the hint says no image resource was obtained; otherwise a
        // generic unknown-error hint is shown.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            DialogUtils.showErrorHint(this,
                    "未获取图片资源",
                    "我知道了");
        } else {
            DialogUtils.showErrorHint(this,
                    "未知错误",
                    "我知道了");
        }
    }


    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        // Both the output Uri and the crop file are needed; without either the flow stops with a
        // not-found hint.
        if (resultUri == null || cropFile == null) {
            DialogUtils.showErrorHint(this,
                    "未检索到图片",
                    "我知道了");
            return;
        }
        // This local shadows the field of the same name, so the field is not set here.
        String imagePath = cropFile.getAbsolutePath();
        final String imageName = cropFile.getName();
        if (StringHelper.isBlankOrNull(imageName) || StringHelper.isBlankOrNull(imagePath)) {
            DialogUtils.showErrorHint(this,
                    "裁剪图片失败",
                    "我知道了");
            return;
        }
        Intent data = new Intent();
        data.putExtra("destImgPath", imagePath);
        data.putExtra("destImgName", imageName);
        if (HudongbaUtils.isNotBlank(imagePath)) {
            editIcon.setVisibility(View.VISIBLE);
        }
        GlideLoader.loadWithFade(this, "file://" + imagePath, R.drawable.face_default_liebiao, chooseImageView);

        // Uploaded under the current user's id with the values payApply and file;
        // DrillCardCallback receives the result.
        UploadImageRequest request = new UploadImageRequest();
        request.uploadImage(
                AppConfig.getUserId(),
                "payApply",
                "file",
                imagePath,
                new DrillCardCallback(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo picker sees every result first, so its own request codes are handled before
        // the switch below.
        if (photoPicker != null) {
            photoPicker.handleActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 521:
                // No data, for example when the picker is left without a choice, keeps the earlier
                // city.
                if (data == null) {
                    return;
                }
                cityId = data.getStringExtra("cityId");
                cityName = data.getStringExtra("cityName");
                addressText.setText(cityName);
                break;
            case UCrop.REQUEST_CROP:
                // Only RESULT_OK and UCrop.RESULT_ERROR are acted on; a cancelled crop leaves the
                // previous image in place.
                if (resultCode == RESULT_OK) {
                    handleCropResult(data);
                }
                if (resultCode == UCrop.RESULT_ERROR) {
                    handleCropError(data);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to the photo picker as well as to the base class.
        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

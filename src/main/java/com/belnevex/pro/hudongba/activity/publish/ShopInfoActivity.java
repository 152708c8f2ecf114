/*
 * Edits the merchant section of the CreationPartyEntity passed under "CreationPartyEntity" and
 * hands it back with result code 100. initView binds views and helper listeners, then fillData
 * copies the stored fields into the form; onResume reloads organizer info unless the page is
 * returning from the live-code chooser. rightClick checks name, phone and, when needAddress is
 * "1", the address, writing each field into the entity as it passes. It then starts uploading the
 * intro images that have no server url; uploadImage finishes the page once uploadPosition equals
 * uploadCount. onActivityResult folds results from the map, the photo preview, the live-code
 * chooser and a consultant flow back into fields and the entity.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.OrganizerInfoRequest;
import app.api.service.UserIdRequest;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.pro.hudongba.activity.marketing.ChoseCodeActivity;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.pro.hudongba.adapter.ImagePickerAdapter;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;
import com.belnevex.pro.hudongba.request.ImageUploadRequest;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.FileBase64Util;
import com.belnevex.pro.hudongba.utils.QrCodeSaver;
import com.lzy.imagepicker.bean.ImageItem;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ShopInfoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 0.0 means no location chosen; set from the entity in fillData or from the map result, and
     * passed to the map screen as its start point.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Entity edited in place and returned in finishWithResult; rightClick and onActivityResult
     * dereference it without a null check.
     */
    CreationPartyEntity party;
    /**
     * "1" makes the address required in rightClick and shows the tvNeed hint; stays null when the
     * extra is absent.
     */
    private String needAddress;

    private EditText shopNameEt;
    private EditText shopPhoneEt;
    private EditText shopWechatEt;
    TextView shopNameNumTv;
    private TextView shopAddressTv;
    private LinearLayout moreInfoLayout;
    private SwitchButton messageSwitch;
    private EditText introEt;
    TextView introNumTv;

    String qrCodeUrl = "";
    /**
     * Upper limit on intro images, also used to size each picker session.
     */
    private int maxImageCount = 10;
    /**
     * Items with a blank url are local picks not yet uploaded; path is either a local file or
     * imageHost plus the server url.
     */
    ArrayList<ImageItem> introImages;
    ImagePickerAdapter introAdapter;

    private File qrCodeFile;
    RoundedImageView qrCodeImage;
    UpLoadImageEntity upLoadImage;
    TextView selectQrCodeTv;
    Activity activity;
    /**
     * Indices into introImages of items that still need uploading, rebuilt on each submit.
     */
    List<Integer> uploadNum;
    ImageView addIntroIv;
    /**
     * Count of pending uploads; reset to 0 only when uploadImage reaches its completion branch.
     */
    int uploadCount = 0;
    private TextView tvNeed;
    RecyclerView introRecycler;
    private PhotoPickHelper photoPicker;
    /**
     * Position in uploadNum of the image currently uploading.
     */
    int uploadPosition = 0;
    private String showShopInfo = "1";
    private String searchTitle = "";
    String qrImageUrl = "";
    /**
     * "0" makes a tap on the live-code row show the VIP dialog instead of opening the chooser.
     */
    String codeState = "0";
    private String ticketCode = "";
    private String ticketLogo = "";
    private String codeName = "";
    private String finalQrcode = "";
    TextView tvCount;
    String customerCodeType = "0";
    /**
     * Inserted verbatim into the capacity dialog text; empty until filled.
     */
    String customerCount = "";
    LinearLayout countLayout;
    /** onResume 时是否刷新；从选择活码页返回时不拉接口 */
    private boolean refreshOnResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_shop_info);
        photoPicker = new PhotoPickHelper(this);
        initView();
    }

    private void initView() {

        activity = this;

        introImages = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            party = intent.getParcelableExtra("CreationPartyEntity");
            // needAddress is read only when the extra exists; the later "1".equals check tolerates
            // null.
            if(intent.hasExtra("needAddress"))
                needAddress = intent.getStringExtra("needAddress");
        }
        upLoadImage = new UpLoadImageEntity();

        initTitleBar("", "商家信息", "完成");

        shopNameEt = (EditText) findViewById(R.id.shop_name);
        shopPhoneEt = (EditText) findViewById(R.id.shop_iphone);
        shopWechatEt = (EditText) findViewById(R.id.shop_wxnum);
        shopNameNumTv = (TextView) findViewById(R.id.shop_name_num);
        shopAddressTv = (TextView) findViewById(R.id.shop_address);
        moreInfoLayout = (LinearLayout) findViewById(R.id.more_shopinfo_layout);
        LinearLayout shopAddressLayout = (LinearLayout) findViewById(R.id.shop_address_layout);
        messageSwitch = (SwitchButton) findViewById(R.id.switch_message);
        introEt = (EditText) findViewById(R.id.introduce_et);
        introNumTv = (TextView) findViewById(R.id.introduce_tv_num);
        qrCodeImage = (RoundedImageView) findViewById(R.id.shop_qrcode);
        selectQrCodeTv = (TextView) findViewById(R.id.select_qrcode);
        shopAddressLayout.setOnClickListener(this);

        addIntroIv = (ImageView) findViewById(R.id.add_introduce_iv);
        addIntroIv.setOnClickListener(this);
        findViewById(R.id.qrcode_layout).setOnClickListener(this);

        introRecycler = (RecyclerView) findViewById(R.id.shop_introduce_recy);
        introRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares introImages, so any change to the list followed by
        // notifyDataSetChanged shows up in the grid.
        introAdapter = new ImagePickerAdapter(this,introImages);
        introRecycler.setAdapter(introAdapter);
        introRecycler.setNestedScrollingEnabled(false);
        introAdapter.notifyDataSetChanged();
        tvNeed = findViewById(R.id.tv_need);
        findViewById(R.id.customer_code_layout).setOnClickListener(this);
        findViewById(R.id.rl_customer_what).setOnClickListener(this);
        findViewById(R.id.iv_count_what).setOnClickListener(this);
        selectCustomerCodeTv = findViewById(R.id.select_customercode);
        countLayout = findViewById(R.id.ll_count);
        tvCount = findViewById(R.id.tv_count);
        if("1".equals(needAddress)){
            tvNeed.setVisibility(View.VISIBLE);
        } else {
            tvNeed.setVisibility(View.GONE);
        }
        //输入框文字变化
        introEt.addTextChangedListener(new IntroTextWatcher(this));
        shopNameEt.addTextChangedListener(new NameTextWatcher(this));
        //点击查看图片
        introAdapter.setItemListener(new ShopInfoImagePreviewListener(this));
        //删除按钮
        introAdapter.setDeleteListener(new ShopInfoImageDeleteListener(this));
        // fillData needs every view and the adapter created above, so it must run last.
        fillData();
    }

    @Override protected void rightClick() {
        // The keyboard is hidden before validation so the error hint is not covered.
        DialogUtils.hideSoftInput(activity);
        String shopName = shopNameEt.getText().toString().trim();
        if (CommonUtils.isBlank(shopName)) {
            showErrorHint("商家名称不能为空");
            return;
        }
        // Fields are written into party as each check passes; a later failed check returns with
        // the earlier fields already updated and the page still open.
        party.shopName = shopName;
        party.isShowShopInfo = showShopInfo;

        if (CommonUtils.isBlank(shopPhoneEt.getText().toString().trim())) {
            showErrorHint(" 商家联系电话不能为空");
            return;
        }
        party.shopMobile = shopPhoneEt.getText().toString().trim();
        party.shopWechat = shopWechatEt.getText().toString().trim();

        party.shopDesc = introEt.getText().toString().trim();

        // upLoadImage.url holds the stored code's url that fillData set.
        party.shopQrCode = upLoadImage.url;

        if("1".equals(needAddress) && CommonUtils.isNullOrEmpty(party.shopAddress)){
            showErrorHint(" 商家地址不能为空");
            return;
        }

        uploadNum = new ArrayList<>();

        // Example: urls ["/a", "", "/b", ""] give uploadNum [1, 3] and uploadCount 2, so the image
        // at index 1 uploads first.
        for (int i = 0; i < introImages.size(); i++) {
            if (CommonUtils.isBlank(introImages.get(i).url)) {
                uploadNum.add(i);
                uploadCount++;
            }
        }
        // shopImages is rebuilt from introImages once the uploads are done; with nothing to
        // upload, uploadImage rebuilds it at once, so pictures deleted in the preview drop out.
        if (uploadCount > 0) {
            if (introImages.size()>0){
                // uploadPosition starts at 0, so this sends the first pending image's local path.
                uploadImage(introImages.get(uploadNum.get(uploadPosition)).path, 2);
            }
        } else {
            // With nothing pending, uploadPosition and uploadCount are both 0, so this call goes
            // straight to the completion branch.
            uploadImage("", 2);
        }
    }

    /**
     * @param path 图片本地路径
     * @param which 上传类型
     */
    public void uploadImage(String path, int which) {
        //全部介绍图片上传完成
        if (uploadPosition == uploadCount && which == 2) {
            // The check runs before any file is read, so the empty-path call above never reaches
            // encoding.
            dismissUploadLoading();
            //把介绍图片拼接
            List<String> list = new ArrayList<String>();
            if(introImages.size()>0){
                for (int i = 0; i < introImages.size(); i++) {
                    // Every item's url is listed in order, so uploaded images must already carry
                    // their server urls; e.g. "/a" and "/b" give ["/a","/b"].
                    list.add(introImages.get(i).url);
                }
                Gson gson = new Gson();
                party.shopImages = gson.toJson(list);
            } else {
                // An empty gallery is stored as an empty string, not as "[]".
                party.shopImages = "";
            }
            // Both counters are cleared so a later submit starts counting from zero.
            uploadPosition = 0;
            uploadCount = 0;
            finishWithResult();
            return;
        }
        // The which value goes to the upload callback, so it can tell intro-image uploads (2) from
        // other kinds.
        String strValue = FileBase64Util.encodeFileToBase64(path);
        ImageUploadRequest uploadRequest = new ImageUploadRequest();
        uploadRequest.requestImageUpload(path, strValue, new ShopInfoUploadCallback(this, which));
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("CreationPartyEntity", party);
        // Result code 100 carries the edited entity under the same key it arrived with.
        this.setResult(100, intent);
        finishAnimRightOut();
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_address_layout:
                Intent intent = new Intent(activity, GaodeMapNewActivity.class);
                intent.putExtra("eventFrom", "release_party");
                // The map opens at the last search title and coordinates; its answer returns under
                // request code 20210.
                intent.putExtra("position", searchTitle);
                intent.putExtra("lat", latitude);
                intent.putExtra("lon", longitude);
                startActivityForResult(intent,20210);
                startAnimLeftIn();
                break;
            case R.id.qrcode_layout:
                DialogUtils.hideSoftInput(activity);
                // Type "2" marks a single-image pick for the QR code, with a limit of 1.
                openImagePicker(view, "2", 1, false);
                break;
            case R.id.add_introduce_iv:
                if(introImages.size()>=10){
                    ToastUtils.showToast(activity,"商家介绍图片最多选10张");
                    return;
                }
                DialogUtils.hideSoftInput(activity);
                // Each picker session allows at most 9; e.g. 0 images allow 9, and 4 images allow
                // 6 (10 - 4).
                if((maxImageCount - introImages.size())>=9){
                    openImagePicker(view, "3", 9, true);
                } else {
                    openImagePicker(view, "3", maxImageCount - introImages.size(), true);
                }
                break;
            case R.id.customer_code_layout:
                if("0".equals(codeState)){
                    // A live-code state of "0" shows the VIP dialog with code 17 and does not open
                    // the chooser.
                    DialogHelper.showOpenVipDialog(activity, 17, "2", "", "", "", "", "", "", "", null);
                    return;
                } else {
                    // Makes the next onResume skip loadData, so returning from the chooser does
                    // not overwrite the chosen code.
                    refreshOnResume = false;
                    Intent intentCode = new Intent(activity, ChoseCodeActivity.class);
                    intentCode.putExtra("from","ShopInfoActivity");
                    intentCode.putExtra("state",codeState);
                    intentCode.putExtra("promotionId36",party.promotionId36);
                    startActivityForResult(intentCode, 1001);
                }

                break;
            case R.id.rl_customer_what:
                CommonUtils.trackEvent("app_cjbm_kfwh");
                String title = "什么是客服活码？";
                String subTitle1 = "1.创建客服活码后，会在活动详情页面联系Ta中进行显示，引导用户主动添加你为微信好友，\n如下图：";
                String subTitle2 = "2.活码可以自动切换多个二维码且永久有效，可将意向用户转化为私域用户，提升活动报名量";
                String negativeText = "我知道了";
                DialogUtils.showHasPicDialog(activity, title, subTitle1, subTitle2, negativeText,R.drawable.bg_cusomer_code_pro,
                        new ShopInfoNoOpClickListener(this));
                break;
            case R.id.iv_count_what:
                String title1 = "活码容量";
                // customerCount is placed directly into the text; it is empty until it has been
                // loaded.
                String subTitle3 = "乐聚汇活码最多可累计添加"+customerCount+"人次，超出后所有活码将不在乐聚汇客服咨询、报名成功等页面进行展示，升级钻石会员高级版可享无限量添加好友";
                String negativeText1 = "立即升级";
                DialogUtils.showCodeCountDialog(activity,title1, subTitle3, negativeText1, new ShowQrCodeClickListener(this));
                break;
            default:
                break;
        }
    }

    private TextView selectCustomerCodeTv;

    /**
     * 如果是编辑状态, 就填充数据
     */
    public void fillData() {
        // The try covers the JSON parse and Double.parseDouble; any exception stops filling at
        // that point and is only printed.
        try {
            shopNameEt.setText(party.shopName);
            shopPhoneEt.setText(party.shopMobile);

            // A hidden merchant section also clears the entity's optional merchant fields, so only
            // name and phone remain.
            if (party.isShowShopInfo.equals("0")) {
                messageSwitch.setChecked(false);

                //如果隐藏，则清空相关信息
                if (party.isShowShopInfo.equals("0")) {
                    party.shopWechat = "";
                    party.shopDesc = "";
                    party.shopImages = "";
                    party.shopQrCode = "";
                    party.shopAddress = "";
                    party.shopLng = "";
                    party.shopLat = "";
                }
            } else {
                messageSwitch.setChecked(true);
                if (CommonUtils.isNotBlank(party.shopAddress)) {
                    shopAddressTv.setText(party.shopAddress);
                    // Coordinates are parsed only when a stored address exists; otherwise they
                    // stay 0.0.
                    if (CommonUtils.isNotBlank(party.shopLat)){
                        latitude = Double.parseDouble(party.shopLat);
                    }
                    if (CommonUtils.isNotBlank(party.shopLng)){
                        longitude = Double.parseDouble(party.shopLng);
                    }
                }
                if (CommonUtils.isNotBlank(party.shopWechat)){
                    shopWechatEt.setText(party.shopWechat);
                }

                //二维码
                if (CommonUtils.isNotBlank(party.shopQrCode)) {
                    qrCodeImage.setVisibility(View.VISIBLE);
                    qrCodeUrl = party.shopQrCode;
                    upLoadImage.url = qrCodeUrl;
                    // Stored codes are relative urls, so the display path prefixes imageHost.
                    upLoadImage.path = ApiConfig.imageHost + qrCodeUrl;
                    selectQrCodeTv.setText("修改");
                    GlideLoader.loadImage(activity, upLoadImage.path, qrCodeImage);
                }
                showShopInfo = party.isShowShopInfo;
                if (CommonUtils.isNotBlank(party.shopDesc)){
                    introEt.setText(party.shopDesc);
                }
                //商家图集
                if (CommonUtils.isNotBlank(party.shopImages)) {
                    // shopImages is a JSON array of relative urls, the same form uploadImage
                    // writes.
                    JSONArray array = new JSONArray(party.shopImages);
                    for (int j = 0; j < array.length(); j++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.url = array.getString(j);
                        imageItem.path = ApiConfig.imageHost + array.getString(j);
                        introImages.add(imageItem);
                    }
                    introAdapter.notifyDataSetChanged();
                }
                // At 10 images the add button is hidden, matching the limit checked in onClick.
                if(introImages.size() >= 10){
                    addIntroIv.setVisibility(View.GONE);
                } else {
                    addIntroIv.setVisibility(View.VISIBLE);
                }
                //客服活码名称
                if (CommonUtils.isNotBlank(party.activityCodeName)) {
                    selectCustomerCodeTv.setText(party.activityCodeName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理地图、图片选择和活码页面回传的结果
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo helper sees every result first, whatever its request code.
        photoPicker.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 20210) {
            // 20023 from the map clears the location and restores the hint; the entity's address
            // fields are left unchanged.
            if (resultCode == 20023) {
                latitude = 0.0;
                longitude = 0.0;
                shopAddressTv.setText("");
                shopAddressTv.setHint("请选择商家地址");
            }
            if (resultCode == 20022) {
                if(data==null) return;
                latitude = data.getDoubleExtra("lat", 0.0);
                longitude = data.getDoubleExtra("lon", 0.0);
                String addressProvince = data.getStringExtra("addressProvice");
                String addressCity = data.getStringExtra("addressCity");
                String addressDistrict = data.getStringExtra("addressDistrict");
                String addressName = data.getStringExtra("addressName");
                searchTitle = data.getStringExtra("searchTitle");
                String locationCode = data.getStringExtra("locationCode");

                party.shopLat = String.valueOf(latitude);
                party.shopLng = String.valueOf(longitude);
                party.shopDistrictCode = locationCode;

                // Leading province, city and district are stripped in that order, so the joined
                // prefix is not shown twice; e.g. "广东省深圳市南山区科技园" becomes "科技园" and is shown as
                // "广东省 深圳市 南山区科技园".
                if (addressName.startsWith(addressProvince)) {
                    addressName = addressName.substring(addressProvince.length());
                }
                if (addressName.startsWith(addressCity)) {
                    addressName = addressName.substring(addressCity.length());
                }
                if (addressName.startsWith(addressDistrict)) {
                    addressName = addressName.substring(addressDistrict.length());
                }
                shopAddressTv.setText(
                        joinAddress(addressProvince, addressCity, addressDistrict) + addressName);
                // The stored address is the displayed text, including the spaces joinAddress adds.
                party.shopAddress = shopAddressTv.getText().toString();
            }
        }
        if (resultCode == 1005) {
            if (data != null) {
                @SuppressWarnings("unchecked")
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(
                        "extra_image_items");
                // Only a shorter list from request 103 is applied, which covers images deleted in
                // the preview; a list of the same size or longer is ignored.
                if (requestCode == 103 && images!=null && images.size() < introImages.size()) {
                    introImages.clear();
                    introImages.addAll(images);
                    if(introImages.size() >= 10){
                        addIntroIv.setVisibility(View.GONE);
                    } else {
                        addIntroIv.setVisibility(View.VISIBLE);
                    }
                    introAdapter.notifyDataSetChanged();
                }
            }
        }
        // The live-code chooser returns 1002 with the ticket fields, and these are written into
        // the entity.
        if(1001 == requestCode
                && 1002 == resultCode){
            if(data==null) return;
            ticketCode = data.getStringExtra("ticketCode");
            ticketLogo = data.getStringExtra("ticketLogo");
            codeName = data.getStringExtra("codeName");
            finalQrcode = data.getStringExtra("finalQrcode");
            selectCustomerCodeTv.setText(codeName);

            party.logo = ticketLogo;
            party.activityQrCode = ticketCode;
            party.activityCodeName = codeName;
            party.activityFinalQrcode = finalQrcode;
        }
        // 1003 is handled for any request code; without a codeType extra, qrImageUrl keeps its
        // previous value.
        if (1003 == resultCode) {
            if (data == null) {
                return;
            }
            if (data.hasExtra("codeType")) {
                if ("1".equals(data.getStringExtra("codeType"))) {
                    qrImageUrl = ApiConfig.imageHost + "/static_v4/images/other/code-20211220-01.png";
                } else {
                    qrImageUrl = ApiConfig.imageHost + "/static_v4/images/newVip/pc_shili_huoma_guwen_2x.png";
                }
            }
            DialogUtils.showWechatQrDialog(activity
                    , "扫描添加营销顾问微信", "创建客服渠道活码，构建私域营销体系",
                    qrImageUrl, "保存二维码", new ShopInfoActionClickListener(this));
        }
    }

    /**
     * Equal province and city print once; e.g. "北京市", "北京市", "朝阳区" give "北京市 朝阳区", while different
     * values give all three, separated by spaces.
     */
    public String joinAddress(String province, String city, String district) {
        if (province.equals(city)) {
            return city + " " + district;
        } else {
            return province + " " + city + " " + district;
        }
    }

    /*
     * 点击图片
     */
    private void openImagePicker(View v, String type, int max, boolean onlyImages) {
        // The camera output file is rebuilt at the same path on each call, so a new capture
        // replaces the previous one.
        qrCodeFile = new File(Environment.getExternalStorageDirectory()
                .getPath() + "/DCIM/Camera", "qrcode.jpg");
        //使用弹窗上传
        photoPicker.showPopupWithListener(v, qrCodeFile, max, onlyImages, false,
                null);
        // The type ("2" QR, "3" intro) goes to the callback, so it knows where the picked images
        // belong.
        photoPicker.setCallback(new ShopInfoPhotoPickCallback(this, type));
    }

    final void saveImage(String url) {
        // With both storage permissions the QR saves at once; otherwise permission is requested
        // under code 102 and an explanation dialog is shown.
        if (CommonUtils.hasActivityPermissions(this,
                new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE })) {
            QrCodeSaver.saveQrCode(activity, url);
        } else {
            CommonUtils.requestPermissions(activity, 102, new String[] {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE });
            DialogHelper.showJurisdictionDialog(activity, "存储空间权限使用说明",
                    "用于为您提供图片的缓存和取用相关服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 101 && grantResults.length > 0){
            // A refusal ends here; a grant goes on to the photo picker below, which opens the
            // camera.
            if (grantResults[0] != 0) {
                ToastUtils.showToast(activity, "权限被禁止，无法打开相机");
                DialogHelper.dismissDialog();
                return;
            }
        }else if (requestCode == 102 && grantResults.length > 0) {
            // A denied storage request shows settings guidance; the helper dialog is dismissed
            // whether or not permission was granted.
            if (grantResults[0] != 0) {
                DialogUtils.showOneButtonLayoutDialog(activity,
                        "手机存储权限被禁用,无法保存图片\n" + "你可以在"
                                + "(设置->应用管理->乐聚汇->权限管理)"
                                + "中配置权限", "提示", "我知道了",
                        new ShopInfoClickListener(this));
            }
            DialogHelper.dismissDialog();
        }
        if (photoPicker != null) {
            // Only the camera request (101) is passed on to the photo helper.
            if (requestCode == 101) {
                photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skip flag is used up after one resume, so later resumes reload again.
        if (refreshOnResume) {
            loadData();
        } else {
            refreshOnResume = true;
        }
    }

    /*
     * 请求接口
     */
    private void loadData() {
        OrganizerInfoRequest request = new OrganizerInfoRequest();
        request.requestOrganizerInfo(new ShopInfoOrganizerCallback(this));
    }

    final void loadActivityInfo() {
        UserIdRequest request = new UserIdRequest();
        request.fetch(new ShopInfoCustomerCountCallback(this));
    }

}

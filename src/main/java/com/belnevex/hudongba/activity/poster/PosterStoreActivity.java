/*
 * Shows the poster library as a list of categories, each with an expandable thumbnail grid. It
 * returns either a library poster or a cropped user photo to the caller. Category and preview data
 * come from AppConfig when already filled, otherwise from cached JSON with a bundled asset file as
 * fallback. Tapping a thumbnail opens the preview screen under request 100, and a chosen poster is
 * forwarded with result code 521. The title bar action opens a camera/album popup; the picked
 * photo passes through PhotoPickHelper and PosterStorePhotoCallback into a uCrop crop, whose
 * output is returned with result code 5521.
 */
package com.belnevex.hudongba.activity.poster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.PosterImageEntity;
import app.api.service.result.entity.PosterMapEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.AddPosterPopup;
import com.belnevex.hudongba.view.CalculateImageView;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从海报库选择活动海报
 */
public class PosterStoreActivity extends BaseActivity implements View.OnClickListener {
    // 根布局
    private View rootView;

    /**
     * One entry per category, rendered by PosterMapAdapter. Each entry carries its own thumbnail
     * list and expansion flag.
     */
    private List<PosterMapEntity> typeList = new ArrayList<>();
    private LayoutInflater inflater;
    private ListView posterListView;
    /**
     * Used as the Context for dialogs, the popup and uCrop. PosterStorePhotoCallback also reads it
     * directly.
     */
    Activity activity;


    /**
     * A flat list of all posters handed to the preview screen. It is filled separately from
     * typeList, from its own data source.
     */
    ArrayList<PosterImageEntity> childList = new ArrayList<>();//预览时使用的数据
    private Map<String, List<PosterImageEntity>> groupedImages = new LinkedHashMap<>();// 图片分组

    private PosterMapAdapter posterAdapter;
    private PhotoPickHelper photoPicker;
    /**
     * The file of the last camera capture, deleted once a crop of it succeeds.
     */
    private File cameraFile;
    /**
     * The output of the current crop. It is replaced by every startCrop call and read back in
     * handleCropResult.
     */
    private File cropFile;

    /**
     * Used as a prefix for the analytics event key in rightClick.
     */
    private String fromSource = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_poster_store, null);
        setContentView(rootView);
        readFromExtra();
        // Must be set before the popup or the photo callback use it; both happen only after
        // onCreate returns.
        activity = this;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
        // Runs after initViews because it attaches the adapter to posterListView, which initViews
        // looks up.
        initData();
    }

    private void readFromExtra() {
        fromSource = getIntent().getStringExtra("from");
    }

    private void initViews() {
        initTitleBar("", "活动海报", "");
        View skip = findViewById(R.id.iv_title_bar_skip);
        skip.setOnClickListener(this::onSkipClick);

        posterListView = (ListView) findViewById(R.id.lv_poster_store);

    }

    private void onSkipClick(View view) {
        rightClick();
    }


    private void initData() {
        // Fills typeList before the adapter is attached, so the first layout already has its rows.
        loadPosterData();
        photoPicker = new PhotoPickHelper(this);
        photoPicker.setCallback(new PosterStorePhotoCallback(this));

        posterAdapter = new PosterMapAdapter();
        posterListView.setAdapter(posterAdapter);
    }


    @Override
    protected void rightClick() {
        StatisticsUtils.trackEvent(fromSource + "poster_local");
        // The popup forwards its option clicks to onPickerOptionClick.
        AddPosterPopup popup = new AddPosterPopup(activity, this::onPickerOptionClick);
        Drawable drawable = popup.getBackground();
        drawable.setAlpha(0);
        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    //pick photo from photo album or camera
    private void onPickerOptionClick(View view) {
        // Each option passes its own request code, 101 for camera or 102 for album. That code
        // comes back through onActivityResult to photoPicker.handleActivityResult.
        switch (view.getId()) {
            case R.id.btn_taking_picturese://拍照
                String fileName = HudongbaUtils.formatNow("yyyyMMddHHmmss");
                File sdFile = Environment.getExternalStorageDirectory();
                // The capture is named by the current time to the second and kept in cameraFile,
                // so handleCropResult can delete the raw shot later.
                cameraFile = new File(sdFile.getPath() + "/DCIM/Camera", fileName + ".jpg");
                photoPicker.prepareCapture(cameraFile, 0, false, 101);
                break;
            case R.id.btn_photo_album://图片选择
                photoPicker.prepareCapture(null, 1, false, 102);
                break;
        }
    }

    /**
     * 读取Asset目录下的图片模板，加载网络时没有则使用
     */
    public void loadPosterData() {
        try {
            // An empty AppConfig list means no loaded data is available. The JSON under cache key
            // "poster_parent_list" is parsed instead, with the bundled poster_parent.json as the
            // default. That branch appends without clearing, so it relies on typeList being empty,
            // as it is on the single call from initData.
            if (AppConfig.posterMapList.size() <= 0) {
                String posterParentListJson = CacheUtil.getString(this, "poster_parent_list"
                        , HudongbaUtils.readAssetFile("poster_parent.json"));
                // Expects an array of categories, each with image_type_name and a childPosterList
                // array of posters. Every poster has image_id, image_url, image_url_small and
                // image_type_name.
                JSONArray posterParentList = new JSONArray(posterParentListJson);
                for (int i = 0; i < posterParentList.length(); i++) {
                    JSONObject posterParent = posterParentList.getJSONObject(i);
                    PosterMapEntity entity = new PosterMapEntity();
                    // Every category parsed from JSON starts expanded.
                    entity.isExpand = "1";
                    entity.image_type_name = posterParent.getString("image_type_name");

                    JSONArray childPosterList = posterParent.getJSONArray("childPosterList");
                    for (int j = 0; j < childPosterList.length(); j++) {
                        JSONObject childPoster = childPosterList.getJSONObject(j);
                        PosterImageEntity childEntity = new PosterImageEntity();
                        childEntity.image_id = childPoster.getString("image_id");
                        childEntity.image_url = childPoster.getString("image_url");
                        childEntity.image_url_small = childPoster.getString("image_url_small");
                        childEntity.image_type_name = childPoster.getString("image_type_name");
                        entity.childPosterList.add(childEntity);
                    }

                    typeList.add(entity);
                }
            } else {
                typeList.clear();
                typeList.addAll(AppConfig.posterMapList);
            }

            // The preview list follows the same rule with key "poster_child_list" and
            // poster_child.json, but its JSON is a flat array of posters.
            if (AppConfig.posterImageList.size() <= 0) {
                String posterChildListJson = CacheUtil.getString(this, "poster_child_list"
                        , HudongbaUtils.readAssetFile("poster_child.json"));
                JSONArray posterChildList = new JSONArray(posterChildListJson);
                for (int i = 0; i < posterChildList.length(); i++) {
                    JSONObject childPoster = posterChildList.getJSONObject(i);
                    PosterImageEntity childEntity = new PosterImageEntity();
                    childEntity.image_id = childPoster.getString("image_id");
                    childEntity.image_url = childPoster.getString("image_url");
                    childEntity.image_url_small = childPoster.getString("image_url_small");
                    childEntity.image_type_name = childPoster.getString("image_type_name");
                    childList.add(childEntity);
                }
            } else {
                childList.clear();
                childList.addAll(AppConfig.posterImageList);
            }
        } catch (JSONException e) {
            // A missing key or malformed JSON stops parsing at that point. Entries already added
            // stay. If the error hits the categories, the preview list is not loaded at all.
            e.printStackTrace();
        }


    }


    void startCrop(@NonNull Uri uri) {
        // Each crop writes a new file, poster_<millis>.jpg, under the tiny folder of appFilesDir.
        String destImgPath = AppConfig.appFilesDir + "/tiny/" + "poster_" + System.currentTimeMillis() + ".jpg";
        cropFile = new File(destImgPath);
        FileUtils2.createFileIfAbsent(cropFile);

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(cropFile));
        // 900:525 reduces to 12:7, so the user can only crop a frame about 1.71 times wider than
        // tall.
        uCrop = uCrop.withAspectRatio(900, 525);
        uCrop = applyCropOptions(uCrop);
        // Started from this activity, so the result arrives in onActivityResult under
        // UCrop.REQUEST_CROP.
        uCrop.start(activity);
    }


    private UCrop applyCropOptions(@NonNull UCrop uCrop) {
        // The crop is saved as JPEG at quality 70. The colors are ARGB values: a dark status bar,
        // a white toolbar and black toolbar widgets.
        final UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(70);

        options.setStatusBarColor(0xff2d2c32);
        options.setToolbarColor(0xffffffff);
        options.setToolbarWidgetColor(0xff000000);
        return uCrop.withOptions(options);
    }

    private void showCropError(@NonNull Intent result) {
        // Both branches show a dialog; only the text differs, depending on whether uCrop attached
        // a Throwable.
        final Throwable throwable = UCrop.getError(result);
        if (null != throwable) {
            DialogUtils.showErrorHint(activity, "未获取图片资源", "我知道了");
        } else {
            DialogUtils.showErrorHint(activity, "未知错误", "我知道了");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPicker != null) {
            // Every result is offered to the picker first, including crop and preview results. The
            // switch below then handles the codes this activity started itself.
            photoPicker.handleActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                // A cancelled crop matches neither result code and does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    handleCropResult(data);
                }
                if (resultCode == UCrop.RESULT_ERROR) {
                    showCropError(data);
                }
                break;

            case 100://从预览界面返回的图片
                // Only result code 100 from the preview screen means a poster was chosen. The
                // Intent's extras are read directly, so that screen must send data with this code.
                if (resultCode == 100) {
                    String imagePath = data.getStringExtra("filePath");
                    String posterId = data.getStringExtra("poster_id");
                    if (!StringHelper.isBlankOrNull(imagePath)) {
                        Intent intent = new Intent();
                        intent.putExtra("filePath", imagePath);
                        intent.putExtra("poster_id", posterId);
                        intent.putExtra("from", "poster_store");
                        // Result 521 with from "poster_store" marks a library poster, as opposed
                        // to 5521, which carries a cropped photo.
                        setResult(521, intent);
                        finish();
                    } else {
                        showToast("获取图片地址失败", 1000);
                    }
                }
                break;
        }
    }

    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        // The returned path is cropFile's rather than the Uri's; both name the same file because
        // startCrop passed Uri.fromFile(cropFile).
        if (null != resultUri && cropFile != null) {
            StatisticsUtils.trackEvent("release_poster_upload_confirm");
            String filePath = cropFile.getAbsolutePath();
            String fileName = cropFile.getName();
            try {
                // Removes the raw camera shot once its cropped copy exists. A failed delete is
                // only logged and does not stop the crop from being returned.
                if (cameraFile != null && cameraFile.exists()) {
                    FileUtils2.deleteRecursive(cameraFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!StringHelper.isBlankOrNull(fileName) && !StringHelper.isBlankOrNull(filePath)) {
                Intent intent = new Intent();
                intent.putExtra("destImgPath", filePath);
                intent.putExtra("destImgName", fileName);
                setResult(5521, intent);
                finish();
            } else {
                DialogUtils.showErrorHint(activity, "裁剪图片失败", "我知道了");
            }
        } else {
            DialogUtils.showErrorHint(activity, "未检索到图片", "我知道了");
        }
    }

    /**
     * Has no body; the title bar and popup clicks are wired through method references instead.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Shows one row per category. Each bind gives the row's grid a new PosterChildAdapter, so a
     * recycled row always shows the current category's posters.
     */
    class PosterMapAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return typeList.size();
        }

        @Override
        public Object getItem(int position) {
            return typeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PosterMapHolder holder;
            // Views are found once per inflated row and cached in its tag for recycling.
            if (convertView == null) {
                holder = new PosterMapHolder();
                convertView = inflater.inflate(R.layout.poster_image_list_item, null);
                holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.layout_type_title);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_type);
                holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_type);
                holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.layout_type_content);
                holder.gridView = (ScrollGridView) convertView.findViewById(R.id.gv_type);
                convertView.setTag(holder);
            } else {
                holder = (PosterMapHolder) convertView.getTag();
            }
            PosterMapEntity entity = (PosterMapEntity) getItem(position);
            holder.titleText.setText(entity.image_type_name);
            // Only "1" shows the grid; any other value collapses it, matching the toggle in
            // PosterMapClickListener.
            if (entity.isExpand.equals("1")) {
                holder.arrowIcon.setImageResource(R.drawable.area_arrow_signup_trans);
                holder.contentLayout.setVisibility(View.VISIBLE);

            } else {
                holder.arrowIcon.setImageResource(R.drawable.area_arrow_signdown_trans);
                holder.contentLayout.setVisibility(View.GONE);
            }

            // A new listener on every bind ties the click to this row's current entity, so a
            // recycled row never toggles the category it showed before.
            holder.titleLayout.setOnClickListener(new PosterMapClickListener(this, entity));
            List<PosterImageEntity> imageList = entity.childPosterList;
            PosterChildAdapter childAdapter = new PosterChildAdapter(PosterStoreActivity.this, imageList);
            holder.gridView.setAdapter(childAdapter);
            return convertView;
        }

        class PosterMapHolder {//父类的Holder
            RelativeLayout titleLayout;
            TextView titleText;
            ImageView arrowIcon;
            LinearLayout contentLayout;
            ScrollGridView gridView;

        }
    }

    /**
     * Shows one category's thumbnails in a grid. Its owner field gives PosterImageClickListener
     * the activity for starting the preview and reading childList.
     */
    public class PosterChildAdapter extends BaseAdapter {

        // 所属的海报库页面
        final PosterStoreActivity owner = PosterStoreActivity.this;
        private List<PosterImageEntity> images;
        protected LayoutInflater inflater;
        private Point origin = new Point(0, 0);

        public PosterChildAdapter(Context context, List<PosterImageEntity> images) {
            this.images = images;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PosterChildHolder holder;
            PosterImageEntity entity = images.get(position);
            String imageUrl_small = entity.image_url_small;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_poster_child_grid_item, null);
                holder = new PosterChildHolder();
                holder.imageView = (CalculateImageView) convertView.findViewById(R.id.child_image);
                convertView.setTag(holder);
            } else {
                holder = (PosterChildHolder) convertView.getTag();
                // A recycled cell is reset to a placeholder before the new load, so the previous
                // poster is not shown while the thumbnail loads.
                holder.imageView.setImageResource(R.drawable.picture_no);
            }

            // Loads the small image URL center-cropped, with poster_defalut_small passed as the
            // default image.
            GlideLoader.loadCenterCrop(PosterStoreActivity.this,
                    entity.image_url_small,
                    R.drawable.poster_defalut_small, holder.imageView);

            holder.imageView.setOnClickListener(new PosterImageClickListener(this, entity));
            return convertView;
        }

        public class PosterChildHolder {
            public CalculateImageView imageView;
        }
    }
}

/*
 * Base for publish screens whose rich-text details contain images that must be uploaded before the
 * entity is sent. extractImages scans the HTML for img src values and queues each one in
 * pendingImages, keyed by its file name without extension. uploadImagesAndSubmit and
 * uploadImagesAndPreview take the first queued image each time they run: they either reuse a URL
 * from existingUrls and recurse, or pass the image to an upload request with a
 * BasePublishUploadCallback that carries the same entity, token and directory. When the queue is
 * empty, local paths in entity.details are replaced by their uploaded URLs, and the entity goes to
 * submitEntity or onImagesUploaded. The class also builds the default sign-up option JSON, chooses
 * the screen to open after publishing and deletes temporary files.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import app.api.service.ImageUploadRequest2;
import app.api.service.OutstationUploadImageRequest;
import app.api.service.result.entity.BasePublishEntity;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.JoinOptionMessageEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.DraftActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版本发布基类，用于封装部分通用逻辑。
 *
 * @param <T> 具体的实体类型
 */
public abstract class BaseNewPublishActivity<T extends BasePublishEntity> extends BaseActivity {

    protected String pageSource;
    /**
     * An image whose key contains this value is stored in entity.poster_image instead of
     * uploadedUrls, so it is never substituted into details.
     */
    protected String posterKey;             // 海报图片标识，用于判断是否需要单独上传

    // 本地图片信息，key 为路径名称，value 为完整的本地路径
    protected Map<String, String> pendingImages = new LinkedHashMap<>();
    // 已经上传成功的本地图片，key 为路径名称，value 为完整的本地路径
    protected Map<String, String> uploadedImages = new HashMap<>();
    // 已经上传成功的网络图片路径，key 为路径名称，value 为图片地址
    protected Map<String, String> uploadedUrls = new HashMap<>();
    // 可复用图片缓存，key 为文件名，value 为图片完整路径
    protected Map<String, String> existingUrls = new HashMap<>();

    // ==================== 图片提取 ====================

    /**
     * 从 HTML 文本中提取本地图片标签，并填充到 {@link #pendingImages} 中
     *
     * @param htmlText HTML 格式的文本
     */
    public void extractImages(String htmlText) {
        if (HudongbaUtils.isNullOrEmpty(htmlText)) {
            return;
        }
        // Matches whole img tags case-insensitively; each tag is then scanned again for its src
        // value.
        Pattern imageTag = Pattern.compile("(<img.*src\\s*(.*?)[^>]*?>)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = imageTag.matcher(htmlText);
        while (matcher.find()) {
            String imageTagString = matcher.group();
            // Captures the src value up to a closing quote, a '>' or whitespace; for example,
            // src="/sdcard/a/pic_1.jpg" yields /sdcard/a/pic_1.jpg.
            Pattern imageSrc = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
            Matcher matchesSrc = imageSrc.matcher(imageTagString);
            while (matchesSrc.find()) {
                String fileName = matchesSrc.group(1).trim();
                if (!TextUtils.isEmpty(fileName.trim()) &&
                        (fileName.contains("com.belnevex.hudongba") || !fileName.contains("hudongba"))) {
                    // Key is the last path segment without its extension, so
                    // ".../cache/pic_12.jpg" gives "pic_12"; two images with the same key share
                    // one entry and the later path wins.
                    String key = fileName.substring(fileName.lastIndexOf("/") + 1);
                    if (key.contains(".")) {
                        key = key.substring(0, key.lastIndexOf("."));
                    }
                    pendingImages.put(key, fileName);
                }
            }
        }
    }

    // ==================== 图片上传 ====================

    /**
     * 集中上传图片，上传完成后回调 {@link #submitEntity(BasePublishEntity, String)} 提交。
     *
     * @param entity          实体对象
     */
    public void uploadImagesAndSubmit(T entity, String token, String imageUploadDir) {
        if (pendingImages.size() > 0) {
            Map.Entry<String, String> next = pendingImages.entrySet().iterator().next();
            String imageName = next.getKey();
            String imagePath = next.getValue();
            // A cached URL for this key means no upload is needed; the entry is marked done and
            // the URL is recorded.
            if (existingUrls.get(imageName) != null) {
                uploadedImages.put(imageName, imagePath);
                String imageUrl = existingUrls.get(imageName);
                if (!HudongbaUtils.isNullOrEmpty(posterKey) && imageName.contains(posterKey)) {
                    entity.poster_image = imageUrl;
                } else {
                    uploadedUrls.put(imageName, imageUrl);
                }
                // uploadedImages already includes this image here, so with 1 image done before and
                // 3 pending, this shows 2/(3+2-1) = 2/4.
                showUploadLoading(false, "正在上传(" + uploadedImages.size() + "/" + (pendingImages.size() + uploadedImages.size() - 1) + ")");
                // Removing the entry before recursing is what moves the queue forward; each reused
                // image adds one level of recursion.
                pendingImages.remove(imageName);
                uploadImagesAndSubmit(entity, token, imageUploadDir);
            } else {
                // This image is not counted yet, so the same state as above (1 done, 3 pending)
                // shows (1+1)/(3+1) = 2/4.
                showUploadLoading(false, "正在上传(" + (uploadedImages.size() + 1) + "/" + (pendingImages.size() + uploadedImages.size()) + ")");
                // The entry stays in pendingImages, and this call returns; the queue moves on only
                // when this method is called again.
                uploadImage(imageName, imagePath, entity, token, imageUploadDir, false);
            }
        } else {
            dismissUploadLoading();
            // Each uploaded local path found in details is replaced by its URL; poster images have
            // no uploadedUrls entry and are left as they are.
            for (Map.Entry<String, String> entry : uploadedImages.entrySet()) {
                try {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (uploadedUrls.containsKey(key)) {
                        entity.details = entity.details.replace(value, uploadedUrls.get(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached only when the queue is empty, after every details substitution is done.
            submitEntity(entity, token);
        }
    }

    /**
     * 集中上传图片，上传完成后回调 {@link #onImagesUploaded(BasePublishEntity)} 进一步处理（如预览）。
     */
    public void uploadImagesAndPreview(T entity, String token, String imageUploadDir) {
        // Same loop as uploadImagesAndSubmit, but the upload callback is flagged as preview and
        // the final step is onImagesUploaded.
        if (pendingImages.size() > 0) {
            Map.Entry<String, String> next = pendingImages.entrySet().iterator().next();
            String imageName = next.getKey();
            String imagePath = next.getValue();
            if (existingUrls.get(imageName) != null) {
                uploadedImages.put(imageName, imagePath);
                String imageUrl = existingUrls.get(imageName);
                if (!HudongbaUtils.isNullOrEmpty(posterKey) && imageName.contains(posterKey)) {
                    entity.poster_image = imageUrl;
                } else {
                    uploadedUrls.put(imageName, imageUrl);
                }
                showUploadLoading(false, "正在上传(" + uploadedImages.size() + "/" + (pendingImages.size() + uploadedImages.size() - 1) + ")");
                pendingImages.remove(imageName);
                uploadImagesAndPreview(entity, token, imageUploadDir);
            } else {
                showUploadLoading(false, "正在上传(" + (uploadedImages.size() + 1) + "/" + (pendingImages.size() + uploadedImages.size()) + ")");
                uploadImage(imageName, imagePath, entity, token, imageUploadDir, true);
            }
        } else {
            dismissUploadLoading();
            for (Map.Entry<String, String> entry : uploadedImages.entrySet()) {
                try {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (uploadedUrls.containsKey(key)) {
                        entity.details = entity.details.replace(value, uploadedUrls.get(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onImagesUploaded(entity);
        }
    }

    /**
     * 上传单张图片（不区分发布/预览，统一走此方法）
     */
    private void uploadImage(String imageName, String imagePath, T entity,
                             String token, String imageUploadDir, boolean isPreview) {
        BasePublishUploadCallback cb = new BasePublishUploadCallback(
                this, imageName, imagePath, entity, isPreview, token, imageUploadDir);

        // Paths that do not start with "http" and contain the package name go through
        // ImageUploadRequest2; all other paths, remote or local, go through the outstation
        // request, which also receives imageUploadDir.
        if (!imagePath.startsWith("http") && imagePath.contains("com.belnevex.hudongba")) {
            new ImageUploadRequest2().uploadImage(imagePath, cb);
        } else {
            new OutstationUploadImageRequest().uploadOutstationImage(imageUploadDir, imagePath, cb);
        }
    }

    // ==================== 发布成功跳转逻辑 ====================

    /**
     * 发布成功后跳转到预览或成功页
     */
    protected void navigateAfterPublish(String url, String infoId, String infoType,
                                        String partyType, String sceneId,
                                        String limitedType, boolean isPreviewFrom) {
        // On a real publish, this screen and any DraftActivity are closed before the success page
        // opens; a preview leaves this screen on the stack so the user can come back and edit.
        if (!isPreviewFrom) {
            // Subclass clean-up runs before any activity is finished or started.
            prepareNavigation();
            ActivityStack.finishActivityOfClass(DraftActivity.class);
            Intent intent = new Intent(this, PublishSuccessActivity.class);
            intent.putExtra("infoId", infoId);
            intent.putExtra("infoType", infoType);
            intent.putExtra("partyType", partyType);
            intent.putExtra("limited_type", limitedType);
            startActivity(intent);
            finishWithAnimation();
        } else {
            Intent intent = new Intent(this, PublishPreviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("infoId", infoId);
            intent.putExtra("infoType", infoType);
            intent.putExtra("partyType", partyType);
            intent.putExtra("scene_id", sceneId);
            intent.putExtra("Frome", "publishPreview");
            startActivity(intent);
        }
    }

    /**
     * 发布成功跳转前的准备，子类实现。
     */
    protected abstract void prepareNavigation();

    /**
     * 图片上传完成后进一步处理（如预览跳转），子页实现。
     */
    protected void onImagesUploaded(T entity) {
        // default: no-op
    }

    // ==================== 结构化选项 JSON ====================

    /**
     * 构建结构化选项 JSON。
     */
    protected String buildJoinOptionJson() {
        // 初始化下报名选项
        String option = "";
        // Reads the cached option list, or null when nothing is stored under that key.
        JoinOptionMessageEntity messageEntity = (JoinOptionMessageEntity) CacheUtil.getObject(
                MainApplication.appContext, "acache.joinoptionmessage", (Serializable) null);
        try {
            JSONArray optionArray = new JSONArray();
            // Without a cached list, the payload falls back to two selected text fields, name (id
            // 1) and phone (id 2).
            if (messageEntity != null && messageEntity.joinRuleList != null && messageEntity.joinRuleList.size() > 0) {
                for (int i = 0; i < messageEntity.joinRuleList.size(); i++) {
                    JoinOptionEntity joinOptionEntity = messageEntity.joinRuleList.get(i);
                    JSONObject optionObject = new JSONObject();
                    optionObject.put("property_id", joinOptionEntity.id);
                    optionObject.put("property_name", joinOptionEntity.name);
                    optionObject.put("property_selected", joinOptionEntity.isSelect ? "1" : "0");
                    optionObject.put("property_type", joinOptionEntity.type);
                    optionObject.put("property_order", joinOptionEntity.sort);
                    // An empty options value becomes the string "[]", so every entry carries
                    // property_option.
                    optionObject.put("property_option", HudongbaUtils.isNullOrEmpty(joinOptionEntity.options) ? "[]" : joinOptionEntity.options);
                    optionArray.put(optionObject);
                }
            } else {
                JSONObject jsonNameObject = new JSONObject();
                jsonNameObject.put("property_id", "1");
                jsonNameObject.put("property_name", "姓名");
                jsonNameObject.put("property_selected", "1");
                jsonNameObject.put("property_type", "text");
                jsonNameObject.put("property_order", "1");
                jsonNameObject.put("property_option", "[]");
                optionArray.put(jsonNameObject);

                JSONObject jsonPhoneObject = new JSONObject();
                jsonPhoneObject.put("property_id", "2");
                jsonPhoneObject.put("property_name", "手机");
                jsonPhoneObject.put("property_selected", "1");
                jsonPhoneObject.put("property_type", "text");
                jsonPhoneObject.put("property_order", "2");
                jsonPhoneObject.put("property_option", "[]");
                optionArray.put(jsonPhoneObject);
            }
            // If a JSONException is thrown, option stays "" and the empty string is returned.
            option = optionArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return option;
    }

    // ==================== 工具方法 ====================

    /**
     * 删除临时图片文件
     */
    protected void deleteTempImages() {
        // Every file recorded in uploadedImages is deleted, including images that reused a cached
        // URL; a failed delete is logged and the loop continues.
        for (Map.Entry<String, String> entry : uploadedImages.entrySet()) {
            try {
                File file = new File(entry.getValue());
                if (file.exists()) {
                    FileUtils2.deleteRecursive(file);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据选项 JSON 判断并显示报名选项设置状态
     */
    protected void showOptionStatus(TextView tvSetup, boolean isSetDateSelected, String options) {
        String option;
        if (StringHelper.isBlankOrNull(options)) {
            option = "";
        } else {
            try {
                JSONArray jsonArray = new JSONArray(options);
                // Three or more entries count as set up; the two-entry default from
                // buildJoinOptionJson therefore shows a blank label.
                if (jsonArray.length() >= 3) {
                    option = "已设置";
                } else {
                    option = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // JSON that cannot be parsed is treated the same as no options and clears the
                // label.
                option = "";
            }
        }
        tvSetup.setText(option);
    }

    /**
     * Activity finish + 自定义退出动画
     */
    protected void finishWithAnimation() {
        this.finish();
        // The animation is overridden right after finish, so it replaces the default exit
        // transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * 子类实现实际的实体提交逻辑
     */
    protected abstract void submitEntity(T entity, String token);
}

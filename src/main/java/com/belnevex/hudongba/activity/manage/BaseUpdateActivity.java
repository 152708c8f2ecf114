package com.belnevex.hudongba.activity.manage;

import android.text.Editable;

import app.api.service.result.entity.PublishContentEntity;
import app.api.service.result.entity.RichEditorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the screens that edit an already published party (PartyUpdateActivity,
 * PartyUpdateNewActivity, LiveUpdateActivity): the content preview built from the party's rich
 * content (or handed back by the editor), and the images of that content that ImageUploadTask
 * fetches into the local cache.
 */
public abstract class BaseUpdateActivity extends BaseActivity {

    /** Text blocks of the content: block i is the text before imageList entry i, the last one the rest. */
    ArrayList<Editable> contentList;
    /** Images and videos of the content, in their order in the text. */
    ArrayList<RichEditorEntity> imageList;

    /** Images still to fetch: key -> network address. */
    final Map<String, String> pendingImages = new LinkedHashMap<>();
    /** Fetched images: key -> local file (the key itself when nothing was cached). */
    final Map<String, String> uploadedImages = new LinkedHashMap<>();

    private static final Pattern MEDIA_TAG = Pattern.compile("\\[/(img|mov)-([A-Za-z0-9]+)\\]");

    /**
     * Called once contentList and imageList hold the content to preview. The screens show the
     * first image and the first text block.
     */
    protected void onContentReturned() {
    }

    /**
     * Builds the preview lists from the stored rich content: the text with its style headers
     * ("[HDB_style_size_color]...[/HDB]") removed, cut at each "[/img-key]" and "[/mov-key]" tag.
     * imageUrls maps keys to addresses ("key,url|key,url"), movieUrls gives the video addresses
     * ("key" + "http..." joined by "[^￥^]"). A tag whose key has no address is dropped. Flash
     * content (swfUrls) has no place in the preview.
     */
    void loadContentPreview(String contentRich, String imageUrls, String movieUrls, String swfUrls) {
        Map<String, String> images = new HashMap<>();
        if (imageUrls != null) {
            for (String pair : imageUrls.split("\\|")) {
                String[] keyValue = pair.split(",");
                if (keyValue.length >= 2 && keyValue[1].trim().length() > 0) {
                    images.put(keyValue[0], keyValue[1]);
                }
            }
        }
        Map<String, String> movies = new HashMap<>();
        if (movieUrls != null) {
            for (String link : movieUrls.split("\\[\\^￥\\^\\]")) {
                int httpIndex = link.indexOf("http");
                if (httpIndex > 0) {
                    movies.put(link.substring(0, httpIndex), link.substring(httpIndex));
                }
            }
        }

        StringBuilder text = new StringBuilder();
        for (String block : (contentRich == null ? "" : contentRich).split("\\[/HDB\\]")) {
            // A styled block starts with its header, e.g. "[HDB_0_16_#000000]".
            if (block.startsWith("[HDB_") && block.indexOf(']') > 0) {
                block = block.substring(block.indexOf(']') + 1);
            }
            text.append(block);
        }

        contentList = new ArrayList<>();
        imageList = new ArrayList<>();
        Matcher matcher = MEDIA_TAG.matcher(text);
        int start = 0;
        while (matcher.find()) {
            String key = matcher.group(2);
            String imageUrl = images.get(key);
            if (imageUrl == null) {
                continue;
            }
            contentList.add(Editable.Factory.getInstance().newEditable(
                    MEDIA_TAG.matcher(text.substring(start, matcher.start())).replaceAll("")));
            RichEditorEntity entity = new RichEditorEntity();
            entity.setFileName(key);
            entity.setImageUrl(imageUrl);
            if ("mov".equals(matcher.group(1))) {
                entity.setType(RichEditorEntity.TYPE_MOVIE);
                entity.setMovieUrl(movies.get(key));
            }
            imageList.add(entity);
            start = matcher.end();
        }
        String rest = MEDIA_TAG.matcher(text.substring(start)).replaceAll("");
        contentList.add(Editable.Factory.getInstance().newEditable(rest));
        onContentReturned();
    }

    /** One image could not be fetched. May be called from ImageUploadTask's worker thread. */
    void onUploadError() {
        runOnUiThread(() -> showToast(R.string.image_download_failed, 0));
    }

    /**
     * Hands the fetched images ("key,path|" pairs) to the editor: PublishContentEntity's
     * downloadImageMap keeps them under the content they belong to (sourceKey).
     */
    static void submitImages(BaseUpdateActivity activity, String extra, String sourceKey) {
        PublishContentEntity.downloadImageMap.put(sourceKey, extra);
        activity.pendingImages.clear();
    }
}

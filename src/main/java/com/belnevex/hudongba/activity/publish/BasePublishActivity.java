/*
 * Converts between styled Editable text and a bracket markup in which each run of text is wrapped
 * as [HDB_style_size_#color_underline]...[/HDB] and media appear as [/img-name] or [/mov-name]
 * tags, for the publish pages that extend this class. Encoding goes paragraph by paragraph through
 * editableToMarkup, and buildMarkup joins the paragraphs with media tags. Decoding runs
 * decodeStyledMarkup to rebuild spans, then either markupToEditable, which splits the text at
 * media tags into paragraphs and richEntities, or restoreContent, which renders the tags inside
 * one ClipEditText. The shared url maps carry media names to addresses between these steps and
 * serializeImageUrls. The class also wires an RxBus reset event to the subclass's showEmpty, and
 * routes to the preview, success or login pages.
 */
package com.belnevex.hudongba.activity.publish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.JoinOptionMessageEntity;
import app.api.service.result.entity.LocationEntity;
import app.api.service.result.entity.RichEditorEntity;

import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.mine.LocationGrouper;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.UserSessionManager;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.ClipEditText;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 发布页面的基类
 * 抽出页面内的一些公用属性和方法
 */
public abstract class BasePublishActivity extends BaseFragmentActivity {

	/**
	 * Filled by markupToEditable with the text before each media tag plus the text after the last
	 * one, so it normally holds one more entry than richEntities; buildMarkup pairs entry i with
	 * richEntities entry i.
	 */
	public ArrayList<Editable> paragraphs = new ArrayList<>();                  //文章的内容（按图片、视频分段）
	/**
	 * One entry per media tag found by markupToEditable, in document order; serializeImageUrls
	 * reads these back into imageUrls, movieUrls and movieLinks.
	 */
	public ArrayList<RichEditorEntity> richEntities = new ArrayList<>();//图片、视频的内容



    /**
     * Dismissed in onStop when it is still showing.
     */
    protected AlertDialog dialog;

    /**
     * Created in onCreate; permission results are forwarded to it, so it must exist before any
     * permission request it starts returns.
     */
    public PhotoPickHelper photoPicker;

    /**
     * Called when the RxBus reset event arrives and before the success page opens; subclasses
     * clear their inputs here.
     */
    protected abstract void showEmpty();




	protected int typeIndex = 0;
	protected int sceneType = 0;

    /**
     * Request codes the subclasses can use when starting pickers and reading results.
     */
    protected final int defaultRequestCode = 0;
    protected final int requestCodeImage = 1010;
    protected final int requestCodeVideo = 1011;

    Context context = this;
    /**
     * Keyed by media file name; LinkedHashMap keeps insertion order, which serializeImageUrls
     * keeps in its output string.
     */
    protected Map<String, String> imageUrls = new LinkedHashMap<>();// Map<fileName,imageUrl>
    protected Map<String, String> movieUrls = new LinkedHashMap<>();                   // Map<movieName,movieUrl>
    /**
     * Filled from the video string in markupToEditable and from non-image entities in
     * serializeImageUrls; markupToEditable reads movie addresses from here.
     */
    protected Map<String, String> movieLinks = new LinkedHashMap<>();                   // Map<movieName,movieUrl>
    /**
     * keepPendingImages copies these entries back into imageUrls and then clears this map and
     * movieFileMap.
     */
    protected Map<String, String> imageFileMap = new HashMap<>();
    protected Map<String, String> movieFileMap = new HashMap<>();
    protected Map<String, String> uploadedUrls = new HashMap<>();
    public ArrayList<String> selectedPaths = new ArrayList<>();
	/**
	 * Held so onDestroy can unregister the same observable under the same topic name.
	 */
	private Observable<String> subscription;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Subscribing here means a reset event can reach showEmpty as soon as the page exists; it
		// stays active until onDestroy.
		subscribePublishEvents();
		photoPicker = new PhotoPickHelper(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (photoPicker != null) {
			photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void subscribePublishEvents() {
		// The topic string must match the one used in onDestroy, or the registration is never
		// removed.
		subscription = RxBus.getInstance().observe("onEventBusPublishSetEmpty", String.class);
		// Events are moved to the main thread because showEmpty changes views.
		subscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
			@Override
			public void call(String string) {
				onPublishSetEmpty(string);
			}
		});
	}

	private void onPublishSetEmpty(String string) {
		showEmpty();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the dialog when the page stops, so it is not left showing over a page that is no
		// longer in front.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the RxBus registration made in onCreate, so the destroyed page no longer
		// receives reset events.
		RxBus.getInstance().unregister("onEventBusPublishSetEmpty", subscription);
	}


    /**
     * 成功后的操作方法
     */
    protected void navigateAfterPublish(String site, String infoId, String infoType, String partyType, String sceneId, String limited_type, boolean isPreview) {
        // Preview keeps this page open so the user can come back and edit; site and sceneId are
        // sent only to the preview, limited_type only to the success page.
        if (isPreview) {
            Intent intent = new Intent(this, PublishPreviewActivity.class);
            intent.putExtra("url", site);
            intent.putExtra("infoId", infoId);
            intent.putExtra("infoType", infoType);
            intent.putExtra("partyType", partyType);
            intent.putExtra("scene_id", sceneId);
            intent.putExtra("Frome", "publishPreview");
            startActivity(intent);
        } else {
			// After a real publish the form is cleared first, then the success page opens and this
			// page finishes.
			showEmpty();
			Intent intent = new Intent(this, PublishSuccessActivity.class);
			intent.putExtra("infoId", infoId);
			intent.putExtra("infoType", infoType);
			intent.putExtra("partyType", partyType);
            intent.putExtra("limited_type", limited_type);
            startActivity(intent);
            finishWithAnimation();
        }
    }

    /**
     * 删除缓存图片的方法
     */
    protected void deleteCachedImages(Map<String, String> images) {
        // 删除缓存目录下对应文件名的图片
        for (Map.Entry<String, String> entry : images.entrySet()) {
            try {
				// Only the map keys are used, as file names under AppConfig.rootPath + "/image/";
				// values are ignored. A failing delete is logged and the loop moves on to the next
				// entry.
				File cachePath = new File(AppConfig.rootPath + "/image/", entry.getKey());
                if (cachePath.exists()) {
                    FileUtils2.deleteRecursive(cachePath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把具体输入的内容编辑成了指定的格式:插件的格式
     *
     * @return 具体的插件格式
     */
    protected String editableToMarkup(Editable text) {
        // Null or empty text gives an empty string, with no HDB tag at all.
        if (text == null || text.length() == 0)
            return "";

        // Each character gets its own colour index, style, size and underline flag; spans are
        // painted onto these arrays, then runs of equal values become one HDB tag.
        int[] maskColor = new int[text.length()];// 颜色值
        int[] maskStyle = new int[text.length()];// 字体风格
        int[] maskSize = new int[text.length()];// 字体大小
        int[] maskUnderline = new int[text.length()];// 是否是下划线

        for (int i = 0; i < text.length(); i++) {
            // TRANSPARENT is 0, which matches no case in the colour switch below, so unspanned
            // characters come out as "000000".
            maskColor[i] = android.graphics.Color.TRANSPARENT;// 默认透明
            maskStyle[i] = 0;// 默认正常的
            maskSize[i] = 16;
            maskUnderline[i] = 0;
        }
        for (ForegroundColorSpan c : text.getSpans(0, text.length(),
                ForegroundColorSpan.class)) {
            int start = text.getSpanStart(c);
            int end = text.getSpanEnd(c);
            int color = c.getForegroundColor();
            int index = 0;
            // Maps a span colour to an index that the second switch turns back into a hex string;
            // for example 0xff007aff gives index 2, which is written as "007aff".
            switch (color) {
                case 0xffffd200:
                    index = 4;
                    break;
                case 0xff4cd900:
                    index = 5;
                    break;
                case 0xffff2d3c:
                    index = 6;
                    break;
                case 0xff007aff:
                    index = 2;
                    break;
                case 0xff0064cf:
                    index = 11;
                    break;
                case 0xff6de0ff:
                    index = 3;
                    break;
                case 0xff009fb8:
                    index = 10;
                    break;
                case 0xff009e4a:
                    index = 9;
                    break;
                case 0xffe6b800:
                    index = 12;
                    break;
                case 0xff995200:
                    index = 7;
                    break;
                case 0xff8659f7:
                    index = 8;
                    break;
                case 0xffff9500:
                    index = 13;
                    break;
                case 0xffd42111:
                    index = 14;
                    break;
                case 0xff000000:
                    index = 15;
                    break;
                case 0xff666666:
                    index = 16;
                    break;
                case 0xff999999:
                    index = 17;
                    break;
                case 0xffc0c0c0:
                    index = 18;
                    break;
                // Any colour not listed gets index 1, which is written as "f06a31".
                default:
                    index = 1;
                    break;
            }
            // Later spans overwrite earlier ones on overlapping characters, so the last span
            // returned wins for each character.
            for (int i = start; i < end; i++) {
                maskColor[i] = index;
            }

        }

        // The StyleSpan value (0 normal, 1 bold, 2 italic, 3 bold italic) is written as the tag's
        // style field.
        for (StyleSpan c : text.getSpans(0, text.length(), StyleSpan.class)) {
            int start = text.getSpanStart(c);
            int end = text.getSpanEnd(c);
            int style = c.getStyle();
            for (int i = start; i < end; i++) {
                maskStyle[i] = style;
            }

        }
        for (AbsoluteSizeSpan a : text.getSpans(0, text.length(),
                AbsoluteSizeSpan.class)) {
            int start = text.getSpanStart(a);
            int end = text.getSpanEnd(a);
            int sizeStyle = a.getSize();
            for (int i = start; i < end; i++) {
                maskSize[i] = sizeStyle;
            }
        }
        // Underline is only a flag here; any UnderlineSpan sets 1 for its range.
        for (UnderlineSpan u : text.getSpans(0, text.length(),
                UnderlineSpan.class)) {
            int start = text.getSpanStart(u);
            int end = text.getSpanEnd(u);
            for (int i = start; i < end; i++) {
                maskUnderline[i] = 1;
            }
        }

        // The -1 starting values match no real index, so the first character always opens a tag.
        StringBuilder buffer = new StringBuilder();
        int lastColor = -1;
        int lastStyle = -1;
        int lastSize = -1;
        int lastUnderline = -1;
        for (int i = 0; i < text.length(); i++) {
            int c = maskColor[i];
            int s = maskStyle[i];
            int a = maskSize[i];
            int b = maskUnderline[i];
            String colorStr = "000000";
            // Inverse of the first switch; index 0 and other unlisted indexes keep "000000".
            switch (c) {
                case 1:
                    colorStr = "f06a31";
                    break;
                case 2:
                    colorStr = "007aff";
                    break;
                case 3:
                    colorStr = "6de0ff";
                    break;
                case 4:
                    colorStr = "ffd200";
                    break;
                case 5:
                    colorStr = "4cd900";
                    break;
                case 6:
                    colorStr = "ff2d3c";
                    break;
                case 7:
                    colorStr = "995200";
                    break;
                case 8:
                    colorStr = "8659f7";
                    break;
                case 9:
                    colorStr = "009e4a";
                    break;
                case 10:
                    colorStr = "009fb8";
                    break;
                case 11:
                    colorStr = "0064cf";
                    break;
                case 12:
                    colorStr = "e6b800";
                    break;
                case 13:
                    colorStr = "ff9500";
                    break;
                case 14:
                    colorStr = "d42111";
                    break;
                case 15:
                    colorStr = "000000";
                    break;
                case 16:
                    colorStr = "666666";
                    break;
                case 17:
                    colorStr = "999999";
                    break;
                case 18:
                    colorStr = "c0c0c0";
                    break;
                default:
                    break;
            }
            // Example: "ab" with no spans gives "[HDB_0_16_#000000_0]ab[/HDB]"; each character
            // that is a key in the emoji map is written as its mapped name instead.
            if (lastColor == -1 && lastStyle == -1 && lastSize == -1 && lastUnderline == -1) {
                //默认第一个就会加上了标示
                buffer.append("[HDB_" + s + "_" + a + "_#" + colorStr + "_" + b + "]");
                String ch = String.valueOf(text.charAt(i));
                String name = AppConfig.getEmojiTextMap().get(ch);
                buffer.append(name != null ? name : ch);
            } else {
                // 样式有变化时:关闭前一个标签并加上新的标签
                if (c != lastColor || s != lastStyle || a != lastSize || b != lastUnderline) {
                    // A change in any of the four values closes the current run and opens a new
                    // tag with the new values, so "ab" with only b bold gives
                    // [HDB_0_16_#000000_0]a[/HDB][HDB_1_16_#000000_0]b[/HDB].
                    buffer.append("[/HDB]");
                    buffer.append("[HDB_" + s + "_" + a + "_#" + colorStr + "_" + b + "]");
                }
                String ch = String.valueOf(text.charAt(i));
                String name = AppConfig.getEmojiTextMap().get(ch);
                if (name != null) {
                    buffer.append(name);
                } else {
                    buffer.append(ch);
                }
            }
            lastColor = c;
            lastStyle = s;
            lastSize = a;
            lastUnderline = b;
        }
        // Closes the last open run; the text is non-empty here, so a tag is always open.
        buffer.append("[/HDB]");
        return buffer.toString();
    }

    /**
     * 传入具体的数据：返回成指定的格式
     *
     * @param str_fontSize
     * @param fontStyle
     * @param color
     * @param deleteLine
     * @param text
     * @param article
     */
    public void appendStyledText(String str_fontSize, String fontStyle,
                                 String color, String deleteLine, Editable text, String article) {

        SpannableString spanString = new SpannableString(article);
        try {
            // The second argument true makes the size in dip; a size that does not parse as a
            // number falls back to 16.
            int size = Integer.valueOf(str_fontSize);
            spanString.setSpan(new AbsoluteSizeSpan(size, true), 0,
                    spanString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            spanString.setSpan(new AbsoluteSizeSpan(16, true), 0,
                    spanString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        try {
            // Color.parseColor expects the "#rrggbb" form that the markup stores; a colour it
            // rejects becomes black.
            spanString.setSpan(new ForegroundColorSpan(Color
                            .parseColor(color)), 0, spanString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            // 把颜色改成黑色
            spanString.setSpan(new ForegroundColorSpan(0xff000000), 0,
                    spanString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Bold style?
        int intTyle;
        try {
            // A style that is not a number becomes 0, normal text.
            intTyle = Integer.valueOf(fontStyle);
        } catch (Exception e) {
            e.printStackTrace();
            intTyle = 0;
        }
        spanString.setSpan(new StyleSpan(intTyle), 0, spanString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 下划线?
        if (deleteLine.equals("1")) {
            // Only the value "1" adds an underline; "0" or any other value leaves it off.
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Appends to the caller's Editable, so calling this once per run in order rebuilds the
        // whole text.
        text.append(spanString);
    }

    /**
     * 把带样式标签的内容还原成带 span 的文本（图片、视频标签原样保留）
     */
    protected Editable decodeStyledMarkup(String articleStr) {
        Editable text = Editable.Factory.getInstance().newEditable("");
        // Splitting on [/HDB] leaves each piece starting with its opening tag, since every run is
        // closed by [/HDB].
        String articles[] = articleStr.split("\\[\\/HDB\\]");
        //没有标签:就不要分割了
        if ((articles.length == 1 && articles[0].length() < 18) || !articleStr.contains("[/HDB]")) {
            // Text without any [/HDB] closer, or a single piece shorter than a full tag, is kept
            // as plain text with no spans.
            text.append(articleStr);
        } else {
            //对字符串进行了分割
            for (String article : articles) {
                String countStyle = "";
                int index;
                // The opening tag is 18 characters without the underline field, for example
                // "[HDB_0_16_#000000]" whose 18th character is "]", or 20 with it, as
                // "[HDB_0_16_#000000_0]"; this assumes a one-digit style and a two-digit size.
                if (article.substring(17, 18).equals("]"))
                    index = 18;
                else
                    index = 20;
                countStyle = article.substring(0, index);
                // Everything after the opening tag is the run's text, including any media tag it
                // carries.
                String article_sub = article.substring(index, article.length());
                String articleTip = countStyle.substring(
                        countStyle.indexOf("[") + 1,
                        countStyle.indexOf("]"));
                // "HDB_0_16_#000000_0" splits into HDB, 0, 16, #000000, 0; entry 0 is skipped and
                // entry 4 exists only in the 20-character form.
                String[] articleTips = articleTip.split("_");
                String str_fontStyle = articleTips[1];// 字符的样式
                String str_fontSize = articleTips[2];//字符格式
                String color = articleTips[3];//颜色
                String deleteLine = "0"; // 是否有下划线
                if (articleTips.length > 4) {
                    deleteLine = articleTips[4];
                }
                String counts_subs = article_sub;
                appendStyledText(str_fontSize, str_fontStyle, color, deleteLine, text, counts_subs);
            }
        }
        return text;
    }

    /**
     * 把具体的格式编辑成了editable格式
     *
     * @param articleStr        整体的内容+标签:标签有文本的样式(字体，颜色，大小，下滑线)，也有不同图片的样式
     * @param imgUrlOrImage     图片的名称对应的路径
     * @param videoUrlOrString2 http://或者https:// with fileName
     * @return 始终返回null,分段的内容存放在paragraphs中
     */
    protected Editable markupToEditable(String articleStr, String imgUrlOrImage,
                                        String videoUrlOrString2) {
        // Style tags are already gone here; media tags remain as plain text such as "[/img-name]".
        Editable text = decodeStyledMarkup(articleStr);
        //把图片的文件名称和图片地址都映射到这里
        Map<String, String> articleImages = new LinkedHashMap<String, String>();
        if (imgUrlOrImage != null && imgUrlOrImage.length() > 0) {
            // The image string has the form "name,url|name,url|"; entries without both parts are
            // skipped. Video names also appear here, mapped to their cover image.
            String[] images = imgUrlOrImage.split("\\|");
            if (images.length > 0) {
                for (String image : images) {
                    String[] arrays = image.split(",");
                    if (arrays.length >= 2) {
                        articleImages.put(arrays[0], arrays[1]);
                    }
                }
            }
        }

        Map<String, String> articleLinks = new HashMap<String, String>();
        //把视频的文件名称和视频地址都映射到movieLinks中
        if (!HudongbaUtils.isNullOrEmpty(videoUrlOrString2)) {
            // Pieces are separated by "[^￥^]", and each piece is a name followed directly by its
            // address, for example "abc" followed by an address starting with "https:".
            String[] links = videoUrlOrString2.split("\\[\\^￥\\^\\]");
            if (links.length > 0) {
                for (String link : links) {
                    int httpIndex = link.indexOf("http");
                    // httpIndex must be above 0, so a piece with no name before the address is
                    // skipped.
                    if (httpIndex > 0 &&
                            (link.substring(httpIndex, httpIndex + 6).equals("https:") | link.substring(httpIndex, httpIndex + 5).equals("http:"))) {
                        String movieName = link.substring(0, httpIndex);
                        String movieUrl = link.substring(httpIndex);
                        movieLinks.put(movieName, movieUrl);
                    }
                }
            }
        }
        boolean flag = false;
        String text_buffer = "";
        int start = 0;
        int position = 0;
        //遍历整个要发布的内容的可编辑的地方
        for (int i = 0; i < text.length(); i++) {
            // Characters from '[' up to ']' are collected in text_buffer so the whole bracket can
            // be compared with the media tags.
            char textImage = text.charAt(i);
            if ('[' == textImage) {
                flag = true;
                text_buffer = "";
                start = i;
            }
            if (flag) {
                text_buffer += textImage;
            }

            if (']' == textImage) {
                // When the bracket matches a media tag, the text before it becomes a paragraph and
                // the text up to and including the tag is deleted.
                int end = i + 1;
                //图片列表有值并且不为空
                if (articleImages.size() > 0) {
                    //遍历获取对应的key对应的图片
                    for (Map.Entry<String, String> entry : articleImages.entrySet()) {
                        // Entries with blank addresses are skipped, so their tags stay in the text
                        // and are not turned into entities.
                        if (entry.getValue() == null || entry.getValue().trim().length() <= 0) {
                            continue;
                        }
                        if (text_buffer.equals("[/img-" + entry.getKey() + "]")) {
                            //如果是图片
                            RichEditorEntity entity = new RichEditorEntity();
                            String fileName = entry.getKey();
                            String imageUrl = entry.getValue();
                            entity.setType(RichEditorEntity.TYPE_IMAGE);
                            entity.setImageUrl(imageUrl);
                            entity.setFileName(fileName);
                            richEntities.add(entity);
                            //对原始文本进行拷贝获取分段的文本:跳过markup标签的地方
                            Editable source = Editable.Factory.getInstance().newEditable(text);
                            // The tag spans "[/img-" (6 characters) plus the key plus "]", and i
                            // points at that "]", so the tag starts at i - 6 - key length;
                            // deleting from there to the end of the copy leaves just the text
                            // before the tag.
                            paragraphs.add(position, source.delete(i - 6 - entry.getKey().length(), source.length()));
                            position += 1;
                            // Removing everything up to the tag and setting i to -1 restarts the
                            // scan at the start of the shortened text after the loop's increment.
                            text.delete(0, end);
                            i = -1;
                        } else if (text_buffer.equals("[/mov-" + entry.getKey() + "]")) {
                            //如果是视频
                            RichEditorEntity entity = new RichEditorEntity();
                            String fileName = entry.getKey();
                            String imageUrl = entry.getValue();
                            // The video address comes from movieLinks, filled above from the video
                            // string; it is null when that string had no entry for this name.
                            String movieUrl = movieLinks.get(fileName);
                            entity.setType(RichEditorEntity.TYPE_MOVIE);
                            entity.setImageUrl(imageUrl);
                            entity.setMovieUrl(movieUrl);
                            entity.setFileName(fileName);
                            richEntities.add(entity);
                            //对原始文本进行拷贝获取分段的文本:跳过markup标签的地方
                            Editable source = Editable.Factory.getInstance().newEditable(text);
                            paragraphs.add(position, source.delete(i - 6 - entry.getKey().length(), source.length()));
                            position += 1;
                            text.delete(0, end);
                            i = -1;
                        }
                    }
                } else {
                    //没有图片列表:去掉图片和视频的标签
                    if (text_buffer.matches("\\[/img\\-([a-z0-9]+)\\]")
                            || text_buffer.matches("\\[/mov\\-([a-z0-9]+)\\]")) {
                        // Without an image list the media tags, with names of lowercase letters
                        // and digits only, are simply removed from the text.
                        text.replace(start, end, "");
                        // Stepping i back by the removed length makes the next pass read the
                        // character that moved into the tag's old place; for a 10-character tag
                        // ending at 14, i becomes 4 and the scan resumes at 5.
                        i = i - text_buffer.length();
                    }
                }
                text_buffer = "";
                flag = false;
            }
        }
        // Whatever follows the last media tag, or the whole text when there is none, becomes the
        // final paragraph.
        paragraphs.add(text);
        // Results are only in paragraphs and richEntities; both are appended to without being
        // cleared first.
        return null;
    }

    /**
     * 把整个的内容已经图片对其的bean解析成好看的显示的markup的格式
     *
     * @param richEntities   图片文件名称对其的bean
     * @param pureParagraphs 文本的内容+图片的正常的dataEntity
     * @return 解析好的显示好看的内容
     */
    protected String buildMarkup(ArrayList<RichEditorEntity> richEntities, ArrayList<Editable> pureParagraphs) {
        String content = "";
        // A null list on either side gives an empty string rather than partial markup.
        if (pureParagraphs == null || richEntities == null) {
            return "";
        }
        // Paragraph i is followed by the tag of richEntities entry i; paragraphs beyond the entity
        // count are written as text only, which covers the last paragraph from markupToEditable.
        for (int i = 0; i < pureParagraphs.size(); i++) {
            if (richEntities.size() > i) {
                if (richEntities.get(i).getType() == RichEditorEntity.TYPE_IMAGE) {
                    // Media tags are wrapped in a fixed default style run so decodeStyledMarkup
                    // can split them like any other run.
                    content = content + editableToMarkup(pureParagraphs.get(i))
                            + "[HDB_0_16_#000000_0][/img-" + richEntities.get(i).getFileName()
                            + "][/HDB]";
                } else {
                    content = content + editableToMarkup(pureParagraphs.get(i))
                            + "[HDB_0_16_#000000_0][/mov-" + richEntities.get(i).getFileName()
                            + "][/HDB]";
                }
            } else {
                content = content + editableToMarkup(pureParagraphs.get(i));
            }
        }
        return content;
    }

    /**
     * 把图片都序列化返回  fileName,imageUrl| 这样的类型
     *
     * @return :文件名称和地址的组合
     */
    @NonNull
    protected String serializeImageUrls() {
        //把所有的图片对应的key和value都添加到了 imageUrls中
        if (richEntities != null) {
            // All entities add their imageUrl, so for videos the cover image is stored under the
            // video name too; non-image entities also fill movieUrls and movieLinks.
            for (int i = 0; i < richEntities.size(); i++) {
                if (richEntities.get(i).type != RichEditorEntity.TYPE_IMAGE) {
                    movieUrls.put(richEntities.get(i).fileName, richEntities.get(i).movieUrl);
                    movieLinks.put(richEntities.get(i).fileName, richEntities.get(i).movieUrl);
                }
                imageUrls.put(richEntities.get(i).fileName, richEntities.get(i).imageUrl);
            }
        }
        String newImages = "";
        for (Map.Entry<String, String> entry : imageUrls.entrySet()) {
            if (entry.getValue() == null || entry.getValue().trim().length() <= 0) {
                continue;
            }
            // Example: {a1=u1, m2=""} gives "a1,u1|"; blank addresses are skipped and the string
            // keeps a trailing "|".
            newImages += entry.getKey() + "," + entry.getValue() + "|";
        }
        return newImages;
    }

    protected void setOptionStatus(TextView textView, boolean hasStatus, String value) {
        //是否是空或者为null
        if (StringHelper.isBlankOrNull(value)) {
            textView.setText("");
        } else {
            //有值就去解析一下JSon
            try {
                JSONArray jsonArray = new JSONArray(value);
                // The label shows "已设置" only for a JSON array with at least three elements;
                // shorter arrays and unparsable text clear it.
                if (jsonArray.length() >= 3) {
                    textView.setText("已设置");
                } else {
                    textView.setText("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                textView.setText("");
            }
        }
    }


    /**
     * 报名选项的json
     */
    protected String buildJoinOptionsJson() {
        String result = "";
        // Reads the join options saved in the cache; a missing entry gives null and the two
        // defaults below are used.
        JoinOptionMessageEntity joinOptionMessageEntity = (JoinOptionMessageEntity) CacheUtil.getObject(MainApplication.appContext, "acache.joinoptionmessage", (Serializable) null);
        try {
            JSONArray jsonArray = new JSONArray();
            if (joinOptionMessageEntity != null && joinOptionMessageEntity.joinRuleList != null && joinOptionMessageEntity.joinRuleList.size() > 0) {
                for (int i = 0; i < joinOptionMessageEntity.joinRuleList.size(); i++) {
                    JoinOptionEntity entity = joinOptionMessageEntity.joinRuleList.get(i);
                    JSONObject object = new JSONObject();
                    object.put("property_id", entity.id);
                    object.put("property_name", entity.name);
                    object.put("property_selected", entity.isSelect ? "1" : "0");
                    object.put("property_type", entity.type);
                    object.put("property_order", entity.sort);
                    String property_option = entity.options;
                    if (HudongbaUtils.isNullOrEmpty(property_option)) {
                        // An empty option list is sent as the string "[]" rather than left empty.
                        property_option = "[]";
                    }
                    object.put("property_option", property_option);
                    jsonArray.put(object);
                }
            } else {
                // With no cached rules, two selected text fields are sent, with ids and order 1
                // and 2.
                JSONObject object = new JSONObject();
                object.put("property_id", "1");
                object.put("property_name", "姓名");
                object.put("property_selected", "1");
                object.put("property_type", "text");
                object.put("property_order", "1");
                object.put("property_option", "[]");
                jsonArray.put(object);

                JSONObject object2 = new JSONObject();
                object2.put("property_id", "2");
                object2.put("property_name", "手机");
                object2.put("property_selected", "1");
                object2.put("property_type", "text");
                object2.put("property_order", "2");
                object2.put("property_option", "[]");
                jsonArray.put(object2);
            }

            // If building the JSON throws, result stays "" and that is returned.
            result = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

	@Override
	protected int getByteLength(String value) {
		// Every character outside 0x00 to 0xff is replaced by two, so "ab中" becomes "abaa" and
		// counts 4; a character stored as a surrogate pair counts 4.
		String length = value.replaceAll("[^\\x00-\\xff]", "aa");
		return length.length();
	}

	@Override
	public void logout() {

        // Clears the saved login state, secret, user id and auto-login data before opening the
        // login page.
        AppConfig.setUserLogin(this, false);
        AppConfig.privateSecret = "";
        AppConfig.setUserId(this, "");
        UserSessionManager.saveBoolean(this, "autoLogin", false);
        UserSessionManager.saveString(this, "loginSign", "");
        UserSessionManager.saveString(this, "userName", "");
        // isError tells the login page it was opened because the session ended.
        Intent intent = new Intent(this, LoginByWechatActivity.class);
        intent.putExtra("isError", true);
        startActivity(intent);
    }
    // ---------- 单个编辑框（ClipEditText）的图文编辑：运动、会议、招募模板用 ----------

    /**
     * Image keys only use [a-z0-9], the tag names ClipEditText recognises; the counter keeps two
     * images inserted in the same millisecond apart.
     */
    private static int imageKeyCount = 0;

    /**
     * 省市区联动数据，来自 AppConfigParser 存下的 "level_linkage_three"
     */
    protected LinkedHashMap<LocationEntity, LinkedHashMap<LocationEntity, ArrayList<LocationEntity>>> loadAreaMap() {
        // The cache holds a JSON array of LocationEntity that LocationGrouper nests into province,
        // city and district levels.
        String cache = CacheUtil.getString(this, "level_linkage_three", "");
        ArrayList<LocationEntity> list = new ArrayList<>();
        // With no cached region data the picker gets an empty map.
        if (!StringHelper.isBlankOrNull(cache)) {
            list.addAll(JSON.parseArray(cache, LocationEntity.class));
        }
        return LocationGrouper.groupLocations(list);
    }

    /**
     * 在光标处插入本地图片：images 记下 图片名-本地路径，编辑框里是 [/img-图片名] 标签换成的图片
     */
    protected void insertImage(String imagePath, ClipEditText edit, Map<String, String> images) {
        // A blank path or a file that does not exist inserts nothing and leaves images unchanged.
        if (HudongbaUtils.isNullOrEmpty(imagePath) || !new File(imagePath).exists()) {
            return;
        }
        // Example key: "img" followed by the current milliseconds and the counter value; the
        // counter is static, so it is shared by every publish page.
        String key = "img" + System.currentTimeMillis() + (imageKeyCount++);
        images.put(key, imagePath);
        Editable image = edit.buildEditable("[/img-" + key + "]", images);
        // getSelectionStart can be -1 when the box has no cursor, so the insert falls back to the
        // start of the text.
        int start = Math.max(edit.getSelectionStart(), 0);
        // The tag is rendered already; the editor must not restyle the inserted text.
        edit.suppressSpans = true;
        edit.getText().insert(start, image);
        // The cursor moves past the inserted image, clamped to the text length.
        edit.setSelection(Math.min(start + image.length(), edit.length()));
    }

    /**
     * 拍照返回：照片在 cameraFile 里
     */
    protected void insertCameraImage(Intent data, File cameraFile, ClipEditText edit, Map<String, String> images) {
        // With no camera file nothing is inserted.
        if (cameraFile != null) {
            insertImage(cameraFile.getAbsolutePath(), edit, images);
        }
    }

    /**
     * 相册返回：data 带所选图片的 Uri
     */
    protected void insertAlbumImage(Intent data, ClipEditText edit, Map<String, String> images) {
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        String path = null;
        // A file Uri already holds the path; other Uris are looked up in MediaStore for the file
        // path column.
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            // When the query returns no cursor or no row, path stays null and insertImage returns
            // without inserting.
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        // insertImage also checks that the file exists, so a path that no longer points to a file
        // is ignored.
        insertImage(path, edit, images);
    }

    /**
     * 编辑框里的图片、视频个数（发布上限 30）：标签还在文本里的图片、视频，加上插入的视频链接
     */
    protected int countMedia(ClipEditText edit, Map<String, String> images, Map<String, String> movies,
                             Map<String, String> swfs) {
        String text = edit.getText().toString();
        int count = 0;
        // Each key counts once if its tag is still in the text, so a deleted tag drops the count
        // and a tag that appears twice still counts once.
        for (String key : images.keySet()) {
            if (text.contains("[/img-" + key + "]")) {
                count++;
            }
        }
        for (String key : movies.keySet()) {
            if (text.contains("[/mov-" + key + "]")) {
                count++;
            }
        }
        // Video links are counted by looking for their address in the text; empty addresses are
        // skipped.
        for (String url : swfs.values()) {
            if (!HudongbaUtils.isNullOrEmpty(url) && text.contains(url)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 草稿内容还原到编辑框：imageUrls 为 "图片名,路径|"，movieUrls 为 "视频名http...[^￥^]"（草稿里的写法），
     * 文字样式照样还原，图片、视频标签换成图片
     */
    protected void restoreContent(ClipEditText edit, String details, String imageUrls, String movieUrls,
                                  Map<String, String> images, Map<String, String> movies) {
        // Draft images are "name,path|" pairs; pieces without both parts are skipped.
        if (!HudongbaUtils.isNullOrEmpty(imageUrls)) {
            for (String image : imageUrls.split("\\|")) {
                String[] pair = image.split(",");
                if (pair.length >= 2) {
                    images.put(pair[0], pair[1]);
                }
            }
        }
        if (!HudongbaUtils.isNullOrEmpty(movieUrls)) {
            for (String movie : movieUrls.split("\\[\\^￥\\^\\]")) {
                int httpIndex = movie.indexOf("http");
                // A name must come before "http", so pieces that start with the address or contain
                // no address are skipped.
                if (httpIndex > 0) {
                    movies.put(movie.substring(0, httpIndex), movie.substring(httpIndex));
                }
            }
        }
        if (HudongbaUtils.isNullOrEmpty(details)) {
            return;
        }
        // Style tags become spans first; media tags stay in the text until the loop below renders
        // them.
        Editable text = decodeStyledMarkup(details);
        // Tags are replaced from the end, so earlier offsets stay valid.
        for (int end = text.length() - 1; end >= 0; end--) {
            if (text.charAt(end) != ']') {
                continue;
            }
            // For each "]" the nearest "[/" at or before it marks the tag's start.
            int start = text.toString().lastIndexOf("[/", end);
            if (start < 0) {
                continue;
            }
            String tag = text.subSequence(start, end + 1).toString();
            // Only media tags are replaced; other brackets are left as text. Both image and video
            // tags are rendered through buildEditable with the images map.
            if (tag.startsWith("[/img-") || tag.startsWith("[/mov-")) {
                text.replace(start, end + 1, edit.buildEditable(tag, images));
                // Moving end to start skips the replaced range; the loop then steps to start - 1,
                // before the rendered image.
                end = start;
            }
        }
        edit.setText(text);
        edit.setSelection(edit.length());
    }
    /**
     * 删掉正文里这张本地图片（标签和记录）
     */
    protected void removeImage(String path, ClipEditText edit, Map<String, String> images) {
        if (HudongbaUtils.isNullOrEmpty(path)) {
            return;
        }
        // The loop runs over a copy so entries can be removed from images while iterating; every
        // entry with this path is removed.
        for (Map.Entry<String, String> entry : new LinkedHashMap<>(images).entrySet()) {
            if (path.equals(entry.getValue())) {
                String tag = "[/img-" + entry.getKey() + "]";
                Editable text = edit.getText();
                int index = text.toString().indexOf(tag);
                if (index >= 0) {
                    // Only the first occurrence of each matching tag is removed from the text.
                    text.delete(index, index + tag.length());
                }
                images.remove(entry.getKey());
            }
        }
    }

    /**
     * 上传失败后：已传过的图片放回待传表（地址在 uploadedUrls 里，下次不再重传）
     */
    protected void keepPendingImages() {
        // Entries with the same key in imageUrls are overwritten by the values from imageFileMap.
        imageUrls.putAll(imageFileMap);
        imageFileMap.clear();
        movieFileMap.clear();
    }

    /**
     * 在光标处插入文字；remove 为 true 时改为删掉它第一次出现的地方
     */
    protected static void toggleText(ClipEditText edit, String text, boolean remove) {
        Editable editable = edit.getText();
        if (remove) {
            // Removes only the first occurrence; text that is not found leaves the box unchanged.
            int index = editable.toString().indexOf(text);
            if (index >= 0) {
                editable.delete(index, index + text.length());
            }
        } else {
            // A cursor of -1 falls back to inserting at the start of the text.
            editable.insert(Math.max(edit.getSelectionStart(), 0), text);
        }
    }
}

/*
 * Keeps the content being published in static collections: editable text pieces, rich-editor image
 * entries, and string-to-string maps for images, movies, swfs and downloaded images.
 */
package app.api.service.result.entity;

import android.text.Editable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublishContentEntity {
    /**
     * Static, so every user of this class reads and changes the same collections, and entries stay
     * until something removes them.
     */
    public static ArrayList<Editable> contentList = new ArrayList<>();
    public static ArrayList<RichEditorEntity> image = new ArrayList<>();
    public static Map<String, String> imagesMap = new HashMap<>();
    public static Map<String, String> moviesMap = new HashMap<>();
    public static Map<String, String> swfsMap = new HashMap<>();
    public static Map<String, String> downloadImageMap = new HashMap<>();  //下载图片map
}

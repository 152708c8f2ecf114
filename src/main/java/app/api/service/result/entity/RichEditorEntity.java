/*
 * Describes one image or video inside rich text. type tells which of the two it is; imageUrl holds
 * the image or, for a video, its cover, and movieUrl holds the video. Every string starts empty
 * rather than null.
 */
package app.api.service.result.entity;

/**
 * 富文本中的一张图片或一段视频
 */
public class RichEditorEntity {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_MOVIE = 2;

    /**
     * Defaults to TYPE_IMAGE, so an entry whose type is never set counts as an image.
     */
    public int type = TYPE_IMAGE;
    public String fileName = "";  // 本地文件名
    public String imageUrl = "";  // 图片（视频封面）地址
    public String movieUrl = "";  // 视频地址

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }
}

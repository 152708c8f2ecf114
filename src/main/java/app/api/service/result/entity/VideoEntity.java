package app.api.service.result.entity;

/**
 * 正文编辑器视频格子里的一个视频
 */
public class VideoEntity {
    /**
     * 视频地址，插入正文时包在 [sp]…[/sp] 里
     */
    public String netUrl;
    /**
     * 是否已插入正文
     */
    public boolean isChoosed;
}

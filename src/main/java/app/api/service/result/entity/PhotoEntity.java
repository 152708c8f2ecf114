package app.api.service.result.entity;

/**
 * 正文编辑器图片格子里的一张网络图片
 */
public class PhotoEntity {
    /**
     * 图片地址，插入正文的就是它
     */
    public String netUrl;
    /**
     * 是否已插入正文
     */
    public boolean isChoosed;
}

/*
 * Pairs an original image path with its compressed path. Both paths start empty and compressed
 * stays false until it is set.
 */
package app.api.service.result.entity;

/**
 * 一张待压缩的图片及其压缩结果
 */
public class TImage {
    public String originalPath = "";  // 原图路径
    public String compressPath = "";  // 压缩后的路径
    public boolean compressed;        // 是否已压缩成功

    public boolean isCompressed() {
        return compressed;
    }
}

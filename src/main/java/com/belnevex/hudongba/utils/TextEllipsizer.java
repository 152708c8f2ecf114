/*
 * Stores a text and a limit at construction; truncate walks the text once and cuts at the first
 * character that overflows.
 */
package com.belnevex.hudongba.utils;

/**
 * 按显示宽度截断文字：0x00-0xff 以外的字符（如汉字）算两个长度，其余算一个，
 * 与 getStringLength 的算法相同。省略号由调用方自己加。
 */
public class TextEllipsizer {
    private final String text;
    private final int maxLength;

    public TextEllipsizer(String text, int maxLength) {
        this.text = text;
        this.maxLength = maxLength;
    }

    /**
     * 返回长度不超过 maxLength 的最长前缀，例如 ("ab中文字", 5) 得到 "ab中"。
     */
    public String truncate() {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0xff ? 2 : 1;
            // The cut falls before character i, so a two-width character at the edge is dropped
            // whole: ("a中", 2) counts 1, then 3 > 2, and gives "a".
            if (length > maxLength) {
                return text.substring(0, i);
            }
        }
        return text;
    }
}

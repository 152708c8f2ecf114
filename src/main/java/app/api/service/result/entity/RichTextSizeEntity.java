/*
 * Holds one text size choice with two image ints and a selection flag that starts false.
 */
package app.api.service.result.entity;

public class RichTextSizeEntity {
    public int textSize;
    public int imgYes;
    public int imgNo;
    public String textSizeValue;
    public boolean isSelect = false;
}

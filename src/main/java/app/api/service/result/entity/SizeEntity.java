/*
 * Holds one text with its size and a bold flag that starts false.
 */
package app.api.service.result.entity;

public class SizeEntity {
    public String text;
    public int size;
    public boolean isBold;
}

/*
 * A pair of strings, colors and texts, both defaulting to empty.
 */
package app.api.service.result.entity;

public class CopyWriteEntity {
    public String colors = "";
    public String texts = "";
}

/*
 * Serializable text segment with a URL, plus color, new line and size texts that start empty.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class SmsTextListEntity implements Serializable {

    public String text;
    public String url;
    public String color = "";
    public String isNewLine = "";
    public String size = "";
}

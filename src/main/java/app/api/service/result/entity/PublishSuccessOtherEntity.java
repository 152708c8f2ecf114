/*
 * Serializable payload with a data type, lead text, and a button's URL, type and label.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class PublishSuccessOtherEntity implements Serializable {
    public String dataType = "";
    public String leadDesc;
    public String buttonUrl;
    public String buttonType;
    public String buttonDesc;

}

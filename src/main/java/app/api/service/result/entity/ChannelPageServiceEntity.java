/*
 * Serializable record of one service entry, with every field starting as an empty string rather
 * than null.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class ChannelPageServiceEntity implements Serializable {
    public String serviceIcon = "";
    public String serviceLink = "";
    public String serviceName = "";
    public String serviceCode = "";
    public String serviceAuth = "";

}

/*
 * Holds the id, types, title, description, image, URL, mini app link and ghId used to share one
 * item; all fields start empty.
 */
package app.api.service.result.entity;

public class ShareInfoEntity {
    public String infoId = "";
    public String infoType = "";
    public String partyType = "";
    public String infoTitle = "";
    public String infoDesc = "";
    public String infoImgUrl = "";
    public String infoUrl = "";
    public String miniAppInfoLink = "";
    public String ghId = "";
}

/*
 * Followed organizer activity that adds string fields defaulting to empty on top of those
 * inherited from BaseLableEntity.
 */
package app.api.service.result.entity;

public class FoucusOrganizerDynasicEntity extends BaseLableEntity {
    public String infoId36 = "";
    public String title = "";
    public String infoDate = "";
    public String location = "";
    public String priceRange = "";
    public String posterImage = "";
    public String partyUrl = "";
    public String partyType = "";
}

/*
 * Organizer shop card whose string fields default to empty, plus an icon list and a follow state.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

public class FoucusOrganizerNoDynasicEntity {
    public String shop_id = "";
    public String shopName = "";
    public String shopLogo = "";
    public String shopLink = "";
    public String shopPost = "";
    public String shopUserId = "";
    public String shopId36 = "";
    /**
     * Starts empty and not null, so the card can render without a null check.
     */
    public List<String> iconList = new ArrayList<>();
    public String focusState = "";
}

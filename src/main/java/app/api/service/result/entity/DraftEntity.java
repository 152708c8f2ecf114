/*
 * Draft record with every field defaulting to an empty string; the raw JSON data stays unparsed in
 * jsonData.
 */
package app.api.service.result.entity;

public class DraftEntity {
    public String draftId36 = "";
    public String title = "";
    public String posterImage = "";
    public String jsonData = "";
    public String updateDate = "";
    public String ifPeriod = "";
    public String scene_id = "";

    /**
     * Returns the stored string unchanged, or an empty string if it was never set.
     */
    public String getJsonData() {
        return jsonData;
    }
}

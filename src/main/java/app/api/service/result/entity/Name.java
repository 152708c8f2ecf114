/*
 * Holds an id and a Title string behind getters and setters.
 */
package app.api.service.result.entity;

public class Name {

    private String id;
    private String Title;

    /**
     * Takes title first and id second, the reverse of the field order.
     */
    public Name(String title, String id) {
        this.Title = title;
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}

/*
 * Form option with id, name, sort, image and a selection flag.
 */
package app.api.service.result.entity;

public class PartyFormEntity {

    public String formsId = "";
    public String name = "";
    public String sort = "";
    public String img = "";
    public boolean isSelect;

}

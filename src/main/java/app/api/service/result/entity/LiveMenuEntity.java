/*
 * Menu entry holding an id, a label and two int image references, one for the normal state and one
 * for the selected state.
 */
package app.api.service.result.entity;

public class LiveMenuEntity {

    public int id;
    public String menuName="";
    public int image_normal;
    public int image_seleted;



}

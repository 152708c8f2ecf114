/*
 * Menu item with an id, a label, an int image reference and a redNum string that defaults to "0".
 */
package app.api.service.result.entity;

public class ManagerMineEntity {
    public int id;
    public String nameItem;
    public int imageItemId;
    public String redNum = "0";
}

/*
 * Holds an info id and an int flag behind getters and setters. The only constructor takes both
 * values, so the field initializers are always overwritten.
 */
package app.api.service.result.entity;

public class SendMsgInfoEntity {

    private String infoId36 = "";
    private int isHdb = 0;

    /**
     * Assigns both arguments directly, so a null infoId36 stays null.
     */
    public SendMsgInfoEntity(String infoId36, int isHdb) {
        this.infoId36 = infoId36;
        this.isHdb = isHdb;
    }

    public String getInfoId36() {
        return infoId36;
    }

    public void setInfoId36(String infoId36) {
        this.infoId36 = infoId36;
    }

    public int getIsHdb() {
        return isHdb;
    }

    public void setIsHdb(int isHdb) {
        this.isHdb = isHdb;
    }
}

/*
 * A serializable area record whose identity is its area_id alone. equals and hashCode both use
 * only that field, so two areas with the same id but different names count as one entry in a set
 * or map.
 */
package app.api.service.result.entity;

import java.io.Serializable;

/**
 * 所有的区域 都是此类
 */
public class AreaEntity implements Serializable {
    public String area_id = "";
    public String area_name = "";
    public String sort_no = "";                  //排序级别
    public String area_timestamp = "";
    public String state = "1";
    public String province = "";
    public String is_current = "";
    public String isChoose = "0";
    public String area_code = "";
    /**
     * 父节点名称
     */
    public String area_fname = "";
    public String isImgShow = "0";//控制最新动态城市行 选中显示图片
    public String spelling = "";//如：beijing
    public String firstspelling = "";//如：bjzmdx




    /**
     * Returns true only when the other object is an AreaEntity with an equal area_id. For example,
     * ids "110" and "110" match even if area_name differs.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AreaEntity)) {
            return false;
        }
        AreaEntity areaEntity = (AreaEntity) o;
        if (this.area_id.equals(areaEntity.area_id)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null area_id hashes to 0. Otherwise this uses the id's own hash, in line with equals.
        return area_id == null ? 0 : area_id.hashCode();
    }

    @Override
    public String toString() {
        // Prints only the two spelling fields and the name, and leaves out the id and the other
        // fields.
        return "AreaEntity{" +
                "firstspelling='" + firstspelling + '\'' +
                ", spelling='" + spelling + '\'' +
                ", area_name='" + area_name + '\'' +
                '}';
    }
}

/*
 * Cached list of home module tabs with a "more" flag that defaults to "1".
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeClassifyCacheEntity implements Serializable {
    public List<HomeClassify> list = new ArrayList<>();
    public String isMoreButton = "1";//是否显示“更多”按钮


}

/*
 * Home module tab that sorts by sort_no compared as text, so "10" orders before "9". Both sort_no
 * values must be non-null.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class HomeClassify implements Serializable, Comparable {
    public String model_id;// 模块ID
    public String model_name;// 模块名称
    public String sort_no;//序号
    public String tab_type;//标签模块类型

    @Override
    public int compareTo(Object another) {
        HomeClassify classify = (HomeClassify) another;
        return this.sort_no.compareTo(classify.sort_no);
    }

}

/*
 * Holds the result for one permission name: whether it was granted and the rationale flag. equals
 * and hashCode use all three fields, so two results differ if any one of them differs.
 */
package com.belnevex.hudongba.utils.permission;

public class Permission {

    //申请的permission的名字
    public final String name;
    //true 表示ALLO，否则拒绝或者阻止了
    public final boolean granted;
    //false表示选择了不再询问
    public final boolean shouldShowRationale;

    /**
     * Package-private, so only this package creates results. name must be non-null because equals
     * and hashCode call methods on it.
     */
    Permission(String name, boolean granted, boolean shouldShowRationale) {

        this.name = name;// 传递过来的权限名

        this.granted = granted;// 是否允许访问

        this.shouldShowRationale = shouldShowRationale;// 是否拒绝不再询问
    }

    @Override
    public boolean equals(Object o) {
        // 同一个对象
        if (this == o) return true;
        // 为空或者类型不同
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        // 如果请求返回的成功标志不一样就不需要再比较了
        if (granted != that.granted) return false;
        // 如果权限的二次请求处理不一样
        if (shouldShowRationale != that.shouldShowRationale) return false;
        // 最后比较权限名
        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Example: a granted permission with no rationale hashes to 31 * (31 * name.hashCode() +
        // 1) + 0.
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
                '}';
    }
}

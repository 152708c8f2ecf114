/*
 * Serializable pair linking an image's path to its url, both starting empty.
 */
package com.belnevex.pro.hudongba.entity;

import java.io.Serializable;

public class UpLoadImageEntity implements Serializable {
    public String path = "";
    public String url = "";
}

/*
 * Pairs two CommonElementListEntity lists, each starting empty rather than null.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.ArrayList;
import java.util.List;

public class FormPopEntity {

    public List<CommonElementListEntity> commonElementList = new ArrayList<>();
    public List<CommonElementListEntity> elementTypeList = new ArrayList<>();

}

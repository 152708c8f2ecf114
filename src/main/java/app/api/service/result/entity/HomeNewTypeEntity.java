/*
 * Serializable wrapper for the new home feed; newTypeList starts as an empty, non-null list.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Home新瀑布流接口
 */
public class HomeNewTypeEntity implements Serializable {
    public List<NewTypePartyListEntity> newTypeList = new ArrayList<>();

}

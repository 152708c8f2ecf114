package com.belnevex.hudongba.utils.photopicker.event;

import com.belnevex.hudongba.utils.photopicker.entity.PhotoItem;

/**
 * Asked before a picture of the grid is checked or unchecked.
 */
public interface PhotoSelectListener {

    /**
     * @param isCheck           whether the picture is checked now, before the tap
     * @param selectedItemCount how many pictures are checked now
     * @return false to refuse the change
     */
    boolean onItemCheck(int pos, PhotoItem item, boolean isCheck, int selectedItemCount);
}

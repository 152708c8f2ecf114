/*
 * Turns a tap on a folder row into a call to the host's GroupSelectListener with the folder name
 * and its image paths.
 */
package com.belnevex.hudongba.home;

import android.view.View;
import android.widget.AdapterView;


import java.util.ArrayList;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryGroupFragment host;

    GroupItemClickListener(GalleryGroupFragment galleryGroupFragment) {
        this.host = galleryGroupFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes groups, whose value is the folder name used as the key into
        // folderImages.
        ArrayList<String> images = this.host.folderImages.get(this.host.groups.get(position).getValue());
        this.host.selectListener.onGroupSelected(this.host.groups.get(position).getValue(), images);
    }

}

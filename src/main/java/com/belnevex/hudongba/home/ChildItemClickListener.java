/*
 * Handles a tap on a gallery grid cell: the image path stored as the tag of the cell's image view
 * is handed, with the cell's checkbox, to the host's adapter, which toggles that pick.
 */
package com.belnevex.hudongba.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.belnevex.hudongba.R;

class ChildItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryChildFragment host;

    ChildItemClickListener(GalleryChildFragment galleryChildFragment) {
        this.host = galleryChildFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        View imageView = view.findViewById(R.id.child_image);
        String path = (String) ((ImageView) imageView).getTag();
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.child_checkbox);
        this.host.adapter.onItemChecked(path, checkBox);
        // Single-select mode hides the confirm button, so this is where a single pick gets
        // confirmed.
        if (this.host.singleSelect) {
            this.host.confirmSelection();
        }
    }

}

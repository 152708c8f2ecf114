/*
 * Opens the image picker for a tapped image layer of ChangeImgOrTextActivity: the layer's position
 * is stored in unusedIndex and the picker is configured with that layer's width and height before
 * ImageGrid2Activity starts.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnevex.pro.hudongba.adapter.ChangeImageAdapter;
import com.lzy.imagepicker.ui.ImageGrid2Activity;

class ImageLayerClickListener implements ChangeImageAdapter.OnItemChildClickListener {
    final ChangeImgOrTextActivity activity;

    ImageLayerClickListener(ChangeImgOrTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(View view, int position,RecyclerView.ViewHolder viewHolder) {
        activity.unusedIndex = position;
        activity.configImagePicker(activity.imageLayers.get(position).getWidth(), activity.imageLayers.get(position).getHeight());
        Intent intent = new Intent(activity, ImageGrid2Activity.class);
        // The chosen image returns through the activity's onActivityResult under request code 100.
        activity.startActivityForResult(intent, 100);
    }
}

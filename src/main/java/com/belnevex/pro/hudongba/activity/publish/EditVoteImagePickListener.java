/*
 * On a tap on an option's image, the tapped option's index is stored in counter before
 * ImageGrid4Activity is launched for a result with request code 100. The index has to be stored
 * first because the result only arrives after this method has returned.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.adapter.OptionEditAdapter;
import com.lzy.imagepicker.ui.ImageGrid4Activity;

class EditVoteImagePickListener implements OptionEditAdapter.OnImageClickListener {

    final EditVoteActivity activity;

    EditVoteImagePickListener(EditVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(View view, int i) {
        activity.counter = i;
        Intent intent = new Intent(activity.activity, ImageGrid4Activity.class);
        activity.startActivityForResult(intent, 100);
    }
}

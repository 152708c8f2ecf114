/*
 * Button of the success dialog: it returns result code 101 with a "refresh" extra of "1" to the
 * caller of UsedRecommendCardActivity and finishes it.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;

class RefreshResultClickListener implements View.OnClickListener {
    final SubmitResultCallback parent;

    RefreshResultClickListener(SubmitResultCallback submitResultCallback) {
        parent = submitResultCallback;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("refresh", "1");
        // setResult must come before finish for the caller to receive the result.
        parent.activity.setResult(101, intent);
        parent.activity.finish();
    }
}

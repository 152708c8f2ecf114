/*
 * Static helpers that start another activity from a given Activity with an explicit Intent naming
 * the target class, optionally copying a Bundle into the Intent's extras; the for-result variant
 * also applies a slide transition.
 */
package com.belnevex.pro.hudongba.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belnevex.hudongba.R;

/**
 * 代替startActivity，方便跳转
 */

public class ActivityNavigator {

    /**
     * 跳转到指定页面
     * @param fromActivity 从哪个activity
     * @param toActivity 到哪个activity
     */
    public static void startActivity(Activity fromActivity, Class toActivity) {
        fromActivity.startActivity(new Intent(fromActivity, toActivity));
    }

    /**
     * 携带Bundle参数跳转
     */
    public static void startActivityWithBundle(Activity fromActivity, Class toActivity, Bundle bundle) {
        Intent intent = new Intent(fromActivity, toActivity);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    public static void startActivityForResult(Activity fromActivity, Class toActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fromActivity, toActivity);
        intent.putExtras(bundle);
        // requestCode comes back to fromActivity's onActivityResult to tell which launch a result
        // belongs to.
        fromActivity.startActivityForResult(intent, requestCode);
        // The transition override has to follow the start call directly, because it applies only
        // to the activity change just requested.
        fromActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}

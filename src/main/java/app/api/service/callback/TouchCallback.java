/*
 * Single-method hook that receives a MotionEvent and returns a boolean result to its caller.
 */
package app.api.service.callback;

import android.view.MotionEvent;

public interface TouchCallback {

    public boolean onTouch(MotionEvent ev);
}

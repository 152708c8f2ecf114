/*
 * Calls postInvalidate on the handler's ClipEditText, a method that may be called from a non-UI
 * thread.
 */
package com.belnevex.hudongba.view;

class InvalidateRunnable implements Runnable {

    final ClipEditTextHandler handler;

    InvalidateRunnable(ClipEditTextHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.editText.postInvalidate();
    }
}

package com.belnevex.hudongba.view.uiview;

public abstract class BaseIndicatorController {
    /**
     * Start, end and cancel states of an indicator animation.
     */
    public enum AnimStatus {
        START, END, CANCEL;
    }

}

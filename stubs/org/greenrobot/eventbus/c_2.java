// Stand-in for a shortened name of EventBus, handing on to EventBus 3.2.0; see the class comment.
package org.greenrobot.eventbus;

/**
 * Stand-in for a shortened name of EventBus (org.greenrobot.eventbus.c_2): a() is the default
 * bus and d(event) posts the event to its subscribers, handed on to the real EventBus 3.2.0's
 * default instance.
 */
public final class c_2 {

    private static final c_2 DEFAULT = new c_2();

    private c_2() {
    }

    public static c_2 a() {
        return DEFAULT;
    }

    public void d(Object event) {
        EventBus.getDefault().post(event);
    }
}

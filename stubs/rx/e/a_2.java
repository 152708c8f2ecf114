// Stand-in for a shortened name of RxJava 1's schedulers, handing on to RxJava 1.3.8; see the class comment.
package rx.e;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Stand-in for a shortened name of RxJava 1's schedulers (rx.e.a_2), handed on to the real
 * RxJava 1.3.8. Every caller of a() and c() moves blocking work (files, downloads, caches) off
 * the main thread, which is what the I/O scheduler is for; so both give it.
 */
public final class a_2 {

    private a_2() {
    }

    public static Scheduler a() {
        return Schedulers.io();
    }

    public static Scheduler c() {
        return Schedulers.io();
    }
}

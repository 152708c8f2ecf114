// Stand-in for a shortened name of RxAndroid's schedulers, handing on to RxAndroid 1.2.1; see the class comment.
package rx.android.b;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Stand-in for a shortened name of RxAndroid's schedulers (rx.android.b.a_2): a() is the main
 * thread's scheduler, handed on to the real RxAndroid 1.2.1.
 */
public final class a_2 {

    private a_2() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}

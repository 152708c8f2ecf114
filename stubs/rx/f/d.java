// Stand-in for a shortened name of RxJava 1's Subject; see the class comment.
package rx.f;

import rx.subjects.Subject;

/**
 * Stand-in for a shortened name of RxJava 1's Subject (rx.f.d): both an Observer and an
 * Observable, as RxBus keeps its subjects under this name. It is a real rx.subjects.Subject of
 * RxJava 1.3.8.
 */
public abstract class d<T, R> extends Subject<T, R> {

    protected d(OnSubscribe<R> onSubscribe) {
        super(onSubscribe);
    }
}

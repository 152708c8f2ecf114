// Stand-in for a shortened name of RxJava 1's Observable, handing on to RxJava 1.3.8; see the class comment.
package rx;

import rx.functions.Action1;

/**
 * Stand-in for a shortened name of RxJava 1's Observable (rx.f_2), with the members its caller
 * chains under shortened names: a(value) emits one value, a(scheduler) moves the emissions onto
 * that scheduler, a(action) subscribes. Each hands on to the real rx.Observable of RxJava 1.3.8.
 */
public final class f_2<T> extends Observable<T> {

    private f_2(final Observable<T> source) {
        super(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                source.unsafeSubscribe(subscriber);
            }
        });
    }

    public static <T> f_2<T> a(T value) {
        return new f_2<T>(Observable.just(value));
    }

    public f_2<T> a(Scheduler scheduler) {
        return new f_2<T>(observeOn(scheduler));
    }

    public Subscription a(Action1<? super T> onNext) {
        return subscribe(onNext);
    }
}

// Stand-in for a shortened name of RxJava 1's PublishSubject, handing on to RxJava 1.3.8; see the class comment.
package rx.f;

import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * Stand-in for a shortened name of RxJava 1's PublishSubject (rx.f.c_2): f() makes one, and each
 * value given to onNext reaches the subscribers of that moment. The work is handed on to a real
 * PublishSubject of RxJava 1.3.8.
 */
public final class c_2<T> extends d<T, T> {

    private final PublishSubject<T> subject;

    public static <T> c_2<T> f() {
        return new c_2<T>(PublishSubject.<T>create());
    }

    private c_2(final PublishSubject<T> subject) {
        super(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subject.unsafeSubscribe(subscriber);
            }
        });
        this.subject = subject;
    }

    @Override
    public void onNext(T value) {
        subject.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        subject.onError(error);
    }

    @Override
    public void onCompleted() {
        subject.onCompleted();
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }
}

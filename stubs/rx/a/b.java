// Stand-in for a shortened name of RxJava 1's Action1; see the class comment.
package rx.a;

import rx.functions.Action1;

/**
 * Stand-in for a shortened name of RxJava 1's one-argument action, as the code casts its lambdas
 * to it (rx.a.b). It is an rx.functions.Action1 of the real RxJava 1.3.8, so such a lambda goes
 * straight to the real subscribe.
 */
public interface b<T> extends Action1<T> {
}

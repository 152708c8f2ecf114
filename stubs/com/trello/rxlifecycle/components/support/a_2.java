// Stand-in for a shortened name of RxLifecycle's RxFragment, the real one of RxLifecycle 1.0; see the class comment.
package com.trello.rxlifecycle.components.support;

/**
 * Stand-in for a shortened name of RxLifecycle's support-library fragment
 * (com.trello.rxlifecycle.components.support.a_2), which BaseFragment extends. It is the real
 * RxFragment of RxLifecycle 1.0, so its lifecycle events and bindUntilEvent are the real ones.
 */
public class a_2 extends RxFragment {
}

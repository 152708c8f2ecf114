/*
 * Tag-keyed event bus: each observe call creates a new PublishSubject and adds it to the list for
 * its tag. post sends an object to every subject under a tag, and unregister removes one subject
 * and drops the tag once its list is empty. The overloads without a tag use "hudongba". The Class
 * argument does not filter anything, so every observer of a tag receives every posted object.
 */
package com.belnevex.hudongba.utils;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxBus {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RxBus instance;
    private HashMap<String, List<Subject>> subscribers;

    private RxBus() {
        subscribers = new HashMap<>();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public <T> Observable<T> observe(@NonNull Class<T> type) {
        return observe("hudongba", type);
    }

    public <T> Observable<T> observe(@NonNull String tag, @NonNull Class<T> type) {
        List<Subject> subjectList = subscribers.get(tag);
        if (subjectList == null) {
            subjectList = new ArrayList<>();
            subscribers.put(tag, subjectList);
        }
        PublishSubject<T> subject = PublishSubject.create();
        subjectList.add(subject);
        return subject;
    }

    public void unregister(@NonNull Observable observable) {
        unregister("hudongba", observable);
    }

    public void unregister(@NonNull String tag, @NonNull Observable observable) {
        List<Subject> subjectList = subscribers.get(tag);
        if (subjectList != null) {
            // The argument must be an observable returned by observe, because it is cast to
            // Subject; one not in the list is ignored.
            subjectList.remove((Subject) observable);
            if (subjectList.isEmpty()) {
                subscribers.remove(tag);
            }
        }
    }

    public void post(@NonNull Object content) {
        post("hudongba", content);
    }

    public void post(@NonNull String tag, @NonNull Object content) {
        List<Subject> subjectList = subscribers.get(tag);
        if (subjectList != null && !subjectList.isEmpty()) {
            for (Subject subject : subjectList) {
                subject.onNext(content);
            }
        }
    }
}

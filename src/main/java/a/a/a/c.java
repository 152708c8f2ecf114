package a.a.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Event bus: a() is the shared bus; a(subscriber, methodName, eventType) registers the named
 * one-argument method of the subscriber for events of that type; a(subscriber) removes all of the
 * subscriber's registrations; b(event) calls, on the posting thread, every registered method whose
 * event type the event is an instance of.
 */
public class c {
    private static volatile c a_3;

    private final List<Subscription> subscriptions = new ArrayList<>();

    public static c a() {
        if (a_3 == null) {
            synchronized (c.class) {
                if (a_3 == null) {
                    a_3 = new c();
                }
            }
        }
        return a_3;
    }

    public void a(Object subscriber, String methodName, Class<?> eventType) {
        Method method;
        try {
            method = subscriber.getClass().getMethod(methodName, eventType);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No method " + methodName + "(" + eventType.getName()
                    + ") on " + subscriber.getClass().getName(), e);
        }
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.subscriber == subscriber && s.method.equals(method)) {
                    return;
                }
            }
            subscriptions.add(new Subscription(subscriber, method, eventType));
        }
    }

    public void a(Object subscriber) {
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).subscriber == subscriber) {
                    subscriptions.remove(i);
                }
            }
        }
    }

    public void b(Object event) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.eventType.isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        for (Subscription s : targets) {
            try {
                s.method.invoke(s.subscriber, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;

        Subscription(Object subscriber, Method method, Class<?> eventType) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
        }
    }
}

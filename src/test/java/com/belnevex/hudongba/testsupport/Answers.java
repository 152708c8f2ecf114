package com.belnevex.hudongba.testsupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The local server's answers by interface: the key is the path ("/app/api:1305", "/app/2103"), and
 * for the named interfaces posted to /app/api the path and the method
 * ("/app/api?api.open.system.register_user"). An interface with no answer gets a server error
 * (state 1). Each body sent is kept under its key.
 */
public class Answers extends Dispatcher {

    public static final String SERVER_ERROR = "{\"state\":1,\"error\":{\"code\":\"1\",\"errorDescribe\":\"none\"}}";
    private static final Pattern METHOD = Pattern.compile("method=([\\w.]+)");

    private final Map<String, String> answers = new HashMap<>();
    private final Map<String, String> received = new HashMap<>();

    public Answers(LocalServer local) {
        local.server.setDispatcher(this);
    }

    public Answers put(String key, String body) {
        answers.put(key, body);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String body = request.getBody().readUtf8();
        String key = request.getPath();
        Matcher method = METHOD.matcher(body);
        if (key.equals("/app/api") && method.find()) {
            key += "?" + method.group(1);
        }
        synchronized (received) {
            received.put(key, body);
        }
        String answer = answers.get(key);
        return new MockResponse().setBody(answer != null ? answer : SERVER_ERROR);
    }

    public boolean wasSent(String key) {
        synchronized (received) {
            return received.containsKey(key);
        }
    }

    /** The form body sent to that interface, once it has arrived. */
    public String sent(String key) {
        LocalServer.await(() -> wasSent(key));
        synchronized (received) {
            return received.get(key);
        }
    }

    /**
     * The screen of that class the activity starts, once it has started it (a screen often goes on
     * when the server's answer comes), started as the program starts it.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowActivity shadow = Shadows.shadowOf(from);
        Intent[] found = new Intent[1];
        try {
            LocalServer.await(() -> {
                for (Intent intent; found[0] == null && (intent = shadow.getNextStartedActivity()) != null; ) {
                    if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                        found[0] = intent;
                    }
                }
                return found[0] != null;
            });
        } catch (AssertionError timedOut) {
            throw new AssertionError(type.getSimpleName() + " not started");
        }
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** A click as a person makes it, apart from the last: the screens drop a second click within 500 ms. */
    public static void click(View view) {
        LocalServer.forgetTaps();
        view.performClick();
    }
}

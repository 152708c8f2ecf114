package com.belnevex.hudongba.testsupport;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers the app's form posts by their "method" parameter (the interface number or name every
 * signed request carries) or, for the pro requests that carry none, the last part of their path
 * (/api/4501 is "4501"), so a screen that sends several requests at once gets each its own answer.
 * Every post is kept; a method with no answer gets a 404, which the app takes as a net error.
 */
public class ApiAnswers extends Dispatcher {

    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<Map<String, String>> sent = new CopyOnWriteArrayList<>();

    /** state 0 with this result (a JSON object or array text). */
    public ApiAnswers ok(String method, String result) {
        answers.put(method, "{\"state\":0,\"result\":" + result + "}");
        return this;
    }

    /** state 1: the server refuses with this description. */
    public ApiAnswers refuse(String method, String describe) {
        answers.put(method, "{\"state\":1,\"error\":{\"code\":\"1\",\"errorDescribe\":\"" + describe
                + "\",\"errorContext\":\"" + describe + "\"}}");
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Map<String, String> params = new HashMap<>();
        try {
            for (String pair : request.getBody().readUtf8().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (Exception ignored) {
        }
        params.put("_path", request.getPath());
        // the pro requests (ApiConfig.proApiUrl + number) sign no method: their path's last part is it
        params.putIfAbsent("method", request.getPath().substring(request.getPath().lastIndexOf('/') + 1));
        sent.add(params);
        String body = answers.get(String.valueOf(params.get("method")));
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
    }

    /** The posts sent under this method, oldest first. */
    public List<Map<String, String>> sent(String method) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : sent) {
            if (method.equals(p.get("method"))) {
                list.add(p);
            }
        }
        return list;
    }

    /** The last post sent under this method, or null. */
    public Map<String, String> last(String method) {
        List<Map<String, String>> list = sent(method);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}

package com.belnevex.pro.hudongba.testsupport;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.api.service.SysConfigService;

import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.CopywriterConfig;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers the pro requests (ApiConfig.proAppUrl/proApiUrl + interface number) by that number, or
 * the app's own requests by their "method" parameter. Every post is kept with its form fields; a
 * request with no answer gets a 404, which the app takes as a net error.
 */
public class ProAnswers extends Dispatcher {

    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<Map<String, String>> sent = new CopyOnWriteArrayList<>();

    /** state 0 with this result (a JSON object text). */
    public ProAnswers ok(String key, String result) {
        answers.put(key, "{\"state\":0,\"result\":" + result + "}");
        return this;
    }

    /** state 1: the server refuses with this description. */
    public ProAnswers refuse(String key, String describe) {
        answers.put(key, "{\"state\":1,\"error\":{\"code\":\"1\",\"errorDescribe\":\"" + describe + "\"}}");
        return this;
    }

    /**
     * The open-VIP offer's settings ("app_dictionaries_json_new") that the start's settings request
     * (method 11, SysConfigService) stores: 8 icons and 20 offers of three tiers each.
     */
    public static String vipOfferSettings() {
        StringBuilder icons = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            icons.append(i == 0 ? "" : ",").append("\"/i").append(i).append(".png\"");
        }
        StringBuilder offers = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            offers.append(i == 0 ? "" : ",").append("{\"title\":\"offer ").append(i).append("\",\"tags\":[");
            for (int t = 0; t < 3; t++) {
                offers.append(t == 0 ? "" : ",").append("{\"name\":\"tier ").append(t)
                        .append("\",\"price\":\"").append(100 * (t + 1)).append("\",\"text\":\"\",\"goodsId\":\"g")
                        .append(t).append("\",\"functionList\":[]}");
            }
            offers.append("]}");
        }
        return "{\"iconList\":[" + icons + "],\"memberPop\":[" + offers + "]}";
    }

    /** Runs the start's settings request (method 11) with the open-VIP offer's settings as its answer. */
    public void loadVipOffer() throws Exception {
        JSONObject entry = new JSONObject().put("code", "app_dictionaries_json_new").put("value", vipOfferSettings());
        ok("11", new JSONObject().put("sysConfigData", new JSONArray().put(entry)).toString());
        new SysConfigService().requestSysConfig("0");
        LocalServer.await(() -> CopywriterConfig.getCopywriter("app_dictionaries_json_new").length() > 0);
    }

    private static String keyOf(Map<String, String> params) {
        if (params.containsKey("method")) {
            return params.get("method");
        }
        String path = params.get("_path");
        return path.substring(path.lastIndexOf('/') + 1);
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
        sent.add(params);
        String body = answers.get(keyOf(params));
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
    }

    /** The posts sent to this interface number (or method), oldest first. */
    public List<Map<String, String>> sent(String key) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : sent) {
            if (key.equals(keyOf(p))) {
                list.add(p);
            }
        }
        return list;
    }
}

// Stand-in for a shortened name of Gson, handing on to Gson 2.8.5; see the class comment.
package com.google.gson;

/**
 * Stand-in for a shortened name of Gson (com.google.gson.e): a(json, type) reads JSON into an
 * object of that class, b(object) writes an object as JSON. Both hand on to a real Gson 2.8.5.
 */
public final class e {

    private final Gson gson = new Gson();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String b(Object value) {
        return gson.toJson(value);
    }
}

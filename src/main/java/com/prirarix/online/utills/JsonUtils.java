/*
 * Keeps one shared Gson instance behind a static accessor and converts objects to and from JSON
 * text or Gson trees. The list helpers parse into a typed array first and then turn that array
 * into a list.
 */
package com.prirarix.online.utills;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's one JSON parser (Gson underneath).
 */
public class JsonUtils {
    private static final JsonUtils parser = new JsonUtils();
    private final Gson gson = new Gson();

    public static JsonUtils getParser() {
        return parser;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * An empty or null text gives null.
     */
    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public <T> T fromJson(JsonElement json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public <T> T fromJson(JsonElement json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken);
    }

    public <T> List<T> jsonToArrayList(JsonArray json, Class<T[]> clazz) {
        return toList(gson.fromJson(json, clazz));
    }

    public <T> List<T> jsonToArrayList(String json, Class<T[]> clazz) {
        return toList(gson.fromJson(json, clazz));
    }

    /**
     * Arrays.asList gives a fixed-size view, so it is copied into an ArrayList the caller can
     * grow. A null array becomes an empty list, so these helpers never return null.
     */
    private static <T> List<T> toList(T[] array) {
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }
}

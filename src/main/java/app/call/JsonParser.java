/*
 * Holds one Gson built with default settings and shared through a holder singleton. toJson and
 * fromJson forward to it, and getGson exposes that same Gson.
 */
package app.call;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON Parser
 */
public final class JsonParser {
    public final Gson gson;

    public JsonParser() {
        gson = new GsonBuilder().create();
    }

    public static JsonParser getInstance() {
        return JsonParserHolder.get();
    }

    public <T> String toJson(T src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> typeOfSrc) {
        return gson.fromJson(json, typeOfSrc);
    }

    public static Gson getGson() {
        return JsonParserHolder.get().gson;
    }

    public static class JsonParserHolder {
        public static final JsonParser INSTANCE = new JsonParser();

        public static JsonParser get() {
            return INSTANCE;
        }
    }
}

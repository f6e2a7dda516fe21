package lib.common.utils;

import com.google.gson.Gson;

/**
 * JSON through Gson: request parameters to the data string, responses and QR contents to beans.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}

/*
 * Static JSON conversion through one shared lenient Gson, which also accepts unquoted names and
 * similar loose syntax.
 */
package jwy.xin.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Json 解析工具 (Gson).
 */
public class JsonUtils {

    private static final Gson gson = new GsonBuilder().setLenient().create();

    public static <T> T formJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * A Type, such as one from a TypeToken, keeps the element type of generic targets like
     * List<User>.
     */
    public static <T> T formArrayJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}

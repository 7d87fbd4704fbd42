package cn.fenvelio.app.commonbusiness.base.util;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class GsonUtils {

    private static final Gson gson = new Gson();

    /** The object as JSON. */
    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /** JSON to an object of the class, null for null or empty JSON. */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /** Reads JSON (UTF-8) from the stream into an object of the class; the stream stays open. */
    public static <T> T parseObject(InputStream inputStream, Class<T> cls) {
        return gson.fromJson(new InputStreamReader(inputStream, StandardCharsets.UTF_8), cls);
    }
}

/*
 * Wraps one shared default Gson instance; fromJsonArray takes a TypeToken so generic targets like
 * lists keep their element type, while fromJson and toJson use plain classes.
 */
package py.org.fundacionparaguaya.fupapptransacional.utilities;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class JsonHelper {

    private static final Gson gson =
            new GsonBuilder().create();

    public static <T> String toJson(Object source, Class<T> typeOfSrc) {
        return gson.toJson(source, typeOfSrc);
    }

    public static <T> T fromJsonArray(String json, TypeToken<T> type) {
         return gson.fromJson(json, type.getType());
    }

    public static <T> T fromJson(String json, Class<T> classOfSrc) {
        return gson.fromJson(json, classOfSrc);
    }
}

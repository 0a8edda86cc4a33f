package unnamed;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

/**
 * Reads JSON into the app's entity classes with Gson. A field's key is the value of its JsonKey,
 * or the field name when it has none.
 */
public class JsonMapper {

    private final Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    JsonKey key = f.getAnnotation(JsonKey.class);
                    return key != null ? key.value() : f.getName();
                }
            })
            .create();

    /**
     * Throws Gson's JsonSyntaxException when the text is not JSON of that shape.
     */
    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

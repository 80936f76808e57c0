/*
 * Deserializes a response envelope into ResultData by hand: code and msg are copied directly, and
 * data is re-parsed into the configured class with a separate plain Gson. The shape of data sets
 * dataType: 1 for an array parsed into an ArrayList, 0 for an object, and 2 for the other handled
 * cases. A data string that holds embedded JSON is unwrapped first and then routed by its leading
 * or trailing bracket.
 */
package com.employee.ygf.nView.utils.gson;

import com.employee.ygf.nView.bean.ResultData;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonFormatParser implements JsonDeserializer<ResultData> {
    /**
     * Target element class; when it is null, data is left unset and only code and msg are read.
     */
    private Class<Object> mClass;

    public JsonFormatParser(Class<Object> mClass) {
        this.mClass = mClass;
    }

    @Override
    public ResultData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        ResultData data = new ResultData();
        if (jsonObject.has("data")) {
            // The raw JSON text of data, which the helpers re-parse because they take strings
            // rather than elements.
            String dataValue = jsonObject.get("data").toString();
            if (mClass != null) {
                if (jsonObject.get("data").isJsonArray() && !jsonObject.get("data").isJsonNull()) {
                    data.data = fromJsonArray(dataValue, mClass);
                    data.dataType = 1;
                } else if (jsonObject.get("data").isJsonObject() && !jsonObject.get("data").isJsonNull()) {
                    data.data = fromJsonObject(dataValue, mClass);
                    data.dataType = 0;
                } else if (jsonObject.get("data").isJsonPrimitive()  && !jsonObject.get("data").isJsonNull()) {
                    // strip the surrounding quotes and escapes of a JSON string holding nested JSON
                    dataValue = dataValue.substring(1, dataValue.length() - 1);
                    // Removes every backslash, so the unwrapped text {\"id\":1} becomes {"id":1},
                    // ready to parse.
                    dataValue = dataValue.replaceAll("\\\\", "");
                    // Either bracket on its own is enough to send the string to list parsing.
                    if (dataValue.startsWith("[") || dataValue.endsWith("]")) {
                        data.data = fromJsonArray(dataValue, mClass);
                        data.dataType = 1;
                    }else if (!dataValue.startsWith("{") && !dataValue.endsWith("}")) {
                        data.data = fromJsonObject(data.toString(), mClass);
                        data.dataType = 2;
                    } else {
                        data.data = fromJsonObject(dataValue, mClass);
                        data.dataType = 0;
                    }
                }else if (jsonObject.get("data").isJsonNull() || jsonObject.get("data").getAsString().isEmpty()){
                    data.data = fromJsonObject(data.toString(), mClass);
                    data.dataType = 2;
                }

            }
        }
        if (jsonObject.has("code")) {
            data.code = jsonObject.get("code").getAsInt();
        }
        if (jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull()) {
            // A JSON null msg is skipped, since getAsString is unsupported on JsonNull.
            data.msg = jsonObject.get("msg").getAsString();
        }

        return data;
    }

    private <T> T fromJsonObject(String json, Class<T> cls) {
        Gson gson = new Gson();
        T t = gson.fromJson(json, cls);
        return t;
    }


    private <T> ArrayList<T> fromJsonArray(String json, Class<T> cls) {
        Gson gson = new Gson();
        // Parses into JsonObject elements first, because a TypeToken cannot carry the runtime
        // class cls; each element is then converted separately.
        Type type = new TypeToken<ArrayList<JsonObject>>() {}.getType();
        ArrayList<JsonObject> data = gson.fromJson(json, type);
        ArrayList<T> jsonObjects = new ArrayList<>();
        // An empty array yields an empty list.
        for (JsonObject jsonObject : data) {
            T t = new Gson().fromJson(jsonObject, cls);
            jsonObjects.add(t);
        }


        return jsonObjects;
    }
}

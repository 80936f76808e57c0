/*
 * Gson deserializer that wraps each JSON element's string value in a RealmString, so JSON string
 * arrays can be read into lists of RealmString; getAsString throws for elements such as objects.
 */
package com.employee.ygf.nModle.realm;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class StringRealmListConverter implements JsonDeserializer<RealmString> {

    @Override
    public RealmString deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return new RealmString(json.getAsString());
    }
}

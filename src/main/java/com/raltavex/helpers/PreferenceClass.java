package com.raltavex.helpers;

import com.google.gson.Gson;

/**
 * Turns JSON stored in the database back into objects.
 */
public class PreferenceClass {

    public static <T> T getClassObject(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}

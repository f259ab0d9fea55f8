/*
 * Static helpers over a JSON array given as text: one logs each element with its index at debug
 * level, the other counts the objects that contain a given key.
 */
package com.zenmetor.utils;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONHandler {

    private static final String TAG =
            "SURFER: " + JSONHandler.class.getSimpleName();

    public static void JsonOutputAsArray(String json) {

        final String prefix = "JsonOutputAsArray ";

        // A parse failure is logged as an error and not thrown, so bad text logs that error and no
        // elements.
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                Output.OutputToConsole(TAG, prefix + "[" + i + "] " + array.get(i), 0, null);
            }
        } catch (JSONException e) {
            Output.OutputToConsole(TAG, prefix + "ERROR: " + e.getMessage(), 2, e);
        }
    }

    /**
     * The number of the array's entries that carry the key.
     */
    public static Integer JsonGetArrayLength(String json, String key) throws JSONException {
        // Unlike the logger, this lets a parse failure reach the caller. getJSONObject also throws
        // when an element is not an object, as in [1].
        JSONArray array = new JSONArray(json);
        Integer count = 0;
        for (int i = 0; i < array.length(); i++) {
            // has tests only that the key is present, so [{"a":1},{"b":2}] with key a counts 1.
            if (array.getJSONObject(i).has(key)) {
                count++;
            }
        }
        return count;
    }
}

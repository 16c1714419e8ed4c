/*
 * Answers one emptiness question for the mixed value types the program passes around, so callers
 * need not check for null and type first.
 */
package com.mirevel.tlsdk.foundation.heasyutils;

import android.os.Bundle;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ObjectUtils {

    /**
     * True for null, and for an empty text, collection, map, bundle or JSON value.
     */
    public static boolean isEmpty(Object obj) {
        // The checks run in order and the first matching type decides. Any other object, such as
        // an Integer 0 or an empty array, counts as not empty.
        if (obj == null) return true;
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
        if (obj instanceof Collection) return ((Collection<?>) obj).isEmpty();
        if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
        if (obj instanceof Bundle) return ((Bundle) obj).isEmpty();
        if (obj instanceof JSONArray) return ((JSONArray) obj).length() == 0;
        if (obj instanceof JSONObject) return ((JSONObject) obj).length() == 0;
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}

package com.elvinix.devices.diggers.search;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the dictation result of the speech recognizer.
 */
public class JsonParser {

    /**
     * The recognized text of one dictation result: the first candidate word ("cw"[0]."w") of each
     * word slot ("ws"), joined in order. A result that is not JSON gives the words read so far.
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}

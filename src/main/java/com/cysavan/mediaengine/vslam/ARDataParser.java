/*
 * Converts an ARData to a JSON string and back with Gson. arDataToString writes five info strings
 * plus a "marker" object of tag-to-marker-array entries and a "plane" object of tag-to-plane
 * entries. parseARData reads that layout into an ARData the caller supplies. convertTimestamp2Date
 * formats a timestamp with a date pattern.
 */
package com.cysavan.mediaengine.vslam;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ARDataParser {

    private static final String KEY_VERSION = "version";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_SLAM_VERSION = "slam_version";
    private static final String KEY_DEVICE_INFO = "device_info";
    private static final String KEY_CREATE_TIME = "create_time";
    private static final String KEY_MARKER = "marker";
    private static final String KEY_PLANE = "plane";


    /**
     * 将arData对象转换成json字符串
     * @param arData ArData对象
     * @return json字符串
     */
    public static String arDataToString(ARData arData) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        // A null field is written as JSON null, which getStringOrNull turns back into null on
        // parsing.
        jsonObject.addProperty(KEY_VERSION, arData.version);
        jsonObject.addProperty(KEY_APP_VERSION, arData.appVersion);
        jsonObject.addProperty(KEY_SLAM_VERSION, arData.slamVersion);
        jsonObject.addProperty(KEY_DEVICE_INFO, arData.deviceInfo);
        jsonObject.addProperty(KEY_CREATE_TIME, arData.createTime);
        // An empty map leaves its key out entirely; the parser treats a missing "marker" or
        // "plane" as nothing to add.
        if (arData.markerMap.size() > 0) {
            JsonObject jsonObjectMarker = new JsonObject();
            for (String key : arData.markerMap.keySet()) {
                List<MarkerInfo> markerInfoList = arData.markerMap.get(key);
                JsonArray jsonArray = new JsonArray();
                for (MarkerInfo markerInfo : markerInfoList) {
                    jsonArray.add(gson.toJsonTree(markerInfo));
                }
                jsonObjectMarker.add(key, jsonArray);
            }
            jsonObject.add(KEY_MARKER, jsonObjectMarker);
        }
        if (arData.planeMap.size() > 0) {
            JsonObject jsonObjectPlane = new JsonObject();
            for (String key : arData.planeMap.keySet()) {
                PlaneInfo planeInfo = arData.planeMap.get(key);
                jsonObjectPlane.add(key, gson.toJsonTree(planeInfo));
            }
            jsonObject.add(KEY_PLANE, jsonObjectPlane);
        }
        return jsonObject.toString();
    }

    /**
     * 将json字符串转换为arData对象
     * @param arDataJson arData对象的json字符串
     * @param arData arData对象
     */
    public static void parseARData(String arDataJson, ARData arData) {
        Gson gson = new Gson();
        // Throws if the text is not valid JSON or its top level is not an object.
        JsonObject jsonObject = JsonParser.parseString(arDataJson).getAsJsonObject();
        // All five string keys must be present with string or null values, or get(...) returns
        // null and the chained call throws.
        arData.version = getStringOrNull(jsonObject, KEY_VERSION);
        arData.appVersion = getStringOrNull(jsonObject, KEY_APP_VERSION);
        arData.slamVersion = getStringOrNull(jsonObject, KEY_SLAM_VERSION);
        arData.deviceInfo = getStringOrNull(jsonObject, KEY_DEVICE_INFO);
        arData.createTime = getStringOrNull(jsonObject, KEY_CREATE_TIME);
        // getAsJsonObject returns null when the key is absent, which the check below relies on.
        JsonObject markerJsonObject = jsonObject.getAsJsonObject(KEY_MARKER);
        if (markerJsonObject != null) {
            for (String tag : markerJsonObject.keySet()) {
                // Each tag's value must be an array, or getAsJsonArray throws.
                JsonArray markerJsonArray  = markerJsonObject.get(tag).getAsJsonArray();
                // The list is wrapped so each add or get on it is synchronized, like the
                // concurrent map it is stored in.
                List<MarkerInfo> markerInfoList = Collections.synchronizedList(new ArrayList<>());
                for (JsonElement jsonElement : markerJsonArray) {
                    // Keys missing from an element keep the defaults set by MarkerInfo's field
                    // initializers, such as the three-float worldPoints.
                    MarkerInfo markerInfo = gson.fromJson(jsonElement, MarkerInfo.class);
                    markerInfoList.add(markerInfo);
                }
                // put replaces any list already stored under this tag; tags that are in arData but
                // not in the JSON are kept.
                arData.markerMap.put(tag, markerInfoList);
            }
        }
        JsonObject planeJsonObject = jsonObject.getAsJsonObject(KEY_PLANE);
        if (planeJsonObject != null) {
            for  (String tag : planeJsonObject.keySet()) {
                PlaneInfo planeInfo = gson.fromJson(planeJsonObject.get(tag), PlaneInfo.class);
                arData.planeMap.put(tag, planeInfo);
            }
        }
    }

    /**
     * Maps a JSON null to Java null and any other primitive to its text, so a number such as 2
     * comes back as "2".
     */
    private static String getStringOrNull(JsonObject jsonObject, String key) {
        JsonElement element = jsonObject.get(key);
        return element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * 时间戳转指定时间格式
     * @param timestamp 时间戳
     * @param pattern 时间格式
     * @return 按指定格式的时间
     */
    public static String convertTimestamp2Date(Long timestamp, String pattern) {
        // The timestamp is milliseconds since the epoch, formatted in the default time zone; a
        // null timestamp throws when unboxed.
        return new SimpleDateFormat(pattern).format(new Date(timestamp));
    }

}

/*
 * Holds a heat-data response: an envelope of status, error and path fields around a list of
 * points, each with a longitude, latitude and work time. Only getters exist. The String getters
 * and getBody substitute placeholders for missing values, so callers need no null checks, while
 * toString prints the raw fields.
 */
package com.elvinix.devices.diggers.map;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： 热力数据
 */
public class HeatDataBean implements Serializable {
    private String statusCode;
    private String statusCodeValue;
    private Object headers;
    private List<HeatData> body;
    private long timestamp;
    private int status;
    private String error;
    private String exception;
    private String message;
    private String path;

    /**
     * A missing value comes back as the four-letter text "null", not a null reference, so an
     * isEmpty check on the result is false even when the field was absent; the other String
     * getters behave the same way.
     */
    public String getStatusCode() {
        return statusCode == null ? "null" : statusCode;
    }

    public String getStatusCodeValue() {
        return statusCodeValue == null ? "null" : statusCodeValue;
    }

    public Object getHeaders() {
        return headers;
    }

    public List<HeatData> getBody() {
        // The empty list is created per call and not stored, so anything added to it is lost and
        // two calls return different objects.
        if (body == null) {
            return new ArrayList<>();
        }
        return body;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error == null ? "null" : error;
    }

    public String getException() {
        return exception == null ? "null" : exception;
    }

    public String getMessage() {
        return message == null ? "null" : message;
    }

    public String getPath() {
        return path == null ? "null" : path;
    }

    @Override
    public String toString() {
        // Prints the raw fields rather than the getters, so an absent body shows as null instead
        // of [].
        return "HeatDataBean{" +
                "statusCode='" + statusCode + '\'' +
                ", statusCodeValue='" + statusCodeValue + '\'' +
                ", headers=" + headers +
                ", body=" + body +
                ", timestamp=" + timestamp +
                ", status=" + status +
                ", error='" + error + '\'' +
                ", exception='" + exception + '\'' +
                ", message='" + message + '\'' +
                ", path='" + path + '\'' +
                '}';
    }

    /**
     * An inner class, not static, so each point is tied to an enclosing HeatDataBean instance.
     */
    class HeatData implements Serializable {
        /**
         * Longitude : 0.0
         * Latitude : 0.0
         * WorkTime : 0.0
         */

        private double Longitude;
        private double Latitude;
        private float WorkTime;

        public double getLongitude() {
            return Longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public float getWorkTime() {
            return WorkTime;
        }

        @Override
        public String toString() {
            return "HeatData{" +
                    "Longitude=" + Longitude +
                    ", Latitude=" + Latitude +
                    ", WorkTime=" + WorkTime +
                    '}';
        }
    }
}

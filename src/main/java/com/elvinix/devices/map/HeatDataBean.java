/*
 * Holds a heat-data response: status fields, headers, and a list of points, each with a longitude,
 * a latitude and a work time. Most string getters replace null with the text "null", and getBody
 * replaces null with an empty list, so callers can read them without null checks.
 */
package com.elvinix.devices.map;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
     * Returns the text "null" for a missing value, so callers cannot tell a missing code from one
     * that is literally that text.
     */
    public String getStatusCode() {
        return statusCode == null? "null" : statusCode;
    }

    public String getStatusCodeValue() {
        return statusCodeValue ==null? "null" : statusCodeValue;
    }

    public Object getHeaders() {
        return headers;
    }

    public List<HeatData> getBody() {
        // A null body yields a fresh empty list that is not stored, so adding to it leaves this
        // bean unchanged; setBody is the only way to replace the list.
        return body == null? new ArrayList<>() : body;
    }

    public void setBody(List<HeatData> body) {
        this.body = body;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error == null? "null" : error;
    }

    public String getException() {
        return exception==null? "null" : exception;
    }

    public String getMessage() {
        return message == null?  "null" : message;
    }

    public String getPath() {
        return path == null? "null" : path;
    }

    @Override
    public String toString() {
        // Prints the raw fields. A null string field still appears as null, which matches what the
        // getters return.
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
     * A non-static inner class, so each HeatData keeps a reference to its enclosing HeatDataBean.
     * It has no setters, so its values can only be set by assigning the fields directly.
     */
    class HeatData implements Serializable {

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

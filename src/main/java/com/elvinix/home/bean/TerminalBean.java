/*
 * Read-only record for one device entry: a numeric id and type, a user code, model, a version
 * string, manufacturer, app version, creation time and imei. Only getters are declared.
 */
package com.elvinix.home.bean;

public class TerminalBean {
    private int id;
    private String user_uniquecode;
    private String model;
    private int type;
    private String version;
    private String manufacturer;
    private String app_version;
    /**
     * A long that reads as 0 when unset, just as the int id and type read as 0.
     */
    private long create_time;
    private String imei;

    public int getId() {
        return id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getUser_uniquecode() {
        return user_uniquecode;
    }

    public String getModel() {
        return model;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getImei() {
        return imei;
    }

    @Override
    public String toString() {
        // Prints app_version second, right after id, rather than in field order, and quotes every
        // string field.
        return "TerminalBean{" +
                "id=" + id +
                ", app_version='" + app_version + '\'' +
                ", user_uniquecode='" + user_uniquecode + '\'' +
                ", model='" + model + '\'' +
                ", type=" + type +
                ", version='" + version + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", create_time=" + create_time +
                ", imei='" + imei + '\'' +
                '}';
    }
}

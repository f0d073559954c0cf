/*
 * Read-only description of an app version: the version string, update level code and display name,
 * update notes, an update time and an apk string. Only getters are declared, and toString prints
 * every field.
 */
package com.elvinix.home.bean;

public class VersionData {
    private String version;
    private String update_level;
    private String update_level_name;
    private String update_content;
    /**
     * A primitive long, so an absent time reads as 0.
     */
    private long update_time;
    private String apk;

    public String getVersion() {
        return version;
    }

    /**
     * The level is a String, so numeric comparisons need a parse step first.
     */
    public String getUpdate_level() {
        return update_level;
    }

    public String getUpdate_level_name() {
        return update_level_name;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getApk() {
        return apk;
    }

    @Override
    public String toString() {
        return "VersionData{" +
                "version='" + version + '\'' +
                ", update_level='" + update_level + '\'' +
                ", update_level_name='" + update_level_name + '\'' +
                ", update_content='" + update_content + '\'' +
                ", update_time=" + update_time +
                ", apk='" + apk + '\'' +
                '}';
    }
}

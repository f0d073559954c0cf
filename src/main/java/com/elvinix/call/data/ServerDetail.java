/*
 * Describes one server entry, with name, phone, BP number, provider code and provider name, all as
 * Strings. It exposes getters only and nothing in the class assigns the fields, so an unset value
 * reads as null. Instances appear in the list held by OrderServiceInfoData.
 */
package com.elvinix.call.data;

public class ServerDetail {

    private String serverName;
    private String serverPhone;

    /**
     * 服务bp号
     */
    private String serverBP;
    /**
     * 服务商编码
     */
    private String serverSVCode;
    private String serverSVName;

    public String getServerName() {
        return serverName;
    }

    public String getServerPhone() {
        return serverPhone;
    }

    public String getServerBP() {
        return serverBP;
    }

    public String getServerSVCode() {
        return serverSVCode;
    }

    public String getServerSVName() {
        return serverSVName;
    }

    /**
     * Prints all five fields in single quotes; null fields appear as null inside the quotes.
     */
    @Override
    public String toString() {
        return "ServerDetail{" +
                "serverName='" + serverName + '\'' +
                ", serverPhone='" + serverPhone + '\'' +
                ", serverBP='" + serverBP + '\'' +
                ", serverSVCode='" + serverSVCode + '\'' +
                ", serverSVName='" + serverSVName + '\'' +
                '}';
    }
}

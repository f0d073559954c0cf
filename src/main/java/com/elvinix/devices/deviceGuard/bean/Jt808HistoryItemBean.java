package com.elvinix.devices.deviceGuard.bean;

import java.io.Serializable;

/**
 * One recorded video on a JT808 terminal: channel, start and end time (yyyyMMddHHmmss), and the
 * media, stream and storage types the playback request sends back.
 */
public class Jt808HistoryItemBean implements Serializable {

    private int channel;
    private String stime;
    private String etime;
    private int mltype;
    private int type;
    private int zcqtype;

    public int getChannel() {
        return channel;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public int getMltype() {
        return mltype;
    }

    public int getType() {
        return type;
    }

    public int getZcqtype() {
        return zcqtype;
    }
}

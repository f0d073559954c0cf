package com.elvinix.devices.detail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response for one machine's detail: result (1 for success), message, and a list of which the
 * callers show only the first entry.
 */
public class DeviceDetailBean implements Serializable {

    private int result;
    private String message;
    private List<DetailData> data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<DetailData> getData() {
        return data;
    }

    /**
     * The machine detail under the name the detail contracts use; it is a {@link
     * com.elvinix.devices.detail.bean.DetailData}, so it can be passed where that is expected.
     */
    public static class DetailData extends com.elvinix.devices.detail.bean.DetailData {
    }
}

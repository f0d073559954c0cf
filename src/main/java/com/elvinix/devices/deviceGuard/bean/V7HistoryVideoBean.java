/*
 * Serializable record for one history video file, filled from JSON by Gson and then extended with
 * display fields. Raw values such as file name, sizes and start and end times are kept as strings.
 * Several of them accept more than one JSON key through SerializedName alternates, so replies with
 * different field names still fill the same property. The text and byte-count fields and the
 * selected flag have no JSON mapping of their own. Only their setters fill them, and this class
 * never derives them from the raw fields.
 */
package com.elvinix.devices.deviceGuard.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class V7HistoryVideoBean implements Serializable {

    /**
     * The identifier fields id, historyFileId, fileId, recordId and taskId have no alternates, so
     * Gson fills each one only from a key with exactly that name.
     */
    private String id;
    private String historyFileId;
    private String fileId;
    private String recordId;
    private String taskId;
    /**
     * On read, Gson accepts fileName, videoName or name. On write it always emits fileName. If a
     * reply carries more than one of these keys, the one processed last overwrites the others.
     */
    @SerializedName(value = "fileName", alternate = {"videoName", "name"})
    private String fileName;
    private String deviceName;
    private String deviceType;
    /**
     * Size values stay as strings, whatever their JSON type, because no numeric parsing happens
     * here. The parsed fileSizeBytes field is separate and is not updated when this one is set.
     */
    @SerializedName(value = "fileSize", alternate = {"size", "fileLength", "videoSize", "sizeMb"})
    private String fileSize;
    @SerializedName(value = "transferredSize", alternate = {"uploadedSize", "uploadSize", "currentSize"})
    private String transferredSize;
    private String fileStatus;
    private String recordUrl;
    /**
     * startTime and endTime take their value from whichever listed key appears, for example
     * beginTime or stopTime. Gson writes them back only under startTime and endTime.
     */
    @SerializedName(value = "startTime", alternate = {"startDate", "startTimestamp", "beginTime", "beginDate"})
    private String startTime;
    @SerializedName(value = "endTime", alternate = {"endDate", "endTimestamp", "finishTime", "stopTime"})
    private String endTime;
    /**
     * The formatted text fields below are independent copies. Changing startTime, endTime or a
     * size through its setter leaves the matching text or byte field as it was until someone sets
     * it too.
     */
    private String startTimeText;
    private String endTimeText;
    private String fileSizeText;
    private String transferredSizeText;
    private long fileSizeBytes;
    private long transferredSizeBytes;
    /**
     * Defaults to false for every record Gson builds, because no JSON key in the listed mappings
     * sets it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHistoryFileId() {
        return historyFileId;
    }

    public void setHistoryFileId(String historyFileId) {
        this.historyFileId = historyFileId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getTransferredSize() {
        return transferredSize;
    }

    public void setTransferredSize(String transferredSize) {
        this.transferredSize = transferredSize;
    }

    public String getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(String fileStatus) {
        this.fileStatus = fileStatus;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTimeText() {
        return startTimeText;
    }

    public void setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
    }

    public String getEndTimeText() {
        return endTimeText;
    }

    public void setEndTimeText(String endTimeText) {
        this.endTimeText = endTimeText;
    }

    public String getFileSizeText() {
        return fileSizeText;
    }

    public void setFileSizeText(String fileSizeText) {
        this.fileSizeText = fileSizeText;
    }

    public String getTransferredSizeText() {
        return transferredSizeText;
    }

    public void setTransferredSizeText(String transferredSizeText) {
        this.transferredSizeText = transferredSizeText;
    }

    public long getFileSizeBytes() {
        return fileSizeBytes;
    }

    public void setFileSizeBytes(long fileSizeBytes) {
        this.fileSizeBytes = fileSizeBytes;
    }

    public long getTransferredSizeBytes() {
        return transferredSizeBytes;
    }

    public void setTransferredSizeBytes(long transferredSizeBytes) {
        this.transferredSizeBytes = transferredSizeBytes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Immutable name-and-address pair for one technical-improvement file. Both values are fixed in the
 * constructor and have no setters.
 */
package com.elvinix.call.engineer.techImp.bean;

/**
 * 技术改进的一份文件：名称和地址
 */
public class TechImpFileBean {

    private String fileName;
    private String fileUrl;

    public TechImpFileBean(String fileName, String fileUrl) {
        this.fileName = fileName;
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}

package com.elvinix.devices.errorReport.bean;

public class ErrorReportTypeBean {
}

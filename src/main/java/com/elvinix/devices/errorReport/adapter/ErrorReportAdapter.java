package com.elvinix.devices.errorReport.adapter;

public class ErrorReportAdapter {
}

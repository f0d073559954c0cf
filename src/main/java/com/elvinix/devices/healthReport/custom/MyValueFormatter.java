package com.elvinix.devices.healthReport.custom;

public class MyValueFormatter {
}

package com.elvinix.devices.detail.health.utils;

public class RadarCharts {
}

package com.elvinix.devices.detail.weather.view;

public class My24HourView {
}

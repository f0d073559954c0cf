package com.elvinix.devices.detail.bean.weather;

public class WeatherDayItemBean {
}

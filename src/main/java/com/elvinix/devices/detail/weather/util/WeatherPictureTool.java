package com.elvinix.devices.detail.weather.util;

public class WeatherPictureTool {
}

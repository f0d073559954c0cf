package com.elvinix.devices.detail.weather.view;

public class IndexHorizontalScrollView {
}

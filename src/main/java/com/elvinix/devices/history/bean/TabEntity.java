package com.elvinix.devices.history.bean;

public class TabEntity {
}

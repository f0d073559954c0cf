package com.elvinix.devices.history.fuelLevel.bean;

public class FuelLevelHistoryBean {
}

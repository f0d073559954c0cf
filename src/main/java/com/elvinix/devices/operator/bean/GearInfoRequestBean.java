package com.elvinix.devices.operator.bean;

public class GearInfoRequestBean {
}

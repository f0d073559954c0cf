package com.elvinix.devices.detail.bean;

public class WorkTimeBean {
}

package com.elvinix.devices.detail.bean;

public class CraneItemBean {
}

package com.elvinix.devices.detail.dms.bean;

public class SignatureBean {
}

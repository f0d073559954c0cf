package com.elvinix.devices.detail.warning.bean;

public class OperatorWarningRequestBean {
}

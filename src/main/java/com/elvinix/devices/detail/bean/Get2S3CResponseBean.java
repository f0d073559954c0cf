package com.elvinix.devices.detail.bean;

public class Get2S3CResponseBean {
}

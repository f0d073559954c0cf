package com.elvinix.devices.fence.bean;

public class FenceListBean {
}

package com.elvinix.devices.list.data;

public class UpgradeOTABean {
}

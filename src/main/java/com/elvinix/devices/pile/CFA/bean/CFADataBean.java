package com.elvinix.devices.pile.CFA.bean;

public class CFADataBean {
}

package com.elvinix.devices.detail.feedback.bean;

public class SmashFeedbackTypeBean {
}

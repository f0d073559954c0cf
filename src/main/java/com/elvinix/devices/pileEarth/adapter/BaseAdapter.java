package com.elvinix.devices.pileEarth.adapter;

public class BaseAdapter<T> {
}

package com.elvinix.devices.diggers.search;

public class JsonParser {
}

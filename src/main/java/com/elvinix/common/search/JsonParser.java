package com.elvinix.common.search;

/**
 * 语音听写结果解析，与设备搜索页的 JsonParser 相同：JsonParser.parseIatResult(json)
 */
public class JsonParser extends com.elvinix.devices.diggers.search.JsonParser {
}

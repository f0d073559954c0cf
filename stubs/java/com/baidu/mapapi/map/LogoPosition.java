// Stand-in for the Baidu Map SDK's LogoPosition (not served): where a map view puts its logo.
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionRightBottom
}

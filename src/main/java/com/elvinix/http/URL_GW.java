/*
 * Holds gateway endpoint paths as implicitly public, static and final constants. Every one is
 * relative, starts with gw/d/pf/ and has no leading slash or host. Several come as a plain path
 * plus a server-sent events variant.
 */
package com.elvinix.http;

public interface URL_GW {
    String URL_PRODUCT_CERTIFICATE_INFO="gw/d/pf/hx/machine/certificate/qrcode/serialNo";

    String URL_MACHINE_SUB_ITEMS="gw/d/pf/hx/machine/terminal/loginId";

    String URL_REMOTE_DEVICE_INFO_SSE="gw/d/pf/config/issue/deviceInfo/immediate/result/sse";

    String URL_REMOTE_COMMAND_IMMEDIATE="gw/d/pf/config/issue/command/immediate/result";
    /**
     * Equals URL_REMOTE_COMMAND_IMMEDIATE with /sse appended.
     */
    String URL_REMOTE_COMMAND_IMMEDIATE_SSE="gw/d/pf/config/issue/command/immediate/result/sse";

    String URL_REMOTE_MCU_AWAKE="gw/d/pf/config/issue/command/mcu/rspStatus";

    /**
     * Unlike the command pair above, this SSE path is not URL_REMOTE_MCU_AWAKE plus /sse: it also
     * inserts a send segment, so appending /sse to the plain path would give a different path.
     */
    String URL_REMOTE_MCU_AWAKE_SSE="gw/d/pf/config/issue/command/mcu/send/rspStatus/sse";

    String URL_REMOTE_MCU_STATUS="gw/d/pf/config/issue/command/mcu/status";

    String URL_V7_ENTER_ROOM="gw/d/pf/config/video/enterRoom";
    String URL_V7_SIGNATURE_INFO="gw/d/pf/config/video/signatureInfo";
    String URL_V7_OUT_ROOM="gw/d/pf/config/video/outRoom";

    String URL_V7_HISTORY_FILE_LIST="gw/d/pf/config/video/history/fileList";
    String URL_V7_HISTORY_DOWNLOAD_LIST="gw/d/pf/config/video/history/downloadList";
    String URL_V7_HISTORY_DOWNLOAD_FILE="gw/d/pf/config/video/history/download/file";
    String URL_V7_HISTORY_BREAK_DOWNLOAD="gw/d/pf/config/video/history/break/download/file";
    String URL_V7_HISTORY_IS_ONLINE="gw/d/pf/config/video/isOnline";

    String URL_JT808_VIDEO_HISTORY_LIST="gw/d/pf/config/video/live/history/list";
    String URL_JT808_VIDEO_HISTORY_PLAYBACK="gw/d/pf/config/video/live/history/playback";
    String URL_JT808_VIDEO_HISTORY_PROGRESS="gw/d/pf/config/video/live/history/progress";
    String URL_JT808_VIDEO_LIVE_LIST="gw/d/pf/config/video/live/list";
    String URL_JT808_VIDEO_LIVE_WEB="gw/d/pf/config/video/live/web";
    String URL_JT808_VIDEO_OPEN_AUDIO="gw/d/pf/config/video/open/audio";
    String URL_JT808_VIDEO_CLOSE_AUDIO="gw/d/pf/config/video/close/audio";
}

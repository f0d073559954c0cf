// Stand-in for the short-video SDK's PLShortVideoTranscoder (com.qiniu.pili, not served): the SDK's native
// video encoder is a device that is not rebuilt here, so a transcode writes nothing and reports at once,
// through onSaveVideoFailed, that it cannot be done.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTranscoder {

    /** 不能转码（没有编码器） */
    private static final int ERROR_UNSUPPORTED = -1;

    public PLShortVideoTranscoder(Context context, String srcFilePath, String dstFilePath) {
    }

    public void transcode(int width, int height, int bitrate, boolean reverse, PLVideoSaveListener listener) {
        listener.onSaveVideoFailed(ERROR_UNSUPPORTED);
    }
}

// Stand-in for the short-video SDK's PLVideoSaveListener (com.qiniu.pili, not served): told how a transcode ended.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {

    void onSaveVideoSuccess(String filePath);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}

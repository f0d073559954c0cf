// Stand-in for the Tencent COS SDK's CosXmlProgressListener (not served): told how many bytes of a
// transfer are done.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}

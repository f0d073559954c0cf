// Stand-in for the Baidu Navi SDK's VoicePageListener (not served): told when a voice page creates its
// view.
package com.baidu.navisdk.framework.interfaces.voice;

public interface VoicePageListener {
    void onCreatePageView();
}

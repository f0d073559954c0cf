// Stand-in for the Baidu Navi SDK's TipsSupportState (not served): whether tips text is built in its voice
// (TTS) form (null: it is).
package com.baidu.navisdk.module.yellowtips.model.config;

public enum TipsSupportState {
    NotSupport
}

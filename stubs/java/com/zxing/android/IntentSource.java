// Stand-in for the local scan module's IntentSource (com.zxing, not in the repo): where the scan request came from.
package com.zxing.android;

public enum IntentSource {
    NONE
}

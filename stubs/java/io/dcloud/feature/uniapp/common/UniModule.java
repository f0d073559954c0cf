// Stand-in for the DCloud uni-app SDK's UniModule (not served): base of a native module that mini-programs
// call. The instance is set by the container when a mini-program calls the module; none runs here, so it
// stays null.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.AbsSDKInstance;

public class UniModule {
    protected AbsSDKInstance mUniSDKInstance;
}

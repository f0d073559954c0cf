// Stand-in for the DCloud uni-app mini-program SDK's IUniMP (not served): a mini-program that was opened.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    void closeUniMP();
}

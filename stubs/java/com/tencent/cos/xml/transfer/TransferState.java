// Stand-in for the Tencent COS SDK's TransferState (not served): the states a transfer goes through here.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    IN_PROGRESS,
    FAILED
}

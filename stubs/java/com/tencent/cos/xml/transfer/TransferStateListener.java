// Stand-in for the Tencent COS SDK's TransferStateListener (not served): told each state of a transfer.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {

    void onStateChanged(TransferState state);
}

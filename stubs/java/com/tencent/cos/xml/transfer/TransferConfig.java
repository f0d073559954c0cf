// Stand-in for the Tencent COS SDK's TransferConfig (not served): the transfer settings (the callers keep
// the defaults).
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    private TransferConfig() {
    }

    public static class Builder {

        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}

// Stand-in for the CCB pay SDK's CcbPayAliPlatform (not served): a payment through Alipay, answered as Platform says
// (not paid, unless a test set another result).
package com.ccb.ccbnetpay.platform;

public class CcbPayAliPlatform extends Platform {

    private CcbPayAliPlatform(Builder builder) {
        super(builder.activity, builder.listener, builder.params);
    }

    public static class Builder extends Platform.Builder<Builder> {

        @Override
        public Platform build() {
            return new CcbPayAliPlatform(this);
        }
    }
}

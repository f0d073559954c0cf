// Stand-in for the CCB pay SDK's CcbPayUnionPlatform (not served): a payment through UnionPay, answered as Platform says
// (not paid, unless a test set another result).
package com.ccb.ccbnetpay.platform;

public class CcbPayUnionPlatform extends Platform {

    private CcbPayUnionPlatform(Builder builder) {
        super(builder.activity, builder.listener, builder.params);
    }

    public static class Builder extends Platform.Builder<Builder> {

        @Override
        public Platform build() {
            return new CcbPayUnionPlatform(this);
        }
    }
}

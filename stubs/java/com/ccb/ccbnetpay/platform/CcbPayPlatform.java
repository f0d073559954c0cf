// Stand-in for the CCB pay SDK's CcbPayPlatform (not served): a payment through the CCB app or its H5
// page, answered as Platform says (not paid, unless a test set another result).
package com.ccb.ccbnetpay.platform;

public class CcbPayPlatform extends Platform {

    private final PayStyle payStyle;

    private CcbPayPlatform(Builder builder) {
        super(builder.activity, builder.listener, builder.params);
        this.payStyle = builder.payStyle;
    }

    public static class Builder extends Platform.Builder<Builder> {

        private PayStyle payStyle;

        public Builder setPayStyle(PayStyle payStyle) {
            this.payStyle = payStyle;
            return this;
        }

        @Override
        public Platform build() {
            return new CcbPayPlatform(this);
        }
    }
}

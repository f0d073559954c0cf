// Stand-in for the CCB pay SDK's CcbPayWechatPlatform (not served): a payment through WeChat, answered as Platform says
// (not paid, unless a test set another result).
package com.ccb.ccbnetpay.platform;

public class CcbPayWechatPlatform extends Platform {

    private CcbPayWechatPlatform(Builder builder) {
        super(builder.activity, builder.listener, builder.params);
    }

    public static class Builder extends Platform.Builder<Builder> {

        @Override
        public Platform build() {
            return new CcbPayWechatPlatform(this);
        }
    }
}

// Stand-in for the mPaaS push SDK's MPPushMsg (not served): a push message with its title, content and
// the JSON params sent with it. Only a test makes one, as no push channel runs here.
package com.alipay.pushsdk.data;

public class MPPushMsg {

    private final String title;
    private final String content;
    private final String params;

    public MPPushMsg(String title, String content, String params) {
        this.title = title;
        this.content = content;
        this.params = params;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getParams() {
        return params;
    }
}

// Stand-in for the mPaaS push SDK's MPPushMsg (not served): a push message with its title, content and
// the JSON params sent with it. Only a test makes one, as no push channel runs here. create keeps the
// message's extension JSON as it came: its keys are the push server's, not known here, so it is not read
// for an id, a style, images or a revoke, and such a message shows as a plain notification.
package com.alipay.pushsdk.data;

public class MPPushMsg {

    private final String title;
    private final String content;
    private final String params;
    private String extensions;

    public MPPushMsg(String title, String content, String params) {
        this.title = title;
        this.content = content;
        this.params = params;
    }

    public static MPPushMsg create(String extensions, String content) {
        MPPushMsg msg = new MPPushMsg(null, content, null);
        msg.extensions = extensions;
        return msg;
    }

    public String getId() {
        return null;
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

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public int getPushStyle() {
        return 0;
    }

    public String getExtensions() {
        return extensions;
    }

    public Extensions getExtensionsObj() {
        return new Extensions();
    }

    /**
     * The message's extensions as read: none is read here, so no message is a revoke.
     */
    public static class Extensions {

        public boolean isRevoke() {
            return false;
        }

        public String getRevokeMsgId() {
            return null;
        }
    }
}

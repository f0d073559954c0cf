/*
 * Builds WeChat share requests for a web page, an image or a mini-program. Each instance sends
 * them through its own IWXAPI. register and unregister bracket use of that API: ShareWeChatDialog
 * calls both, while WXEntryActivity only takes the API through getApi. Each share builds a
 * WXMediaMessage and attaches a 120 by 120 PNG thumbnail produced by bmpToByteArray. It then tags
 * the request with a time-based transaction and picks the scene from the type argument.
 */
package com.elvinix.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvinix.R;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * <pre>
 *     desc   : 微信分享
 * </pre>
 */

public class WeChatShare {

    /**
     * Side length in pixels of every thumbnail. Non-square sources are stretched to 120 by 120,
     * not cropped.
     */
    int WX_THUMB_SIZE = 120;
    /**
     * This field is shared by all instances, and each constructor overwrites it with its own
     * context.
     */
    private static Context context;

    private final IWXAPI api;

    public WeChatShare(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WeChatShare.context = context;
    }

    public WeChatShare register() {
        api.registerApp("YOUR_WECHAT_APP_ID");
        return this;
    }

    public void unregister() {
        try {
            api.unregisterApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享网页
     */
    public void shareWeb(String weburl, String imgurl, String title, String description, int sendtype) {
        // 初始化WXWeb对象
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = weburl;
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = description;

        // 转化缩略图
        Bitmap bmp;
        // An empty imgurl, as judged by StringUtils.isEmpty, skips the download and uses the
        // launcher icon.
        if (!StringUtils.isEmpty(imgurl)) {
            try {
                // The download runs synchronously, so this method blocks until the image arrives
                // or fails. An IOException or undecodable content falls back to the launcher icon.
                bmp = BitmapFactory.decodeStream(new URL(imgurl).openStream());
                if (bmp == null)
                    bmp = BitmapFactory.decodeResource(UIUtils.getContext().getResources(), R.mipmap.ic_launcher);
            } catch (IOException e) {
                bmp = BitmapFactory.decodeResource(UIUtils.getContext().getResources(), R.mipmap.ic_launcher);
            }
        } else {
            bmp = BitmapFactory.decodeResource(UIUtils.getContext().getResources(), R.mipmap.ic_launcher);
        }
        // The thumbnail is a separate bitmap. It is recycled inside bmpToByteArray, and the source
        // bmp is recycled just after, so neither can be used later.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" plus the current milliseconds, for example
        // webpage1234567890123.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Only 0 selects a chat session. Any other value, such as 1, 2 or -1, posts to Moments.
        req.scene = sendtype == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 微信分享图片
     */
    public void shareImage(Bitmap bmp, int sendType) {
        Bitmap imgurl = bmp;
        WXImageObject imgObj = new WXImageObject(imgurl);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // Only the scaled thumbnail is recycled. The caller's bitmap is left for the caller.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(imgurl, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = sendType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 分享到微信小程序
     */
    public void shareMiniProgram(String webpageUrl, String id, String path, String hdImageUrl, String title, Boolean withShareTicket) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webpageUrl;
        // Always targets the release build of the mini-program.
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = id;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径
        miniProgramObj.withShareTicket = withShareTicket;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        // The description is always empty, so the title is the only text shown.
        msg.description = "";               // 小程序消息desc
        Bitmap bmp;
        // 转化缩略图
        if (!StringUtils.isEmpty(hdImageUrl)) {
            try {
                bmp = BitmapFactory.decodeStream(new URL(hdImageUrl).openStream());
                if (bmp == null)
                    bmp = BitmapFactory.decodeResource(UIUtils.getContext().getResources(), R.mipmap.ic_launcher);
            } catch (IOException e) {
                bmp = BitmapFactory.decodeResource(UIUtils.getContext().getResources(), R.mipmap.ic_launcher);
            }
        } else {
            bmp = BitmapFactory.decodeResource(UIUtils.getContext().getResources(), R.mipmap.ic_launcher);
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // Mini-program shares always go to a chat session. This method has no scene parameter.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 微信分享图片
     */
    public void shareImage(File parentFile, int sendType) {
        // A null file, or one BitmapFactory cannot decode, returns with nothing sent.
        // ShareWeChatDialog still dismisses after such a call.
        if (parentFile == null)
            return;
        WXImageObject imgObj = new WXImageObject();
        // The image is sent by path. The decode below exists only to make the thumbnail.
        imgObj.setImagePath(parentFile.getAbsolutePath());
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap bm = BitmapFactory.decodeFile(parentFile.getAbsolutePath());
        if (bm == null)
            return;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bm, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        bm.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = sendType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    // ------------------------------ Utils
    private String buildTransaction(final String type) {
        // A null type gives just the millisecond timestamp, with no prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG ignores the quality value, so the thumbnail bytes are lossless. needRecycle frees
        // the input bitmap once the bytes are written.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 检测设备是否安装微信
     *
     * @return true:installed
     */
    public static boolean isWeChatInstalled() {
        // Returns true when the package list from EVIUtils contains com.tencent.mm.
        return EVIUtils.getPackageNames().contains("com.tencent.mm");
    }

    public IWXAPI getApi(){
        // WXEntryActivity uses this API to hand incoming intents to the SDK.
        return api;
    }
}

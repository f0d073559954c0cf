/*
 * Sends form-encoded POST requests on a background thread and delivers the outcome through a
 * Handler to an HttpConnecttionBaseV callback. Callers set the URL, form data, request code and
 * callback on an instance, usually the shared one from getInstance, and then call exec. exec
 * copies those settings, runs postRequset under the instance lock, and maps the stored status to a
 * message kind. handleMessage turns that kind into returnSuccessData, returnErrorBody or
 * returnErrorBody2 on the Handler's thread. ResponseCode and resultData are shared state written
 * by the worker threads.
 */
package android.ccb.llbt.sdklibrary.http;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

public class HttpConnectionUtil {
    private HttpConnecttionBaseV callBack;
    /**
     * Status of the most recent postRequset: 200, 500 or 400 when the server returned one of
     * those, otherwise 0; exec reads it under the instance lock right after the call.
     */
    private int ResponseCode = 0;

    private Map<String, String> requestData;

    private String requestCode;
    private String resultData;
    private String url;

    /**
     * Lazily created shared instance; getHttp returns it as is, so it is null until getInstance
     * has run once.
     */
    private static HttpConnectionUtil http;

    public HttpConnectionUtil() {
    }

    public static HttpConnectionUtil getInstance(){
        if(http == null){
            http = new HttpConnectionUtil();
        }
        return http;
    }


    public static HttpConnectionUtil getHttp() {
        return http;
    }


    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setRequestData(Map<String, String> requestData) {
        this.requestData = requestData;
    }

    public void setCallBack(HttpConnecttionBaseV callBack) {
        this.callBack = callBack;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Starts one worker thread per call, so results reach the callback asynchronously; the fields
     * are copied first so that setter calls made for a later request do not change this one.
     */
    public void exec() {
        final HttpConnecttionBaseV cb = callBack;
        final String code = requestCode;
        final String reqUrl = url;
        final Map<String, String> data = requestData;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                int status = 0;
                try {
                    // Locking on the instance keeps two exec threads from interleaving postRequset
                    // with the ResponseCode read, since both use the same field.
                    synchronized (HttpConnectionUtil.this) {
                        result = postRequset(reqUrl, data);
                        resultData = result;
                        status = ResponseCode;
                    }
                    //获取到返回数据，没有网络异常
                } catch (Exception e2) {
                    e2.printStackTrace();
                    //出现网络异常
                    Message msg = mHandler.obtainMessage();
                    msg.what = 2;
                    msg.obj = new Object[]{cb, code, "网络异常"};
                    mHandler.sendMessage(msg);
                }
                // status is read only after postRequset has set ResponseCode for this request.
                if (status == 200) {
                    //请求成功
                    Message msg = mHandler.obtainMessage();
                    // A 200 sends the response body as kind 1, which handleMessage passes to
                    // returnSuccessData.
                    msg.what = 1;
                    msg.obj = new Object[]{cb, code, result};
                    mHandler.sendMessage(msg);
                } else if (status == 500) {
                    // A 500 still carries the server's error body, read from the error stream, and
                    // goes to returnErrorBody.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 2;
                    msg.obj = new Object[]{cb, code, result};
                    mHandler.sendMessage(msg);
                } else {
                    // Any other status gets the fixed text through returnErrorBody2; for example a
                    // 404 arrives here as 0, because postRequset records only 200, 500 and 400
                    // after resetting the field.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 3;
                    msg.obj = new Object[]{cb, code, "网络异常"};
                    mHandler.sendMessage(msg);
                }

            }
        }).start();

    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the instance, and every callback runs there; msg.obj holds callback, request
     * code and text in that order.
     */
    private Handler mHandler = new Handler(){
            public void handleMessage(Message msg){
                Object[] parts = (Object[]) msg.obj;
                HttpConnecttionBaseV cb = (HttpConnecttionBaseV) parts[0];
                String code = (String) parts[1];
                switch(msg.what){
                    case 1:
                        //服务器请求正常，无异常
                        cb.returnSuccessData(code,msg.arg1,parts[2].toString());
                        break;
                    case 2:
                        cb.returnErrorBody(code,parts[2].toString());
                        break;
                    case 3:
                        cb.returnErrorBody2(code,parts[2].toString());
                        break;
                }
            }
    };

    public void destoryHandle(){
        // Passing null removes every pending message, so queued results are dropped; a worker
        // thread still running can post again afterwards.
        mHandler.removeCallbacksAndMessages(null);
    }

    public String errorMessage;
    /**
     * Performs the POST synchronously and returns the body text, or an empty string when nothing
     * was read, including after any exception, since all are caught here.
     */
    public String postRequset(String sUrl, Map<String, String> map) {

        StringBuilder sbBody = new StringBuilder();
        BufferedReader brResponse = null;
        HttpURLConnection httpConnection = null;
        // a failed request must not reuse the status of the previous one
        ResponseCode = 0;
        try {

            URL url = new URL(sUrl);
            URLConnection urlConnection = url.openConnection();
            com.dynatrace.android.callback.Callback.openConnection(urlConnection);
            httpConnection = (HttpURLConnection) urlConnection;
            httpConnection.setRequestMethod("POST");
            // Connect and read timeouts are 8000 ms each; expiry throws inside the try and leaves
            // ResponseCode at 0.
            httpConnection.setConnectTimeout(8000);
            httpConnection.setReadTimeout(8000);
            httpConnection.setDoOutput(true);
            httpConnection.setDoInput(true);// 打开读取权限
            httpConnection.setUseCaches(false);
            httpConnection.setInstanceFollowRedirects(true);
            httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            DataOutputStream dos = new DataOutputStream(com.dynatrace.android.callback.Callback.getOutputStream(httpConnection));
            StringBuilder content = new StringBuilder();
            // Builds key=value& pairs with only the values URL-encoded as UTF-8; for {a: "x y", b:
            // "1"} the body is "a=x+y&b=1&" in map iteration order, and an empty map sends an
            // empty body.
            for (String key : map.keySet()) {
                content.append(key + "=" + URLEncoder.encode(map.get(key), "UTF-8") + "&");
            }
            dos.writeBytes(content.toString());
            dos.flush();
            dos.close();

            if (com.dynatrace.android.callback.Callback.getResponseCode(httpConnection) == 200) {
            	ResponseCode = 200;
                InputStream is = com.dynatrace.android.callback.Callback.getInputStream(httpConnection);
                brResponse = new BufferedReader(new InputStreamReader(is));
            } else if(com.dynatrace.android.callback.Callback.getResponseCode(httpConnection) == 500){
                ResponseCode = 500;
                httpConnection.toString();
                httpConnection.getErrorStream().toString();
                // The error stream supplies the 500 body that exec forwards to returnErrorBody.
                InputStream is = httpConnection.getErrorStream();
                brResponse = new BufferedReader(new InputStreamReader(is));
                errorMessage = brResponse.toString();
            }else if(com.dynatrace.android.callback.Callback.getResponseCode(httpConnection) == 400){
            	ResponseCode = 400;
            }
            // only 200 and 500 responses carry a body that is read
            if (brResponse != null) {
                String respLine;
                // Lines are appended without separators, so a multi-line body comes back joined
                // into one line.
                while ((respLine = brResponse.readLine()) != null)
                    sbBody.append(respLine);
                System.out.println(sbBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, closing the reader and releasing the connection.
            try {
                if (brResponse != null) {
                    brResponse.close();
                }
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sbBody.toString();
    }
}

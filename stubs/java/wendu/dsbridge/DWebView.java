// Stand-in for DSBridge's DWebView (not served): a WebView whose JavaScript objects are registered with
// addJavascriptInterface, under their namespace (the default namespace, null, is "").
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addJavascriptObject(Object object, String namespace) {
        addJavascriptInterface(object, namespace == null ? "" : namespace);
    }
}

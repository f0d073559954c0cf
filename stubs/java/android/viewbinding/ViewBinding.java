// Stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding, not served), the
// interface that the old-namespace android.databinding.ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

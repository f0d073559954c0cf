// Stand-in for HorizontalRefreshLayout's LoadingRefreshHeader (not served): the spinner shown at the edge
// being refreshed.
package xiao.free.horizontalrefreshlayout.refreshhead;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingRefreshHeader extends FrameLayout {

    public LoadingRefreshHeader(Context context) {
        super(context);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }
}

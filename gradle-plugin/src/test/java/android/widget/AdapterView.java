// Test stand-in for android.widget.AdapterView: only what the user action sensors look up.
package android.widget;

import android.view.View;

public class AdapterView extends View {
    public interface OnItemClickListener {
        void onItemClick(AdapterView parent, View view, int position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(AdapterView parent, View view, int position, long id);
    }
}

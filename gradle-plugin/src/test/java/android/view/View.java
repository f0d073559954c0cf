// Test stand-in for android.view.View: only what the user action sensors look up.
package android.view;

public class View {
    public interface OnClickListener {
        void onClick(View v);
    }
}

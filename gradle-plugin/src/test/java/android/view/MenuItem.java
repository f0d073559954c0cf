// Test stand-in for android.view.MenuItem: only what the user action sensors look up.
package android.view;

public interface MenuItem {
    interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}

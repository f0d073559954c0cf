// Test stand-in for android.app.Activity: only what the user action sensors look up.
package android.app;

import android.view.MenuItem;

public class Activity {
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}

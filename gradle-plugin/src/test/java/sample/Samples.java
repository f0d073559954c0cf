// Small app classes that the tests instrument.
package sample;

import android.app.Activity;
import android.app.Application;
import android.view.MenuItem;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Samples {

    /**
     * Counts clicks in a public field so a test can read it after the listener runs.
     */
    public static class ClickActivity extends Activity implements View.OnClickListener {
        public int clicks;

        @Override
        public void onClick(View view) {
            clicks++;
            // The count is raised before this check, so a null view is still counted and then
            // makes onClick throw.
            if (view == null) {
                throw new IllegalStateException("no view");
            }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Reports every menu item as handled, without calling super.
            return true;
        }
    }

    public static class LambdaClicks {
        public View.OnClickListener listener(int[] counter) {
            // The lambda captures the caller's array and bumps its first slot, so the caller reads
            // counter[0] to see how many clicks ran.
            return view -> counter[0]++;
        }
    }

    public interface InterfaceClicks {
        /**
         * The same counting listener, built by a static interface method instead of an instance
         * method.
         */
        static View.OnClickListener listener(int[] counter) {
            return view -> counter[0]++;
        }
    }

    public static class Pages implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
        }
    }

    public static class WebRequester {
        public static int get(String url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The status is read before the body; for a status of 400 or above HttpURLConnection's
            // getInputStream throws, so get throws instead of returning the code.
            int code = connection.getResponseCode();
            try (InputStream in = connection.getInputStream()) {
                // Reads the whole body and drops it; try-with-resources closes the stream
                // afterwards.
                in.readAllBytes();
            }
            return code;
        }
    }

    public static class App extends Application {
    }

    public static class AppWithOnCreate extends Application {
        public int created;

        @Override
        public void onCreate() {
            super.onCreate();
            // Raised after super.onCreate, so it counts each completed onCreate call.
            created++;
        }
    }

    public static class Plain {
        public int twice(int x) {
            // Integer multiplication wraps on overflow: twice(Integer.MAX_VALUE) returns -2.
            return 2 * x;
        }
    }
}

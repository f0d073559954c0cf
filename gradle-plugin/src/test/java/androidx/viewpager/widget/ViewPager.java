// Test stand-in for androidx's ViewPager: only its page change listener.
package androidx.viewpager.widget;

public class ViewPager {
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}

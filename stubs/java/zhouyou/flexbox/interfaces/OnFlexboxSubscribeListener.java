// Stand-in for the flexbox label library's OnFlexboxSubscribeListener (not served): told the labels
// selected after each tap.
package zhouyou.flexbox.interfaces;

import java.util.List;

public interface OnFlexboxSubscribeListener<T> {

    void onSubscribe(List<T> selectedItem);
}

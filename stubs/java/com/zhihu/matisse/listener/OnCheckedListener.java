// Stand-in for Matisse's OnCheckedListener (com.zhihu.matisse, not served): told when 原图 is ticked or unticked.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {

    void onCheck(boolean isChecked);
}

// Stand-in for Matisse (com.zhihu.matisse, not served): starts a picker from an Activity
// (from(...).choose(...)...forResult(requestCode)) and reads the chosen file paths from its result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.Set;

public final class Matisse {

    static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** 选择结果：选中图片的文件路径 */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(mActivity, mimeTypes);
    }
}

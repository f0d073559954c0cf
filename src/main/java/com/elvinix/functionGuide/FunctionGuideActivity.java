/*
 * Shows a one-image usage guide picked by the "guideType" extra. The screen closes at once when
 * that extra is empty. Tapping the image closes the screen, and for the history-calendar guide it
 * also stores "1" in Hawk under "guide_device_history" as a seen flag. The image view is bound in
 * initView, and both the listener and showGuidePage depend on it.
 */
package com.elvinix.functionGuide;

import android.view.View;
import android.widget.ImageView;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.util.StringUtils;
import com.orhanobut.hawk.Hawk;

/**
 * Describe: 功能引导页
 */
public class FunctionGuideActivity extends BaseRxActivity {
    /**
     * 设备-历史设备查询 引导页
     */
    public static final String FUNCTION_GUIDE_HISTORY_CALENDAR = "0";
    //引导类型
    private String guideType;
    //引导展示图
    private ImageView iv_guide_img;

    @Override
    protected void initView() {
        setContentView(R.layout.act_function_guide);

        initToolbar("用户引导");

        iv_guide_img = (ImageView) getView(R.id.iv_guide_img);
    }

    @Override
    protected void initData() {
        guideType = getIntent().getStringExtra("guideType");
        // Without a type there is nothing to show, so the screen closes right away.
        if (StringUtils.isEmpty(guideType)) onBackPressed();
        else showGuidePage();
    }

    private void showGuidePage() {
        if (FUNCTION_GUIDE_HISTORY_CALENDAR.equals(guideType)) {
            // Only type "0" has an image, so any other type leaves the view empty but still closes
            // on tap.
            iv_guide_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_history_calendar_guide));
        }
    }

    @Override
    protected void setListener() {
        iv_guide_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_guide_img) {
            if (FUNCTION_GUIDE_HISTORY_CALENDAR.equals(guideType)) {
                // The flag is written only for this guide type, and tapping any other guide just
                // closes it.
                Hawk.put("guide_device_history", "1");
            }
            onBackPressed();
        }
    }
}

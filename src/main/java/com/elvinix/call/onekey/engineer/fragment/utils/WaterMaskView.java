/*
 * Vertical three-line watermark layout built in code. The constructor adds the date, device number
 * and location TextViews in that order, each with white 14sp text and a black shadow. Every line
 * stays empty until its setter is called.
 */
package com.elvinix.call.onekey.engineer.fragment.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 照片水印：当前时间、设备号、所在地点，白字，一行一项
 */
public class WaterMaskView extends LinearLayout {

    private TextView tv_date;
    private TextView tv_device_no;
    private TextView tv_location;

    public WaterMaskView(Context context) {
        // Delegates so that creation from code and from XML add the same three lines.
        this(context, null);
    }

    public WaterMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tv_date = addLine(context);
        tv_device_no = addLine(context);
        tv_location = addLine(context);
    }

    private TextView addLine(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        // Radius 2 and a 1-by-1 offset in black keep the white text readable on bright photos.
        textView.setShadowLayer(2, 1, 1, Color.BLACK);
        addView(textView);
        return textView;
    }

    /**
     * 显示当前时间
     */
    public void setDate() {
        // Stamps the time of this call, not the time of drawing, so call it right before
        // rendering. Locale.CHINA fixes the format.
        tv_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
    }

    public void setDeviceNo(String deviceNo) {
        tv_device_no.setText(deviceNo);
    }

    public void setLocation(String location) {
        tv_location.setText(location);
    }
}

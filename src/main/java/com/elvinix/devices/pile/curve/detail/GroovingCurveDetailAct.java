/*
 * Shows the digging-curve report for one slot of one of two device kinds, chosen by the
 * devicesStyle extra (11 or 14), and saves that report as an image. initData fills the header from
 * the slot bean passed in the Intent and asks the presenter for detail points. The presenter
 * answers through showLxqzdSlotDetail or showSlxSlotDetail, which build X and Y offset curves on a
 * worker thread and then fill the views on the UI thread. The refresh button asks for slot history
 * over a window from fourteen days back to one day ahead. The history callback finds the slot with
 * the same start time, updates the times and fetches detail again with the newer end time, while
 * the toolbar's right view saves the scroll view's full content to the media store.
 */
package com.elvinix.devices.pile.curve.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.pile.data.LxqzdSlotBean;
import com.elvinix.devices.pile.data.LxqzdSlotDetailBean;
import com.elvinix.devices.pile.data.SlxSlotBean;
import com.elvinix.devices.pile.data.SlxSlotDetailBean;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.GroovingCurveView;
import com.elvinix.view.MaximumOffsetProjectionView;
import com.dordebex.curveview.CurvePointBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * @des 成槽曲线详情
 */

public class GroovingCurveDetailAct extends BaseRxActivity implements
        GroovingCurveDetailContract.View {

    private Toolbar mToolbar;
    private GroovingCurveDetailContract.Presenter mPresenter;
    /**
     * Device serial number from the "Serialno" extra; it is passed to every presenter fetch and
     * shown as the machine number.
     */
    private String macNo;
    private int position;
    /**
     * Selects the device kind: 11 uses LxqzdSlotBean and the Lxqzd presenter calls, 14 uses
     * SlxSlotBean and the Slx calls; the default -1 set in initData matches neither, so no header
     * is filled and nothing is fetched.
     */
    private int devicesStyle;
    /**
     * Formats the slots' millisecond timestamps for the start and end labels.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LxqzdSlotBean slotBean;
    private SlxSlotBean slxSlotBean;
    /**
     * End time of the matching slot from the latest history reply; it becomes the end of the next
     * detail request, while the start stays that of the launch slot.
     */
    private long actualTimeEndTime;
    /**
     * Curve points for the X and Y views, rebuilt from scratch on each detail reply.
     */
    private List<CurvePointBean> mDataX;
    private List<CurvePointBean> mDataY;
    private GroovingCurveView curveViewX;
    private GroovingCurveView curveViewY;
    /**
     * Largest absolute offsets seen so far; they start at 0 and each detail reply only raises
     * them, so a value from an earlier reply carries over.
     */
    private double mMaxOffsetX;
    private double mMaxOffsetY;
    /**
     * Depth range for both curve views, taken from the sorted detail list before negative depths
     * are dropped.
     */
    private double mMaxDeep;
    private double mMinDeep;
    private ScrollView sv_report;
    private TextView tv_project_name;
    private TextView tv_machine_no_value;
    private TextView tv_operator_value;
    private TextView tv_groove_value;
    private TextView tv_starttime_value;
    private TextView tv_endtime_value;
    private TextView tv_work_time_value;
    private TextView tv_deep_value;
    private TextView tv_max_offset_x_value;
    private TextView tv_max_offset_y_value;
    private MaximumOffsetProjectionView maximumOffsetProjectionView;
    private Button btn_refresh;
    /**
     * Bounds of the history window sent by refresh; set in initData as yyyyMMdd for style 11 and
     * yyyy-MM-dd for style 14, and left null for any other style.
     */
    private String mEndTime;
    private String mStartTime;

    @Override
    protected void initView() {
        setContentView(R.layout.act_pile_grooving_curve_detail);
        mToolbar = initToolbar("成槽曲线");
        // Label for the toolbar's right view, whose click saves the report image (see
        // setListener).
        getToolbarRightView().setText("保存");

        curveViewX = (GroovingCurveView) getView(R.id.curveViewX);
        curveViewY = (GroovingCurveView) getView(R.id.curveViewY);
        sv_report = (ScrollView) getView(R.id.sv_report);
        tv_project_name = (TextView) getView(R.id.tv_project_name);
        tv_machine_no_value = (TextView) getView(R.id.tv_machine_no_value);
        tv_operator_value = (TextView) getView(R.id.tv_operator_value);
        tv_groove_value = (TextView) getView(R.id.tv_groove_value);
        tv_starttime_value = (TextView) getView(R.id.tv_starttime_value);
        tv_endtime_value = (TextView) getView(R.id.tv_endtime_value);
        tv_work_time_value = (TextView) getView(R.id.tv_work_time_value);
        tv_deep_value = (TextView) getView(R.id.tv_deep_value);
        tv_max_offset_x_value = (TextView) getView(R.id.tv_max_offset_x_value);
        tv_max_offset_y_value = (TextView) getView(R.id.tv_max_offset_y_value);
        maximumOffsetProjectionView = (MaximumOffsetProjectionView) getView(R.id.maximumOffsetProjectionView);
        btn_refresh = (Button) getView(R.id.btn_refresh);
    }

    @Override
    protected void initData() {
        // The presenter is created here; setPresenter can later replace it.
        mPresenter = new GroovingCurveDetailPresenter(this);
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the Intent has no extras, so the launching Intent must
        // carry them or this line throws.
        macNo = bundle.getString("Serialno");
        position = bundle.getInt("position");
        devicesStyle = bundle.getInt("devicesStyle", -1);
        if (devicesStyle == 11) {
            // Both kinds arrive under the same "slotBean" key; the cast must match devicesStyle or
            // it throws ClassCastException.
            slotBean = (LxqzdSlotBean) bundle.getSerializable("slotBean");
        } else if (devicesStyle == 14) {
            slxSlotBean = (SlxSlotBean) bundle.getSerializable("slotBean");
        }

        DateTime dt = new DateTime();
        // Both the bean and the style are checked, so a missing slotBean leaves the header empty
        // and skips the fetch.
        if (slotBean != null && devicesStyle == 11) {
            //结束时间 当前时间 + 1天
            mEndTime = dt.plusDays(1).toString("yyyyMMdd");
            //开始时间 当前时间 - 14天
            mStartTime = dt.minusDays(14).toString("yyyyMMdd");
            tv_project_name.setText(slotBean.getProjects());
            tv_machine_no_value.setText(macNo);
            tv_groove_value.setText(slotBean.getSlotNo());
            tv_operator_value.setText(slotBean.getOperator());
            tv_starttime_value.setText(sdf.format(slotBean.getStartTime()));
            tv_endtime_value.setText(sdf.format(slotBean.getEndTime()));
            // Timestamps are milliseconds; dividing by 1000 hands the formatter seconds, e.g.
            // 5,400,000 ms becomes 5400.
            long workTime = slotBean.getEndTime() - slotBean.getStartTime();
            tv_work_time_value.setText(TimeUtils.formatDateTimeHourMinuteSecond(workTime / 1000));

            // Asks for the detail points between the slot's own start and end, formatted yyyyMMdd
            // HH:mm:ss; the reply comes back through showLxqzdSlotDetail.
            mPresenter.fetchLxqzdSlotDetail(macNo, slotBean.getProjects(), slotBean.getSlotNo(),
                    com.blankj.utilcode.util.TimeUtils.date2String(new Date(slotBean.getStartTime()), "yyyyMMdd HH:mm:ss"),
                    com.blankj.utilcode.util.TimeUtils.date2String(new Date(slotBean.getEndTime()), "yyyyMMdd HH:mm:ss"));
        } else if (slxSlotBean != null && devicesStyle == 14) {
            //结束时间 当前时间 + 1天
            mEndTime = dt.plusDays(1).toString("yyyy-MM-dd");
            //开始时间 当前时间 - 14天
            mStartTime = dt.minusDays(14).toString("yyyy-MM-dd");
            // For style 14 the report id fills the project label and the phone name fills the
            // operator label.
            tv_project_name.setText(slxSlotBean.getReportId());
            tv_machine_no_value.setText(macNo);
            tv_groove_value.setText(slxSlotBean.getConstructionSlotNumber());
            tv_operator_value.setText(slxSlotBean.getPhoneName());
            tv_starttime_value.setText(sdf.format(slxSlotBean.getStartTime()));
            tv_endtime_value.setText(sdf.format(slxSlotBean.getEndTime()));
            long workTime = slxSlotBean.getEndTime() - slxSlotBean.getStartTime();
            tv_work_time_value.setText(TimeUtils.formatDateTimeHourMinuteSecond(workTime / 1000));

            // The Slx request identifies the slot by report id only, with dashed yyyy-MM-dd
            // HH:mm:ss times; the reply comes back through showSlxSlotDetail.
            mPresenter.fetchSlxSlotDetail(macNo, slxSlotBean.getReportId(),
                    com.blankj.utilcode.util.TimeUtils.date2String(new Date(slxSlotBean.getStartTime()), "yyyy-MM-dd HH:mm:ss"),
                    com.blankj.utilcode.util.TimeUtils.date2String(new Date(slxSlotBean.getEndTime()), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    protected void setListener() {
        getToolbarRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImg();
            }
        });

        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests page 1 with up to 1000 history entries inside the window set in
                // initData; the matching slot is then picked in showLxqzdSlotHistory or
                // showSlxSlotHistory.
                if (devicesStyle == 11) {
                    mPresenter.fetchLxqzdSlotHistory(macNo, 1, 1000, mStartTime, mEndTime);
                } else if (devicesStyle == 14) {
                    mPresenter.fetchSlxSlotHistory(macNo, 1, 1000, mStartTime, mEndTime);
                }
            }
        });
    }


    @Override
    public void showDialog() {
        // Called by the presenter around its requests to show and hide the progress dialog.
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showLxqzdSlotDetail(final List<LxqzdSlotDetailBean> detailBeans) {
        // A null or empty reply returns at once and the views keep what they showed before.
        if (detailBeans == null || detailBeans.size() <= 0) {
            return;
        }
        // Sorting and point building run off the UI thread; the fields written here are read
        // inside runOnUiThread below, and the passed list itself is sorted and shrunk in place.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mDataX = new ArrayList<>();
                mDataY = new ArrayList<>();

                // The next lines read the first and last elements as the minimum and maximum
                // depth, which holds when LxqzdSlotDetailBean's compareTo orders by grab-down
                // depth ascending.
                Collections.sort(detailBeans);
                // A negative shallowest depth is clamped to 0, e.g. depths -0.3, 1.2, 5.0 give
                // mMinDeep 0 and mMaxDeep 5.0; if every depth is negative, mMaxDeep stays negative
                // and the curves get no points.
                if (detailBeans.get(0).getGrabDownDepth() < 0) {
                    mMinDeep = 0;
                } else {
                    mMinDeep = detailBeans.get(0).getGrabDownDepth();
                }
                mMaxDeep = detailBeans.get(detailBeans.size() - 1).getGrabDownDepth();

                //剔除下抓深度为负的数据
                for (int i = detailBeans.size() - 1; i >= 0; i--) {
                    // Because the loop walks backwards, remove(i) never shifts an element not yet
                    // visited; the list must be mutable for remove to work.
                    if (detailBeans.get(i).getGrabDownDepth() < 0) {
                        detailBeans.remove(i);
                    }
                }

                for (int i = 0; i < detailBeans.size(); i++) {
                    // Only the magnitude counts for the maxima, while the curve points below keep
                    // the sign.
                    if (Math.abs(detailBeans.get(i).getMaxOffsetX()) > mMaxOffsetX) {
                        mMaxOffsetX = Math.abs(detailBeans.get(i).getMaxOffsetX());
                    }
                    if (Math.abs(detailBeans.get(i).getMaxOffsetY()) > mMaxOffsetY) {
                        mMaxOffsetY = Math.abs(detailBeans.get(i).getMaxOffsetY());
                    }

                    CurvePointBean curvePointX = new CurvePointBean();
                    curvePointX.setDeep((float) detailBeans.get(i).getGrabDownDepth());
                    // Curve points carry ten times the offset, e.g. -1.25 becomes -12.5, while
                    // setMaxXOffset and the projection view get the unscaled maxima.
                    curvePointX.setX((float) (detailBeans.get(i).getMaxOffsetX() * 10));
                    mDataX.add(curvePointX);

                    CurvePointBean curvePointY = new CurvePointBean();
                    curvePointY.setDeep((float) detailBeans.get(i).getGrabDownDepth());
                    curvePointY.setX((float) (detailBeans.get(i).getMaxOffsetY() * 10));
                    mDataY.add(curvePointY);
                }

                // For this device the max labels show ten times the maximum with an mm suffix,
                // whereas showSlxSlotDetail shows the raw maximum with cm.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //x,y最大偏心
                        tv_max_offset_x_value.setText(NumberUtils.reservedNDecimal(2, mMaxOffsetX * 10) + "mm");
                        tv_max_offset_y_value.setText(NumberUtils.reservedNDecimal(2, mMaxOffsetY * 10) + "mm");
                        //x,y偏心在矩形里面图例表示
                        maximumOffsetProjectionView.refreshBean(mMaxOffsetX, mMaxOffsetY);
                        // 设置成槽深度
                        tv_deep_value.setText(NumberUtils.reservedNDecimal(2, mMaxDeep) + "m");
                        //最大偏移
                        curveViewX.setMaxXOffset(mMaxOffsetX);
                        curveViewY.setMaxXOffset(mMaxOffsetY);
                        // 设置最大深度和最小深度
                        curveViewX.setMaxMinHeight(mMaxDeep, mMinDeep);
                        curveViewY.setMaxMinHeight(mMaxDeep, mMinDeep);
                        // The X view is refreshed with true and the Y view with false; the range
                        // setters above are called before either refresh.
                        curveViewX.refreshBean(mDataX, true);
                        curveViewY.refreshBean(mDataY, false);
                    }
                });
            }
        }).start();
    }

    @Override
    public void showSlxSlotDetail(final List<SlxSlotDetailBean> detailBeans) {
        if (detailBeans == null || detailBeans.size() <= 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                mDataX = new ArrayList<>();
                mDataY = new ArrayList<>();

                // Same flow as showLxqzdSlotDetail, with getOffsetX and getOffsetY as the offsets
                // and SlxSlotDetailBean's compareTo setting the order.
                Collections.sort(detailBeans);
                if (detailBeans.get(0).getGrabDownDepth() < 0) {
                    mMinDeep = 0;
                } else {
                    mMinDeep = detailBeans.get(0).getGrabDownDepth();
                }
                mMaxDeep = detailBeans.get(detailBeans.size() - 1).getGrabDownDepth();

                //剔除下抓深度为负的数据
                for (int i = detailBeans.size() - 1; i >= 0; i--) {
                    if (detailBeans.get(i).getGrabDownDepth() < 0) {
                        detailBeans.remove(i);
                    }
                }

                for (int i = 0; i < detailBeans.size(); i++) {
                    if (Math.abs(detailBeans.get(i).getOffsetX()) > mMaxOffsetX) {
                        mMaxOffsetX = Math.abs(detailBeans.get(i).getOffsetX());
                    }
                    if (Math.abs(detailBeans.get(i).getOffsetY()) > mMaxOffsetY) {
                        mMaxOffsetY = Math.abs(detailBeans.get(i).getOffsetY());
                    }

                    CurvePointBean curvePointX = new CurvePointBean();
                    curvePointX.setDeep((float) detailBeans.get(i).getGrabDownDepth());
                    curvePointX.setX((float) (detailBeans.get(i).getOffsetX() * 10));
                    mDataX.add(curvePointX);

                    CurvePointBean curvePointY = new CurvePointBean();
                    curvePointY.setDeep((float) detailBeans.get(i).getGrabDownDepth());
                    curvePointY.setX((float) (detailBeans.get(i).getOffsetY() * 10));
                    mDataY.add(curvePointY);
                }

                // Here the labels show the raw maxima with a cm suffix, although the curve points
                // were still scaled by ten.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //x,y最大偏心
                        tv_max_offset_x_value.setText(NumberUtils.reservedNDecimal(2, mMaxOffsetX) + "cm");
                        tv_max_offset_y_value.setText(NumberUtils.reservedNDecimal(2,mMaxOffsetY) + "cm");
                        //x,y偏心在矩形里面图例表示
                        maximumOffsetProjectionView.refreshBean(mMaxOffsetX, mMaxOffsetY);
                        // 设置成槽深度
                        tv_deep_value.setText(NumberUtils.reservedNDecimal(2, mMaxDeep) + "m");
                        //最大偏移
                        curveViewX.setMaxXOffset(mMaxOffsetX);
                        curveViewY.setMaxXOffset(mMaxOffsetY);
                        // 设置最大深度和最小深度
                        curveViewX.setMaxMinHeight(mMaxDeep, mMinDeep);
                        curveViewY.setMaxMinHeight(mMaxDeep, mMinDeep);
                        curveViewX.refreshBean(mDataX, true);
                        curveViewY.refreshBean(mDataY, false);
                    }
                });
            }
        }).start();
    }

    @Override
    public void showLxqzdSlotHistory(List<LxqzdSlotBean> slotBeans) {
        // This takes the slot whose start time matches the slot received on launch; if none
        // matches, nothing is updated.
        LxqzdSlotBean current = null;
        // The launch slotBean must be non-null here, since each entry is compared with its start
        // time.
        for (LxqzdSlotBean bean : slotBeans) {
            // Start times are compared by value with equals; the first entry with the same start
            // wins.
            if (slotBean.getStartTime().equals(bean.getStartTime())) {
                current = bean;
                break;
            }
        }
        if (current == null) {
            return;
        }
        tv_starttime_value.setText(sdf.format(current.getStartTime()));
        tv_endtime_value.setText(sdf.format(current.getEndTime()));
        long workTime = current.getEndTime() - current.getStartTime();
        tv_work_time_value.setText(TimeUtils.formatDateTimeHourMinuteSecond(workTime / 1000));
        actualTimeEndTime = current.getEndTime();
        // Fetches detail again with the launch slot's start and identifiers but the refreshed end
        // time, so the curves are redrawn through showLxqzdSlotDetail.
        mPresenter.fetchLxqzdSlotDetail(macNo, slotBean.getProjects(), slotBean.getSlotNo(),
                com.blankj.utilcode.util.TimeUtils.date2String(new Date(slotBean.getStartTime()), "yyyyMMdd HH:mm:ss"),
                com.blankj.utilcode.util.TimeUtils.date2String(new Date(actualTimeEndTime), "yyyyMMdd HH:mm:ss"));
    }

    @Override
    public void showSlxSlotHistory(List<SlxSlotBean> slxSlotBeans) {
        // The presenter's error path hands over null.
        if (slxSlotBeans == null) {
            return;
        }
        SlxSlotBean current = null;
        for (SlxSlotBean bean : slxSlotBeans) {
            if (slxSlotBean.getStartTime().equals(bean.getStartTime())) {
                current = bean;
                break;
            }
        }
        if (current == null) {
            return;
        }
        tv_starttime_value.setText(sdf.format(current.getStartTime()));
        tv_endtime_value.setText(sdf.format(current.getEndTime()));
        long workTime = current.getEndTime() - current.getStartTime();
        tv_work_time_value.setText(TimeUtils.formatDateTimeHourMinuteSecond(workTime / 1000));
        actualTimeEndTime = current.getEndTime();
        // Same refetch for style 14, keyed by the launch slot's report id with dashed date
        // formats.
        mPresenter.fetchSlxSlotDetail(macNo, slxSlotBean.getReportId(),
                com.blankj.utilcode.util.TimeUtils.date2String(new Date(slxSlotBean.getStartTime()), "yyyy-MM-dd HH:mm:ss"),
                com.blankj.utilcode.util.TimeUtils.date2String(new Date(actualTimeEndTime), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void setPresenter(GroovingCurveDetailContract.Presenter presenter) {
        // Replaces the presenter created in initData.
        mPresenter = presenter;
    }

    private void saveImg() {
        Bitmap bmScreenshot;
        // Captures the whole report content, not just the part of the scroll view on screen.
        bmScreenshot = shotScrollView(sv_report);
        // The title carries the current time to the second, so two saves in the same second get
        // the same title.
        String name = "report" + "-" + com.blankj.utilcode.util.TimeUtils.date2String(new Date(), "yyyyMMddHHmmss");
        // insertImage writes the bitmap into the shared image collection under that title with an
        // empty description.
        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bmScreenshot, name, "");
        // Sends a media-scanner broadcast for the external images content URI.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        sendBroadcast(intent);
        ToastUtils.showLong("保存相册成功！");
    }

    public static Bitmap shotScrollView(ScrollView scrollView) {
        int h = 0;
        // Adds up the children's heights so the bitmap covers the full scrolled content; each
        // child's background is set to white and stays white after the capture.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // RGB_565 uses 2 bytes per pixel, e.g. 1080 x 4000 needs about 8.6 MB; a zero width or
        // height makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;

    }
}

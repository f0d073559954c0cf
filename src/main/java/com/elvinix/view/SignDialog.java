/*
 * Shows a sign-in reward popup as soon as it is constructed, replacing the dialog's content with a
 * custom layout over a background drawable. After construction the caller attaches click handlers
 * to the close button and the draw-now view, writes the point and draw counts, and calls dismiss
 * to close it. The draw count decides whether the three draw-related views appear at all.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.util.StringUtils;

public class SignDialog {

    private AlertDialog ad;

    private Context     mContext;
    private Button      btClose;

    private LinearLayout ll_add_lucky_draw;
    private LinearLayout ll_lucky_draw_notice;

    private LinearLayout tv_lucky_draw_now;
    private TextView     tv_add_point;
    private TextView     tv_add_lucky_draw;



    public SignDialog(Context context) {

        mContext = context;

        // The dialog is shown before the layout is set so that the AlertDialog has already built
        // its default content; the custom layout set afterwards then replaces it instead of being
        // overwritten.
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        Window window = ad.getWindow();

        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_sign_dialog);

        btClose = window.findViewById(R.id.bt_close);

        tv_add_point = window.findViewById(R.id.tv_add_point);

        tv_add_lucky_draw = window.findViewById(R.id.tv_add_lucky_draw);

        ll_add_lucky_draw = window.findViewById(R.id.ll_add_lucky_draw);
        tv_lucky_draw_now = window.findViewById(R.id.tv_lucky_draw_now);
        ll_lucky_draw_notice = window.findViewById(R.id.ll_lucky_draw_notice);
    }

    public void setNegative(View.OnClickListener onClickListener) {
        btClose.setOnClickListener(onClickListener);
    }

    public void setLuckDrawNow(View.OnClickListener onClickListener) {
        tv_lucky_draw_now.setOnClickListener(onClickListener);
    }

    /**
     * The text is the count with a plus sign in front, so "5" shows "+5".
     */
    public void setPoint(String count) {
        tv_add_point.setText("+" + count);
    }


    /**
     * The text is always written first, and then visibility follows the same value: null, empty
     * (as StringUtils.isEmpty judges it) or exactly "0" hides all three draw views, while anything
     * else shows them, including "00" or "-1".
     */
    public void setLuckyDrawCount(String count) {
        tv_add_lucky_draw.setText("+" + count);
        if (StringUtils.isEmpty(count) || "0".equals(count)) {
            ll_add_lucky_draw.setVisibility(View.GONE);
            ll_lucky_draw_notice.setVisibility(View.GONE);
            tv_lucky_draw_now.setVisibility(View.GONE);
        } else {
            ll_add_lucky_draw.setVisibility(View.VISIBLE);
            ll_lucky_draw_notice.setVisibility(View.VISIBLE);
            tv_lucky_draw_now.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        ad.dismiss();
    }
}

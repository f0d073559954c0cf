/*
 * Shows a modal dialog with three toggleable interest tiles and a confirm button, and reports the
 * chosen interest ids to a listener. The caller's list entries at indices 0, 1 and 2 back the
 * three tiles; the constructor seeds each entry's selected flag and icon from its boolean
 * arguments, and each tile tap flips the matching boolean, the entry's flag and the icon together.
 * Confirm reads the entries' flags to build the id string handed to onCommitSelection; neither
 * confirm nor close dismisses the dialog, so the caller drives dismiss().
 */
package com.elvinix.homemenu.forum2020.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.homemenu.forum2020.home.bean.InterestBean;
import com.elvinix.util.ToastUtils;

import java.util.List;

public class SelectContentDialog {
    private AlertDialog ad;
    private Button btClose;
    private Context mContext;
    private List<InterestBean> interestData;
    /**
     * Mirror the selected flags of list entries 0, 1 and 2; the confirm check reads these
     * booleans, while the id string is built from the entries themselves.
     */
    private boolean isDiggerSelected;
    private boolean isPileSelected;
    private boolean isLoaderSelected;
    private ImageView iv_select_digger;
    private ImageView iv_select_pile;
    private ImageView iv_select_loader;
    private TextView tv_confirm;
    private FrameLayout fl_digger;
    private FrameLayout fl_pile;
    private FrameLayout fl_loader;
    private OnItemClickListener mListener;

    public SelectContentDialog(Context context, List<InterestBean> interestList, boolean selectDigger, boolean selectPile, boolean selectLoader) {
        mContext = context;
        ad = new AlertDialog.Builder(context).create();
        // Shown before setContentView so the AlertDialog's own layout, installed on first show,
        // does not replace the custom view.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_select_content_dialog);
        this.interestData = interestList;
        this.isDiggerSelected = selectDigger;
        this.isPileSelected = selectPile;
        this.isLoaderSelected = selectLoader;
        // The list must hold at least three entries or get throws IndexOutOfBoundsException; the
        // entries are the caller's own objects, so these writes and later tile taps change the
        // caller's data even if the dialog is closed without confirming.
        interestList.get(0).setSelected(this.isDiggerSelected);
        interestList.get(1).setSelected(this.isPileSelected);
        interestList.get(2).setSelected(this.isLoaderSelected);
        btClose = window.findViewById(R.id.bt_close);
        fl_digger = window.findViewById(R.id.fl_digger);
        fl_pile = window.findViewById(R.id.fl_pile);
        fl_loader = window.findViewById(R.id.fl_loader);
        tv_confirm = window.findViewById(R.id.tv_confirm);
        iv_select_digger = window.findViewById(R.id.iv_select_digger);
        iv_select_pile = window.findViewById(R.id.iv_select_pile);
        iv_select_loader = window.findViewById(R.id.iv_select_loader);
        // Sync each tile's icon with its starting flag; the click handlers below repeat the same
        // mapping after each toggle.
        if (this.isDiggerSelected) {
            iv_select_digger.setImageResource(R.mipmap.ic_collect_selected);
        } else {
            iv_select_digger.setImageResource(R.mipmap.ic_collect_unselect);
        }
        if (this.isPileSelected) {
            iv_select_pile.setImageResource(R.mipmap.ic_collect_selected);
        } else {
            iv_select_pile.setImageResource(R.mipmap.ic_collect_unselect);
        }
        if (this.isLoaderSelected) {
            iv_select_loader.setImageResource(R.mipmap.ic_collect_selected);
        } else {
            iv_select_loader.setImageResource(R.mipmap.ic_collect_unselect);
        }
        fl_digger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boolean, the list entry and the icon are updated together so the confirm
                // check, the id string and the screen stay in agreement.
                isDiggerSelected = !isDiggerSelected;
                interestData.get(0).setSelected(isDiggerSelected);
                if (isDiggerSelected) {
                    iv_select_digger.setImageResource(R.mipmap.ic_collect_selected);
                } else {
                    iv_select_digger.setImageResource(R.mipmap.ic_collect_unselect);
                }
            }
        });
        fl_pile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPileSelected = !isPileSelected;
                interestData.get(1).setSelected(isPileSelected);
                if (isPileSelected) {
                    iv_select_pile.setImageResource(R.mipmap.ic_collect_selected);
                } else {
                    iv_select_pile.setImageResource(R.mipmap.ic_collect_unselect);
                }
            }
        });
        fl_loader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isLoaderSelected = !isLoaderSelected;
                interestData.get(2).setSelected(isLoaderSelected);
                if (isLoaderSelected) {
                    iv_select_loader.setImageResource(R.mipmap.ic_collect_selected);
                } else {
                    iv_select_loader.setImageResource(R.mipmap.ic_collect_unselect);
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, confirm does nothing at all, not even the toast below.
                if (mListener != null) {
                    if (isDiggerSelected || isPileSelected || isLoaderSelected) {
                        // comma-separated ids of the selected interests
                        String interestIdStr = "";
                        // Scans the whole list, so any entry past index 2 that was already marked
                        // selected is included too; for selected entries 0 and 2 with ids 5 and 9
                        // the result is "5,9", with no leading comma because the first id is
                        // appended bare.
                        for (int i = 0; i < interestData.size(); i++) {
                            if (interestData.get(i).isSelected()) {
                                if (interestIdStr.length() > 0) {
                                    interestIdStr = interestIdStr + "," + interestData.get(i).getInterestId();
                                } else {
                                    interestIdStr = interestIdStr + interestData.get(i).getInterestId();
                                }
                            }
                        }
                        mListener.onCommitSelection(view, interestIdStr);
                    } else {
                        // Shown when none of the three tiles is selected; the listener is not
                        // called.
                        ToastUtils.show("请选择您感兴趣的内容！");
                    }
                }
            }
        });
    }

    public void setNegative(View.OnClickListener listener) {
        btClose.setOnClickListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void dismiss() {
        ad.dismiss();
    }

    public interface OnItemClickListener {
        void onCommitSelection(View v, String interestIds);
    }
}

/*
 * Builds the app's dialogs entirely in code, with no layout files. The three public option dialogs
 * pass their two labels to createBottomDialog, which stacks rows from createOption and hands the
 * column to setBottomContent to pin it full width at the bottom of the screen. PlaceOrderDialog
 * builds a spec radio list, a quantity stepper and a confirm button. On confirm it writes the
 * chosen quantity into the selected spec bean, then passes that bean to the listener. The show and
 * progress helpers only guard their calls against null, finishing or already-showing states.
 */
package com.elvinix.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvinix.homemenu.market.bean.GoodsInfoBean;
import com.elvinix.view.ProgressDialog;

import java.util.List;

/**
 * 应用里的通用对话框：底部选项框、商品规格框和加载框
 */
public class DialogUtils {

    /**
     * 底部两项选择框的回调：第一项 takephotoBtnClicked，第二项 imageboxClicked
     */
    public interface TakeImageDialogClickListener {
        void takephotoBtnClicked();

        void imageboxClicked();
    }

    /**
     * 商品规格框的回调，收到的规格已带上选择的数量
     */
    public interface TakeSpecModelClickListener {
        void addCar(GoodsInfoBean.SpecesBean bean);

        void buy(GoodsInfoBean.SpecesBean bean);
    }

    /**
     * 页面还在时显示对话框
     */
    public static void showDialog(Dialog dialog, Activity activity) {
        // A null dialog or activity, or an activity that is already finishing, leaves the dialog
        // unshown and raises nothing.
        if (dialog != null && activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 显示加载框并设置文字。ProgressDialog 的文字框在第一次 show 时才创建，所以先 show 再设置。
     */
    public static void showSimpleProgressDialog(ProgressDialog progressDialog, int msgId) {
        if (progressDialog == null) {
            return;
        }
        // Skipping show on a visible dialog still lets the message below update, so a second call
        // just swaps the text on the open dialog.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // msgId is a string resource id, resolved through the dialog's own context.
        progressDialog.setMessage(progressDialog.getContext().getString(msgId));
    }

    public static void closeProgressDialog(ProgressDialog progressDialog) {
        // Only a dialog that is actually showing is dismissed; a null or hidden one is ignored.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 拨打方式：隐私号拨打（takephotoBtnClicked）或 4008 热线拨打（imageboxClicked）
     */
    public static Dialog GetSelectCallTypeDialog(Context context, TakeImageDialogClickListener listener) {
        return createBottomDialog(context, "隐私号拨打", "4008热线拨打", listener);
    }

    /**
     * AR 专家授权：手机授权（takephotoBtnClicked）或眼镜授权（imageboxClicked）
     */
    public static Dialog GetARAuthDialog(Context context, TakeImageDialogClickListener listener) {
        return createBottomDialog(context, "手机授权", "眼镜授权", listener);
    }

    /**
     * 拍摄（takephotoBtnClicked）或从相册选择（imageboxClicked）
     */
    public static Dialog GetTakeImageDialog(Context context, TakeImageDialogClickListener listener) {
        return createBottomDialog(context, "拍摄", "从相册选择", listener);
    }

    /**
     * 底部选项框：两个选项和取消。点选项先关闭对话框再回调。
     */
    private static Dialog createBottomDialog(Context context, String first, String second, TakeImageDialogClickListener listener) {
        // Each click lambda below captures this dialog, so every row can close the dialog it
        // belongs to.
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // The first label always maps to takephotoBtnClicked and the second to imageboxClicked,
        // whatever the labels say. The listener is called without a null check, so a null listener
        // fails only when an option is tapped.
        root.addView(createOption(context, first, v -> {
            dialog.dismiss();
            listener.takephotoBtnClicked();
        }));
        root.addView(createOption(context, second, v -> {
            dialog.dismiss();
            listener.imageboxClicked();
        }));
        // Cancel only closes the dialog; neither callback runs.
        root.addView(createOption(context, "取消", v -> dialog.dismiss()));

        setBottomContent(dialog, root);
        return dialog;
    }

    private static TextView createOption(Context context, String text, View.OnClickListener listener) {
        TextView option = new TextView(context);
        option.setText(text);
        option.setTextSize(16);
        option.setTextColor(Color.BLACK);
        option.setGravity(Gravity.CENTER);
        // The padding is vertical only and the row is full width, so the whole width of each row
        // can be tapped.
        int padding = UIUtils.dip2px(context, 14);
        option.setPadding(0, padding, 0, padding);
        option.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        option.setOnClickListener(listener);
        return option;
    }

    /**
     * 内容铺满屏幕宽度，显示在底部
     */
    private static void setBottomContent(Dialog dialog, View content) {
        // The no-title feature has to be requested before setContentView adds content, or Android
        // rejects the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // A transparent window background leaves the white root as the only visible surface.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Width matches the screen once content is attached, and WRAP_CONTENT height keeps the
        // sheet as tall as its rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 商品规格框：选规格和数量后加入购物车（type 1）或立即购买（type 2）。
     * 默认选中第一个规格，数量从 1 开始，最少为 1。确认后不关闭对话框，由页面关闭。
     */
    public static Dialog PlaceOrderDialog(Context context, GoodsInfoBean infoBean, int type, TakeSpecModelClickListener listener) {
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = UIUtils.dip2px(context, 15);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(StringUtils.checkEmpty(infoBean.getTitle()));
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        root.addView(title);

        TextView specLabel = new TextView(context);
        specLabel.setText("规格");
        specLabel.setPadding(0, padding, 0, 0);
        root.addView(specLabel);

        // A null spec list leaves the radio group empty; confirm then finds nothing checked and
        // shows the toast instead of calling back.
        List<GoodsInfoBean.SpecesBean> specList = infoBean.getSpeces();
        RadioGroup specGroup = new RadioGroup(context);
        specGroup.setOrientation(RadioGroup.VERTICAL);
        if (specList != null) {
            for (int i = 0; i < specList.size(); i++) {
                GoodsInfoBean.SpecesBean spec = specList.get(i);
                RadioButton button = new RadioButton(context);
                // A spec that is not text is shown as "默认", as the checkout page names it.
                String specName = spec.getSpeces() instanceof String && !"".equals(spec.getSpeces())
                        ? (String) spec.getSpeces() : "默认";
                // The label is the name, two spaces, then the price as getPrice returns it.
                button.setText(specName + "  " + spec.getPrice());
                // Each button gets a generated id because RadioGroup checks and reports buttons by
                // id. The tag holds the index into specList that confirm reads back.
                button.setId(View.generateViewId());
                button.setTag(i);
                specGroup.addView(button);
                // Only the first spec is pre-checked, so whenever there is at least one spec,
                // confirm starts with a selection.
                if (i == 0) {
                    specGroup.check(button.getId());
                }
            }
        }
        root.addView(specGroup);

        LinearLayout countRow = new LinearLayout(context);
        countRow.setOrientation(LinearLayout.HORIZONTAL);
        countRow.setGravity(Gravity.CENTER_VERTICAL);
        countRow.setPadding(0, padding, 0, padding);
        TextView countLabel = new TextView(context);
        countLabel.setText("数量");
        // Zero width with weight 1 lets the label take the leftover space, which pushes the
        // stepper to the right edge.
        countLabel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView minus = new TextView(context);
        minus.setText("－");
        minus.setTextSize(18);
        TextView count = new TextView(context);
        count.setText("1");
        count.setPadding(padding, 0, padding, 0);
        TextView plus = new TextView(context);
        plus.setText("＋");
        plus.setTextSize(18);
        minus.setOnClickListener(v -> {
            // The count text is only ever written by these handlers, so it always parses. Minus
            // stops at 1: from 2 it goes to 1, and from 1 it stays at 1.
            int n = Integer.parseInt(count.getText().toString());
            if (n > 1) {
                count.setText(String.valueOf(n - 1));
            }
        });
        // Plus has no upper bound; each tap adds one to the current text.
        plus.setOnClickListener(v -> count.setText(String.valueOf(Integer.parseInt(count.getText().toString()) + 1)));
        countRow.addView(countLabel);
        countRow.addView(minus);
        countRow.addView(count);
        countRow.addView(plus);
        root.addView(countRow);

        TextView confirm = new TextView(context);
        // Any type other than 1 gets the buy label here and the buy callback below.
        confirm.setText(type == 1 ? "加入购物车" : "立即购买");
        confirm.setTextSize(16);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Color.RED);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, padding, 0, padding);
        confirm.setOnClickListener(v -> {
            // With no button checked, the id is -1 and findViewById returns null, which the next
            // check turns into the toast.
            View checked = specGroup.findViewById(specGroup.getCheckedRadioButtonId());
            if (checked == null) {
                ToastUtils.show("请选择规格");
                return;
            }
            // The tag index points back into specList, so the listener receives the bean held in
            // that list with its count overwritten, and the count stays on that bean afterwards.
            // Example: picking the second spec with quantity 3 sets count 3 on specList.get(1).
            GoodsInfoBean.SpecesBean spec = specList.get((Integer) checked.getTag());
            spec.setCount(Integer.parseInt(count.getText().toString()));
            if (type == 1) {
                listener.addCar(spec);
            } else {
                listener.buy(spec);
            }
        });
        root.addView(confirm);

        setBottomContent(dialog, root);
        return dialog;
    }
}

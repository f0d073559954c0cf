/*
 * Abstract fragment base that builds its view through subclass hooks, shows a wait dialog, reports
 * page and fragment lifecycle events to analytics, and wraps runtime permission requests.
 * onCreateView stores the context, application, inflater and container, creates the wait dialog,
 * then calls initView, initData and setListener in that order. After the hooks it requires
 * contentView to be set. Progress show and hide go through one Handler and share the message id
 * field. The permission helpers pass their outcome to a PermissionCallBack, and a rationale dialog
 * can run one of them again by code.
 */
package com.elvinix.base;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.config.EVIApplication;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.permission.PermissionInterceptor;
import com.elvinix.view.ProgressDialog;
import com.elvinix.view.WarningDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Subclasses implement the three hooks and must call setContentView in one of them. Clicks routed
 * to onClick here only run the tracking calls, so any real click logic has to come from an
 * override.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * This is the host activity as it was when onCreateView ran. It stays null until then.
     */
    protected Context mContext;

    protected EVIApplication mApplication;

    protected LayoutInflater mInflater;

    /**
     * This is the parent that was passed to onCreateView, and it may be null. It is only used to
     * give inflated layouts their layout params.
     */
    protected ViewGroup container;

    protected View contentView;
    // 耗时
    protected ProgressDialog mWaitProgressDialog;

    /**
     * The handler reads this id when it processes the message, not when the message is posted.
     */
    private int mProgressMsgId;

    /**
     * Holds the rationale dialog so that a second call can see whether one is already showing.
     */
    private WarningDialog dialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // These fields are assigned before the hooks run, so initView, initData and setListener
        // can use mContext, mInflater and container.
        mApplication = EVIApplication.getInstance();
        mContext = getActivity();
        mInflater = inflater;
        this.container = container;

        // The dialog is created before the hooks so that they can already call showProgressDialog.
        mWaitProgressDialog = new ProgressDialog(getActivity());
        // initView is expected to set contentView. The check only runs after all three hooks, so
        // setting it in any of them passes.
        initView();
        initData();
        setListener();
        // Validate that we have a containerView set in setContentView()
        validateContainer();
        return contentView;
    }



    /**
     * Makes view creation fail straight away, instead of returning a null view, when no hook
     * called setContentView.
     */
    private void validateContainer() {
        if (contentView == null) {
            throw new IllegalStateException("Please setContentView() at first");
        }
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * This needs mInflater, so it only works from onCreateView onward. It passes attachToRoot
     * false because the returned view is attached by the fragment system, not here.
     */
    public void setContentView(int layoutResID) {
        this.contentView = mInflater.inflate(layoutResID, container, false);
    }

    @Override
    public void onClick(View v) {
        // Only the tracing enter and exit calls and the click tracking run here. The finally block
        // keeps the exit and tracking calls paired with the enter call.
        com.dynatrace.android.callback.Callback.onClick_enter(v);
        try {
        } finally {
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Looks the id up in contentView, so it fails if setContentView has not run yet, and it
     * returns null when the id is not in that layout.
     */
    protected <T extends View> T getView(int intResID) {
        return contentView.findViewById(intResID);
    }

    /**
     * True only while an activity is attached and not finishing. This is a check to make before
     * touching the UI from a late callback.
     */
    protected final boolean isActExist() {
        return null != getActivity() && false == getActivity().isFinishing();
    }

    protected abstract void setListener();

    protected abstract void initView();

    protected abstract void initData();

    // what: 0 = show progress dialog, 1 = hide progress dialog
    private Handler baseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any what value other than 0 or 1 is ignored.
            switch (msg.what) {
                case 0:
                    DialogUtils.showSimpleProgressDialog(mWaitProgressDialog, mProgressMsgId);
                    break;
                case 1:
                    DialogUtils.closeProgressDialog(mWaitProgressDialog);
                    break;
            }
        }
    };

    /**
     * The no-argument Handler is bound to the looper of the thread that constructed the fragment,
     * so the dialog is shown there whatever thread calls this. Because the id is read when the
     * message is handled, showProgressDialog(A) followed by showProgressDialog(B) before either is
     * handled shows B both times.
     */
    public void showProgressDialog(int messageId) {
        mProgressMsgId = messageId;
        baseHandler.sendEmptyMessage(0);
    }

    /**
     * Uses R.string.nil as the message id.
     */
    public void showProgressDialog() {
        mProgressMsgId = R.string.nil;
        baseHandler.sendEmptyMessage(0);
    }

    public void hideProgressDialog() {
        // Messages are handled in order, so a hide posted after a show closes the dialog after it
        // has been shown.
        baseHandler.sendEmptyMessage(1);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Page timing is reported only when EVIUtils.isFirstEnter returns false. The page name is
        // the runtime simple class name, so each subclass reports under its own name.
        if(false == EVIUtils.isFirstEnter(mContext)){
            StatService.onPageEnd(getContext(), getClass().getSimpleName());
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the same first-enter condition and page name as onPause, so the start and end
        // events pair up.
        if(false == EVIUtils.isFirstEnter(mContext)){
            StatService.onPageStart(getContext(), getClass().getSimpleName());
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so it does not outlive the fragment.
        if (mWaitProgressDialog != null && mWaitProgressDialog.isShowing()) {
            mWaitProgressDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the ones after it forward the lifecycle change to the fragment
        // tracking helper after the superclass call.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 读取手机状态权限
     * @param callBack 授权回调
     */
    protected void requestReadPhoneStatePermissions(PermissionCallBack callBack) {
        // Asks for a single permission through XXPermissions, with PermissionInterceptor applied
        // to the request. callBack may be null, in which case the result is dropped.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // When only some of the requested permissions are granted, this callback
                        // passes nothing on.
                        if (!all) {
                            return;
                        }
                        if (callBack != null) {
                            callBack.onGranted(permissions, all);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The library's never flag is passed on as doNotAskAgain.
                        if (callBack != null) {
                            callBack.onDenied(permissions, never);
                        }
                    }
                });
    }

    /**
     * 位置权限
     * @param callBack 授权回调
     */
    protected void requestLocalPermissions(PermissionCallBack callBack) {
        // Requests coarse, fine and background location together. onGranted only forwards when
        // every one of the three is granted.
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .permission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        if (callBack != null) {
                            callBack.onGranted(permissions, all);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (callBack != null) {
                            callBack.onDenied(permissions, never);
                        }
                    }
                });
    }


    /**
     * 存储权限
     * @param callBack 授权回调
     */
    protected void requestStoragePermissions(PermissionCallBack callBack) {
        // Requests five media and storage permissions together. As in the other helpers, the
        // callback is told of a grant only when all of them are granted.
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.READ_MEDIA_VIDEO)
                .permission(Permission.READ_MEDIA_AUDIO)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .permission(Permission.READ_MEDIA_VISUAL_USER_SELECTED)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        if (callBack != null) {
                            callBack.onGranted(permissions, all);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (callBack != null) {
                            callBack.onDenied(permissions, never);
                        }
                    }
                });
    }


    /**
     * 相机权限
     * @param callBack 授权回调
     */
    protected void requestCameraPermissions(PermissionCallBack callBack) {
        // Camera request with the same all-or-nothing forwarding of grants.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        if (callBack != null) {
                            callBack.onGranted(permissions, all);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (callBack != null) {
                            callBack.onDenied(permissions, never);
                        }
                    }
                });
    }


    /**
     * 录音权限
     * @param callBack 授权回调
     */
    protected void requestAudioPermissions(PermissionCallBack callBack) {
        // Audio recording request with the same all-or-nothing forwarding of grants.
        XXPermissions.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        if (callBack != null) {
                            callBack.onGranted(permissions, all);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (callBack != null) {
                            callBack.onDenied(permissions, never);
                        }
                    }
                });
    }



    /**
     * code: 0 位置, 1 存储, 2 相机, 3 手机状态, 4 录音
     */
    protected void showRequestPermissionRationale(String content, int code) {
        // 如果对话框已存在，且正在显示就不显示了
        if (null != dialog && dialog.isShowing()) {
            // Returns without building a second dialog while the current one is showing.
            return;
        }

        // Each call builds a new dialog and replaces the stored reference.
        dialog = new WarningDialog(getActivity());

        dialog.setTitle(R.string.sa_p_title);
        dialog.setContent(content);
        dialog.setPositive(getResources().getString(R.string.common_confirm),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        com.dynatrace.android.callback.Callback.onClick_enter(v);
                        try {
                            dialog.dismiss();
                            // Confirm dismisses the dialog, then runs the matching request again
                            // with a null callback, so the result of that second request reaches
                            // no PermissionCallBack.
                            if(code == 3){
                                requestReadPhoneStatePermissions(null);
                            }else if(code == 0){
                                requestLocalPermissions(null);
                            }else if(code == 1){
                                requestStoragePermissions(null);
                            }else if(code == 2){
                                requestCameraPermissions(null);
                            }else if(code == 4){
                                // Any code other than 0 to 4 only dismisses the dialog.
                                requestAudioPermissions(null);
                            }
                        } finally {
                            com.dynatrace.android.callback.Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });
        dialog.setNegative(getResources().getString(R.string.common_cancel),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        com.dynatrace.android.callback.Callback.onClick_enter(v);
                        try {
                            // Cancel only dismisses the dialog and requests nothing.
                            dialog.dismiss();
                        } finally {
                            com.dynatrace.android.callback.Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });
    }


    /**
     * Receives the outcome of the permission helpers. onGranted is called only when all requested
     * permissions were granted.
     */
    public interface PermissionCallBack{

        void onGranted(List<String> permissions, boolean all);

        /**
         * doNotAskAgain carries the library's never flag from the denial.
         */
        void onDenied(List<String> permissions, boolean doNotAskAgain);


    }
}

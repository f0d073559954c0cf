/*
 * Shows a paged, pull-to-refresh list of the current user's machines for one machine class, given
 * through the fragment arguments. Every load goes through the presenter with a user code, the
 * class as a string, a page number and a page size, and the presenter answers through the show*
 * callbacks. showUserMachine replaces the list on page 1, appends to it on later pages, and turns
 * load more off when a page comes back short. setlazyLoad reloads page 1 on resume and after a
 * show/hide or unfollow succeeds, but only once initView has run and the fragment is visible.
 * Class 1 also shows an apply button and asks for lock authority and device permissions, while
 * class 3 shows a toolbar icon.
 */
package com.elvinix.memenu.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.adapter.MineDeviceAdapter;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.memenu.device.bean.BatchCancelRequestBean;
import com.elvinix.memenu.device.bean.DevicePermissionBean;
import com.elvinix.memenu.device.bean.MachineListBean;
import com.elvinix.memenu.device.machinelock.MachineLockActivity;
import com.elvinix.memenu.device.remark.DeviceRemarkActivity;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.SwipeItemLayout;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class DeviceListFragment extends BaseLazyFragment implements MineDeviceContract.View {
    private RecyclerView listView;

    private MaterialRefreshLayout refreshLayout;
    private List<MachineListBean> dataList;
    private MineDeviceAdapter adapter;
    private MineDeviceContract.Presenter mPresenter;
    private String userCode;

    /**
     * Set to true only at the end of initView. Until then setlazyLoad does nothing, because the
     * views and mPresenter do not exist yet.
     */
    private boolean isPrepared;

    /**
     * Read in onCreate and never changed afterwards. It is sent with every fetch, and it decides
     * the apply button (class 1), the permission fetches (class 1) and the toolbar icon (class 3).
     */
    private int macClass = 0;
    private TextView tv_apply_device;
    /**
     * Page number, starting at 1. It is reset to 1 on refresh and on lazy load, and raised by one
     * on load more. showUserMachine checks whether it equals 1 to decide between replacing the
     * list and appending to it.
     */
    private int rowStar = 1;
    /**
     * A page with any size other than this turns load more off.
     */
    private int pageSize = 10;
    private boolean isTvToolbarRightShow = false;

    /**
     * Stores the class in the arguments Bundle, which onCreate reads back. Build the fragment
     * through this factory, because a fragment without arguments has no Bundle for onCreate to
     * read.
     */
    public static final DeviceListFragment Instance(int macclass) {
        DeviceListFragment f = new DeviceListFragment();
        Bundle args = new Bundle(1);
        args.putInt("macClass", macclass);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取Activity传递过来的参数
        macClass = getArguments().getInt("macClass");
        // This flag is only applied later, inside showUserMachine, once a load succeeds.
        if (macClass == 3) {
            isTvToolbarRightShow = true;
        } else {
            isTvToolbarRightShow = false;
        }
        LogUtils.e("macclass->" + macClass);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_device_list);
        tv_apply_device = (TextView) getView(R.id.tv_apply_device);
        listView = (RecyclerView) getView(R.id.mineDevice_listview);
        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        refreshLayout.setLoadMore(true);
        isPrepared = true;
        // Built here, after the views exist. setPresenter can replace it later.
        mPresenter = new MineDevicePresenter(this, ModelRepository_V3.getInstance());
        listView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, if setlazyLoad's guards allow it.
        setlazyLoad();
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        // The adapter starts on this list. Page 1 results later hand it a new list through
        // setDataList.
        adapter = new MineDeviceAdapter(getActivity(), dataList, macClass);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        userCode = (String) Hawk.get("uniquecode");
        tv_apply_device.setVisibility(View.GONE);
        if (macClass == 1) {
            tv_apply_device.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new MineDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, MachineListBean data) {
                Intent intent = new Intent(getActivity(), DeviceRemarkActivity.class);
                // Passing a bean as an extra only compiles if MachineListBean is Serializable or
                // Parcelable.
                intent.putExtra("data", data);
                intent.putExtra("macClass", macClass);
                startActivity(intent);
            }

            @Override
            public void onMachineLockClick(View v, int position, MachineListBean data) {
                Intent intent = new Intent(getActivity(), MachineLockActivity.class);
                intent.putExtra("deviceNo", data.getSerialno());
                intent.putExtra("deviceNick", data.getMachine_nick_name());
                startActivity(intent);
            }

            @Override
            public void onDeviceNoLongClick(View v, int position, MachineListBean data) {
                ToastUtils.show("机号已复制");
                // The toast appears before the serial number is copied to the clipboard.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
//创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clip = ClipData.newPlainText("Label", data.getSerialno());
//把数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clip);
            }

            @Override
            public void onDeviceShowClick(View v, int position, MachineListBean data) {
                mPresenter.fetchHideOrShowMachine(data.getSerialno(), data.getMacclass(), 1);
            }

            @Override
            public void onDeviceUserInfoClick(View v, int position, MachineListBean data) {
                // The three uni-app pages here and below get the row's serial number as the
                // deviceNo or deviceNos query value.
                UniAppManager.getInstance().showUniApp("pages/device/deviceUsers?deviceNo=" + data.getSerialno(), null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());
            }

            @Override
            public void onDeviceAuthClick(View v, int position, MachineListBean data) {
                UniAppManager.getInstance().showUniApp("pages/transfer/newTransfer?deviceNo=" + data.getSerialno(), null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());

            }

            @Override
            public void onDeviceAttentionExtendClick(View v, int position, MachineListBean data) {
                UniAppManager.getInstance().showUniApp("pages/attentionDeviceList?maxCount=5&deviceNos=" + data.getSerialno(), null, UniAppOpenIdEnum.UNI_APP_ID_VUE3_ENGINEER.getValue());
            }
        });
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh starts again from page 1. dataList.clear() empties the list the
                // adapter shares right away, before the response comes in.
                rowStar = 1;
                mPresenter.fetchUserMachine(userCode, macClass + "", rowStar, pageSize);
                dataList.clear();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page number is raised before the request, so showUserMachine treats the
                // reply as an append.
                ++rowStar;
                mPresenter.fetchUserMachine(userCode, macClass + "", rowStar, pageSize);
            }
        });
        // The fragment itself is the click listener. onClick handles the apply button.
        tv_apply_device.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_apply_device) {
            UniAppManager.getInstance().showUniApp("pages/transfer/newTransfer", null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());
        }
    }

    @Override
    public void setPresenter(MineDeviceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }


    @Override
    public void showUserMachine(HttpBeanV3<List<MachineListBean>> bean) {
        // A result of 1 counts as success. Any other result, or a null bean, goes to the page-1 or
        // later-page failure branches below.
        if (bean != null && bean.getResult() == 1) {
            if (isTvToolbarRightShow) {
                getActivity().findViewById(R.id.iv_toolbar_right).setVisibility(View.VISIBLE);
            } else {
                getActivity().findViewById(R.id.iv_toolbar_right).setVisibility(View.GONE);
            }
            // An empty page 1 hides the list and shows the null_data view. An empty later page
            // changes nothing here.
            if (null == bean.getData() || 0 >= bean.getData().size()) {
                //没有数据
                if (rowStar == 1) {
                    //空数据
                    refreshLayout.setVisibility(View.GONE);
                    getView(R.id.null_data).setVisibility(View.VISIBLE);
                }
            } else {
                // Page 1 starts a fresh list, so rows from earlier pages are dropped. For example,
                // refreshing after three pages of 10 leaves 10 rows.
                if (rowStar == 1) {
                    dataList = new ArrayList<>();
                }
                dataList.addAll(bean.getData());
                adapter.setDataList(dataList);
                refreshLayout.setVisibility(View.VISIBLE);
                getView(R.id.null_data).setVisibility(View.GONE);
                // With pageSize 10, a page of 7 rows turns load more off. A page of exactly 10
                // leaves it on, even if the next page turns out to be empty.
                if (bean.getData().size() != pageSize) {
                    refreshLayout.setLoadMore(false);
                } else {
                    refreshLayout.setLoadMore(true);
                }
            }
            //查询设备锁机权限
            if (1 == macClass) {
                mPresenter.fetchUserMachineLockAuthority(userCode);
                fetchDevicePermission(bean.getData());
            }
        } else if (rowStar == 1) {
            refreshLayout.setVisibility(View.GONE);
            getView(R.id.null_data).setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setLoadMore(false);
        }
        // Both finish calls run, so whichever spinner started this load, refresh or load more,
        // stops.
        refreshLayout.finishRefreshLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Nothing is sent for a null or empty list. The user mobile comes from login_name, or from
     * login_cloud_name if that is missing, and stays unset if neither key exists.
     */
    private void fetchDevicePermission(List<MachineListBean> data) {
        if (data != null && data.size() > 0) {
            DevicePermissionBean bean = new DevicePermissionBean();
            List<String> list = new ArrayList<>();
            for (MachineListBean machineListBean : data) {
                list.add(machineListBean.getSerialno());
            }
            bean.setSerialNoList(list);
            if (Hawk.contains("login_name")) {
                bean.setUserMobile((String) Hawk.get("login_name"));
            } else if (Hawk.contains("login_cloud_name")) {
                bean.setUserMobile((String) Hawk.get("login_cloud_name"));
            }
            mPresenter.fetchDevicePermission(bean);
        }
    }

    @Override
    public void showUserMachineLock() {
        adapter.showMachineLock(true);
    }

    @Override
    public void showCancelFocus(HttpBeanV3<Object> data) {
        if (data != null && data.getResult() == 1) {
            ToastUtils.show("取消关注成功！");
            // Reloads page 1 so the unfollowed machines drop out of the list.
            setlazyLoad();
        } else {
            ToastUtils.show("取消关注失败！");
        }
    }

    @Override
    public void showMachineSuccess() {
        setlazyLoad();
    }

    @Override
    public void showMachineContacts(List<String> watchList) {
        // Each serial number in watchList marks only the first row with a matching serial. The
        // cost is the size of watchList times the size of dataList.
        for (String serial : watchList) {
            for (int i = 0; i < dataList.size(); i++) {
                if (serial.equals(dataList.get(i).getSerialno())) {
                    dataList.get(i).setShowContacts(true);
                    break;
                }
            }
        }
        adapter.setDataList(dataList);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        // isVisible comes from the base class. The user code is read again here so a change of
        // login takes effect on the next load.
        if (isPrepared && isVisible) {
            userCode = (String) Hawk.get("uniquecode");
            rowStar = 1;
            mPresenter.fetchUserMachine(userCode, macClass + "", rowStar, pageSize);
        }
    }

    /**
     * Wraps the chosen serial numbers into one batch-cancel request and passes it to the
     * presenter.
     */
    public void fetchBatchCancelFocus(List<String> selectSerial) {
        BatchCancelRequestBean request = new BatchCancelRequestBean();
        request.setMacIds(selectSerial);
        mPresenter.fetchBatchCancelFocus(request);
    }
}

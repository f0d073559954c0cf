/*
 * Shows one account's bills in a refreshable list. It fetches them through the presenter by month
 * range, merges each page into billList sorted newest first, and uses the result to drive the
 * adapter's header and footer and the comment bar. Paging is driven by rowStart, which
 * getDateRangeData turns into a window of years. A range picked in the date dialog replaces that
 * window and keeps load-more off through customRange. The first fetch waits until the views exist
 * and the fragment is visible, and the newest bill is also used for feedback or confirm calls and
 * for the host activity's header color.
 */
package com.elvinix.me.bill.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.me.bill.account.bean.AccountBean;
import com.elvinix.me.bill.detail.BillDetailActivity;
import com.elvinix.me.bill.list.adapter.BillAdapter;
import com.elvinix.me.bill.list.bean.BillBean;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.elvinix.view.doubleDatePicker.DoubleTimeSelectDialog;
import com.orhanobut.hawk.Hawk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BillListFragment extends BaseLazyFragment implements BillListContract.View  {
    private BillListContract.Presenter mPresenter;


    private int billType;
    private AccountBean accountData;
    private RecyclerView cl_bill_list;
    private BillAdapter billAdapter;
    private List<BillBean> billList;
    private MaterialRefreshLayout mrl_refresh_view;
    private LinearLayout ll_bill_feed_back,ll_bill_confirm,ll_comment_view;
    private String plantBP, agentBP;
    private RelativeLayout rl_data_view;
    private String uid;
    private int topicId = 0;
    /**
     * One-based page index. Page 1 is the newest window of years and makes showBillList start a
     * new list; each load-more step adds one.
     */
    private int rowStart = 1;
    private boolean isPrepared;
    /**
     * Only the first showBillList sets this, so setlazyLoad fetches once; an error reply leaves it
     * false, and a later lazy-load call will fetch again.
     */
    private boolean mHasLoadedOnce;
    private DoubleTimeSelectDialog mDoubleTimeSelectDialog;
    /**
     * True while a range chosen in the dialog is on screen, which keeps load-more off in
     * showBillList until getDateRangeData clears it.
     */
    private boolean customRange;

    /**
     * Packs the four values under the keys that onCreate reads back. A fragment created without
     * these arguments gets null from getArguments in onCreate and fails there.
     */
    public static final BillListFragment Instance(int billType, AccountBean accountData, String plantBP, String agentBP) {
        BillListFragment f = new BillListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("billType", billType);
        bundle.putSerializable("accountBean", accountData);
        bundle.putString("plantBP", plantBP);
        bundle.putString("agentBP", agentBP);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Switches the agent and reloads from the first page. It needs initView and initData to have
     * run, because getDateRangeData uses the comment bar, the adapter and the presenter.
     */
    public void setAgent(String agentBP) {
        this.agentBP = agentBP;
        rowStart = 1;
        getDateRangeData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billType = getArguments().getInt("billType");
        accountData = (AccountBean) getArguments().getSerializable("accountBean");
        plantBP = getArguments().getString("plantBP");
        agentBP = getArguments().getString("agentBP");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_bill_list);
        rl_data_view = getView(R.id.rl_data_view);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        mrl_refresh_view.setLoadMore(false);
        ll_comment_view = getView(R.id.ll_comment_view);
        ll_bill_feed_back = getView(R.id.ll_bill_feed_back);
        ll_bill_confirm = getView(R.id.ll_bill_confirm);
        cl_bill_list = getView(R.id.cl_bill_list);
        // This flag is one of the conditions setlazyLoad checks, so no fetch starts before these
        // views have been looked up.
        isPrepared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // Constructing the presenter makes it call setPresenter with itself, so mPresenter is
        // already set before this assignment.
        mPresenter = new BillListPresenter(this);
        billList = new ArrayList();
        billAdapter = new BillAdapter(getActivity(), billList);
        // Reserves one header row. showBillList later fills it with the newest bill or clears it.
        billAdapter.setHeaderCount(1);
        cl_bill_list.setAdapter(billAdapter);
        cl_bill_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        cl_bill_list.addItemDecoration(new SpaceItemDecoration(1));
        // Tries the first fetch right away, in case the fragment is already visible.
        setlazyLoad();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_bill_feed_back) {
            final WarningDialog warningDialog = new WarningDialog(getActivity());
            warningDialog.setTitle("提示");
            warningDialog.setContent("您是否对本期账单有疑问，需反馈给客服人员？");
            warningDialog.setPositive("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warningDialog.dismiss();
                    // Sends feedback for the newest bill only (index 0 after sorting) with flag N.
                    // Nothing is sent when the list is empty.
                    if (null != billList && billList.size() > 0)
                        mPresenter.fetchBillFeedBack(plantBP, agentBP, accountData.getMobile(), accountData.getIdCardNo(), billList.get(0).getBilldate(), billList.get(0).getBilltype(), "N");
                }});
            warningDialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warningDialog.dismiss();
            }});
        } else if (v.getId() == R.id.ll_bill_confirm) {
            final WarningDialog warningDialog = new WarningDialog(getActivity());
            warningDialog.setTitle("提示");
            warningDialog.setContent("您是否确认完成本期账单的核对？");
            warningDialog.setPositive("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warningDialog.dismiss();
                    // Makes the same call as the feedback branch, but with flag Y to mark the
                    // newest bill as checked.
                    if (null != billList && billList.size() > 0)
                        mPresenter.fetchBillFeedBack(plantBP, agentBP, accountData.getMobile(), accountData.getIdCardNo(), billList.get(0).getBilldate(), billList.get(0).getBilltype(), "Y");
                }
            });
            warningDialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warningDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void setListener() {
        ll_bill_feed_back.setOnClickListener(this);
        ll_bill_confirm.setOnClickListener(this);
        billAdapter.setOnItemClickListener(new BillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, BillBean billBean) {
                // The detail screen gets the same plant, agent and account values, plus the bill
                // that was tapped.
                Intent intent = new Intent();
                intent.setClass(getActivity(), BillDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("plantBP", plantBP);
                bundle.putString("agentBP", agentBP);
                bundle.putSerializable("accountData", accountData);
                bundle.putSerializable("billData", billBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onDateSelected(View view,boolean isStartDate) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                final String todayTime = sdf.format(calendar.getTime());
                // Today moved back twelve months, formatted the same way as todayTime.
                calendar.add(Calendar.MONTH,-12);
                final String monthOut = sdf.format(calendar.getTime());

                // The dialog is built once and then reused, so the today and twelve-months-back
                // values passed to it come from the first tap only.
                if (mDoubleTimeSelectDialog==null) {
                    mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(getActivity(), "2000-01-01", monthOut, todayTime);
                    mDoubleTimeSelectDialog.setHideDay(true);
                    mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                        @Override
                        public void onSelectFinished(String startTime, String endTime) {
                            try {
                                long dateLength = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
                                // The limit is 1000 × 366 × 24 × 60 × 60 = 31,622,400,000 ms,
                                // which is 366 days. A longer range only shows a toast and fetches
                                // nothing. The 1000L literal keeps the product in long arithmetic.
                                if (dateLength > 1000L * 366 * 24 * 60 * 60) {
                                    ToastUtils.show("日期范围不能大于12个月");
                                    return;
                                }

                                mrl_refresh_view.setLoadMore(false);
                                customRange = true;
                                // Turns yyyy-MM-dd into yyyyMM by keeping the first seven
                                // characters and dropping the dash; this is the period format that
                                // fetchBillList receives.
                                String billPeriodOut = startTime.substring(0, 7).replace("-", "");
                                String billPeriodIn = endTime.substring(0, 7).replace("-", "");
                                billAdapter.setDateRange(billPeriodOut, billPeriodIn);
                                billAdapter.setHeaderData(null);
                                billAdapter.setFooterCount(0);
                                billAdapter.setFooterData("");
                                // A new empty list replaces the shown rows. rowStart is not reset,
                                // so when it is above 1, showBillList appends the reply to this
                                // empty list instead of making another one.
                                billList = new ArrayList<>();
                                billAdapter.setDataList(billList, billType == 0 ? false : true);
                                ll_comment_view.setVisibility(View.GONE);
                                mPresenter.fetchBillList(plantBP, agentBP, accountData.getMobile(), accountData.getIdCardNo(), billType == 0 ? "I" : "F", billPeriodOut, billPeriodIn);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mDoubleTimeSelectDialog.setOnDismissListener(
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            }
                    );
                }

                if (!mDoubleTimeSelectDialog.isShowing()) {
                    mDoubleTimeSelectDialog.recoverButtonState();
                    mDoubleTimeSelectDialog.show();
                }
                // When the end date was tapped, the dialog moves straight to end-time selection
                // after it is shown.
                if (!isStartDate)mDoubleTimeSelectDialog.selectEndTime();
            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh returns to the first page and clears the adapter's date range;
                // getDateRangeData also sets customRange back to false.
                rowStart = 1;
                billAdapter.setDateRange("","");
                getDateRangeData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Moves to the next, older window of years.
                rowStart++;
                getDateRangeData();
            }
        });
    }

    @Override
    public void setPresenter(BillListContract.Presenter presenter) {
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
    public void showBillList(HttpBeanV3<List<BillBean>> bean) {
        // Only a successful reply reaches this point, so only a successful reply marks the lazy
        // first load as done.
        if(!mHasLoadedOnce){
            mHasLoadedOnce = true;
        }
        final List<BillBean> beanList = bean.getData();
        rl_data_view.setVisibility(View.VISIBLE);

        // The first page rebuilds the list, and later pages append to it.
        if (rowStart == 1) billList = new ArrayList<>();

        // An empty page turns load-more off; any rows turn it back on, except for a custom range.
        if (null == beanList || beanList.size() == 0)
            mrl_refresh_view.setLoadMore(false);
        else
            mrl_refresh_view.setLoadMore(!customRange);

        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();

        if (null != beanList) billList.addAll(beanList);
         // Sorts newest first by billdate read as an integer. A billdate that is not a plain
         // number throws NumberFormatException here.
         Collections.sort(billList, new Comparator<BillBean>() {
             @Override
             public int compare(BillBean o1, BillBean o2) {
                 return Integer.compare(Integer.parseInt(o2.getBilldate()),Integer.parseInt(o1.getBilldate()));
            }
        });
         if(billList.size()>0){
             // The header shows the newest bill. The host must be a BillListActivity, or the cast
             // below throws.
             billAdapter.setHeaderData(billList.get(0));
             ((BillListActivity) getActivity()).headerColor(billList.get(0).getBillstatus(), billType);
         }else  billAdapter.setHeaderData(null);

        ll_comment_view.setVisibility(View.VISIBLE);
        billAdapter.setDataList(billList, billType == 0 ? false : true);
    }

    @Override
    public void showNoBillList(String msg) {
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        mrl_refresh_view.setLoadMore(false);

        // With no rows, the footer shows the server's message. Otherwise the existing rows stay
        // and only the comment bar is shown again.
        if (billList.size()==0) {
            billAdapter.setHeaderData(null);
            billAdapter.setFooterCount(1);
            billAdapter.setFooterData(msg);
        }else ll_comment_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the tab becomes visible, it applies the newest bill's status to the host
        // header again. This is skipped while there are no rows.
        if (null != billList&&billList.size()>0)
        ((BillListActivity) getActivity()).headerColor(billList.get(0).getBillstatus(),billType);
    }

    @Override
    protected void onInvisible() {
            super.onInvisible();
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        // All three must hold: the views are looked up (initView), the fragment is visible, and no
        // successful load has happened yet.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            uid = (String) Hawk.get("uniquecode");
                getDateRangeData();
        }
    }

    private void getDateRangeData() {
        Calendar cal = Calendar.getInstance();
        // The window end moves back 21 years per page. Page 1 ends at the current month, page 2
        // twenty-one years earlier, page 3 forty-two years earlier.
        cal.add(cal.YEAR, -(rowStart-1)*21);

        int endYear = cal.get(cal.YEAR);
        int month = (cal.get(cal.MONTH) + 1);
        // Pads to two digits, so month 3 becomes 03.
        String endMonth = (month < 10 ? ("0" + month) : (month + ""));
        // The window starts 20 years before its end, in the same month.
        cal.add(cal.YEAR, -20);

        int startYear = cal.get(cal.YEAR);

         month = (cal.get(cal.MONTH) + 1);
        String startMonth = (month < 10 ? ("0" + month) : (month + ""));
        customRange = false;
        ll_comment_view.setVisibility(View.GONE);
        billAdapter.setFooterCount(0);
        billAdapter.setFooterData("");
        // startYear+startMonth joins an int and a String, giving a four-digit year followed by the
        // padded month, i.e. yyyyMM.
        mPresenter.fetchBillList(plantBP, agentBP, accountData.getMobile(), accountData.getIdCardNo(), billType == 0 ? "I" : "F", startYear+startMonth, endYear+endMonth);
    }
    /**
     * Returns the same list object under an unchecked cast; no element is checked against c.
     */
    public static <T> List<T> convert(List<?> list, Class<T> c) {
        return (List<T>) list;
    }
}

/*
 * Shows one month's bill: a header row built from the BillBean passed in the intent, followed by
 * that month's detail items fetched through the presenter. initData reads the account, plant,
 * agent and bill extras, titles the screen from the bill date, wires the adapter and then requests
 * the details. The presenter calls back showBillDetailList, which sorts the items newest first and
 * hands them to the adapter; tapping a device number opens a picker listing that item's devices.
 */
package com.elvinix.me.bill.detail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.me.bill.account.bean.AccountBean;
import com.elvinix.me.bill.detail.adapter.BillDetailAdapter;
import com.elvinix.me.bill.detail.bean.BillDetailBean;
import com.elvinix.me.bill.list.bean.BillBean;
import com.elvinix.util.StringUtils;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BillDetailActivity extends BaseActivity implements BillDetailContract.View {
    private BillDetailContract.Presenter mPresenter;

    private RecyclerView rl_order_list;
    private BillDetailAdapter billAdapter;
    private List<BillDetailBean> billList;

    private BillBean billData;
    private AccountBean accountData;
    private String plantBP;
    private String agentBP;

    @Override
    protected void initView() {
        setContentView(R.layout.act_bill_detail);

        // 账单列表
        rl_order_list = (RecyclerView) getView(R.id.rl_order_list);
    }

    @Override
    protected void initData() {
        // Constructing the presenter also makes it call setPresenter on this activity, which
        // stores the same instance again.
        mPresenter = new BillDetailPresenter(this);

        Bundle bundle = getIntent().getExtras();
        accountData = (AccountBean)bundle.getSerializable("accountData");
        plantBP = bundle.getString("plantBP");
        agentBP = bundle.getString("agentBP");
        billData = (BillBean)bundle.getSerializable("billData");

        // Insertion at index 4 needs a date of at least four characters; for example 202403
        // becomes 2024年03, and the title reads 2024年03月账单.
        StringBuilder date = new StringBuilder(billData.getBilldate());
        date.insert(4, "年");
        initToolbar(date.toString() + "月账单");

        billList = new ArrayList<>();
        billAdapter = new BillDetailAdapter(this, billList);
        // One header position is reserved at the top for the bill summary set just below.
        billAdapter.setHeaderCount(1);
        rl_order_list.setAdapter(billAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rl_order_list.setLayoutManager(manager);
        rl_order_list.addItemDecoration(new SpaceItemDecoration(5));

        // The header gets the bill before the request starts; the request goes out last, once the
        // adapter exists to receive its results.
        billAdapter.setHeaderData(billData);

        // 查询当月账单明细
        mPresenter.fetchBillDetailData(plantBP, agentBP, accountData.getIdCardNo(),
                billData.getBilltype(), billData.getBilldate());
    }

    @Override
    protected void setListener() {
        billAdapter.setOnItemClickListener(new BillDetailAdapter.OnItemClickListener() {
            @Override
            public void onDeviceNoClick(View view, int position, BillDetailBean data) {

                ArrayList<String> deviceNoList = new ArrayList<>();

                // The item's device numbers arrive as one comma-separated string; an empty one
                // yields an empty picker.
                if (!StringUtils.isEmpty(data.getEqunr())) {
                    String[] arr = data.getEqunr().split(",");
                    deviceNoList.addAll(Arrays.asList(arr));
                }

                // The selection listener does nothing, so the picker only displays the device
                // numbers.
                PickerHelper.initPicker(BillDetailActivity.this, deviceNoList, "",
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            }
                        }).show();
            }
        });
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
    public void showBillDetailList(List<BillDetailBean> billDetailBeanList) {
        billList = new ArrayList<>();
        billList.addAll(billDetailBeanList);
        // Sorts by bill date parsed as an integer, descending, so 20240315 comes before 20240301;
        // a non-numeric date makes parseInt throw.
        Collections.sort(billList, new Comparator<BillDetailBean>() {
            @Override
            public int compare(BillDetailBean o1, BillDetailBean o2) {
                return Integer.compare(Integer.parseInt(o2.getBilldate()), Integer.parseInt(o1.getBilldate()));
            }
        });

        // The header bean's count is updated before the adapter gets the new list.
        billData.setCount(billList.size());
        billAdapter.setDataList(billList);
    }

    @Override
    public void setPresenter(BillDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }
}

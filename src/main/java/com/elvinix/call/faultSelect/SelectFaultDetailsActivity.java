/*
 * Shows a single-choice list of fault categories passed in by the caller and returns the chosen
 * name as an activity result under the "fault_details" extra. initData turns the incoming string
 * list into beans, appends a NOT_SERIOUS_FAULT row last, and gives that list to the adapter. Each
 * row tap clears every flag, marks the tapped row and records its name. The confirm button returns
 * that name only after a row has been picked, and the back key returns NOT_SERIOUS_FAULT with
 * RESULT_OK, so the caller gets a value either way.
 */
package com.elvinix.call.faultSelect;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.faultSelect.adapter.SelectFaultDetailsAdapter;
import com.elvinix.call.faultSelect.bean.SelectFaultDetailsBean;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectFaultDetailsActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private AppCompatButton acb_confirm;

    /**
     * Label of the extra row added after the caller's categories, and the value returned when the
     * user leaves with Back.
     */
    public static final String NOT_SERIOUS_FAULT = "非严重停机故障";

    private SelectFaultDetailsAdapter selectFaultDetailsAdapter;
    /**
     * The list the adapter is built on: generateList appends to this field and returns the same
     * reference.
     */
    private List<SelectFaultDetailsBean> selectFaultDetailsBeanList = new ArrayList<>();
    /**
     * Rebuilt on every tap from the same bean objects, so both lists share beans; after the first
     * tap the adapter points at this list.
     */
    private List<SelectFaultDetailsBean> selectFaultDetailsBeanList2 = new ArrayList<>();
    private List<String> strings = new ArrayList<>();

    /**
     * Set by the first row tap and never reset, so confirm works from then on.
     */
    private Boolean isChoose = false;
    /**
     * Name of the most recently tapped row; read only when confirm is pressed.
     */
    private String str_faultDetail;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_fault_details);
        initToolbar("选择故障类别");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_faultDetails);
        acb_confirm = (AppCompatButton) findViewById(R.id.acb_confirm);
        acb_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The tracking exit calls sit in finally so they run even if the click body
                // throws.
                try {
                    // Without a selection the screen stays open and a toast asks the user to
                    // choose first.
                    if (isChoose) {
                        Intent intent = new Intent();
                        intent.putExtra("fault_details", str_faultDetail);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        ToastUtils.show("请先选择故障类别");
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The caller must supply "fault_detail", because generateList iterates this list directly.
        strings = intent.getStringArrayListExtra("fault_detail");
        selectFaultDetailsBeanList = generateList(strings);
        selectFaultDetailsAdapter = new SelectFaultDetailsAdapter(selectFaultDetailsBeanList);
        selectFaultDetailsAdapter.setOnItemClickListener(myItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(selectFaultDetailsAdapter);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(1);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
    }

    /**
     * Back reports RESULT_OK with NOT_SERIOUS_FAULT rather than a cancel, so leaving without
     * choosing counts as picking that row.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("fault_details", NOT_SERIOUS_FAULT);
        setResult(RESULT_OK, intent);
        finish();
    }



    private SelectFaultDetailsAdapter.OnItemClickListener myItemClickListener = new SelectFaultDetailsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only clicks reported with the row container's id are handled; the adapter passes
            // that container as the view.
            if (view.getId()== R.id.all_item_fault){
                // Example: with caller names [A, B] the list is [A, B, NOT_SERIOUS_FAULT]; tapping
                // position 1 clears all flags, marks B, stores "B" and shows a count of one.
                selectFaultDetailsBeanList2.clear();
                for (SelectFaultDetailsBean selectFaultDetailsBean : selectFaultDetailsBeanList) {
                    if (selectFaultDetailsBean.getSelect()) {
                        selectFaultDetailsBean.setSelect(false);
                    }
                    selectFaultDetailsBeanList2.add(selectFaultDetailsBean);
                }
                // All flags were just cleared, so this check always passes, leaving exactly one
                // selected row.
                if (!selectFaultDetailsBeanList2.get(position).getSelect()) {
                    selectFaultDetailsBeanList2.get(position).setSelect(true);
                }
                // Swapping the data source redraws every row so the previous row's icon turns off.
                selectFaultDetailsAdapter.setDataSource(selectFaultDetailsBeanList2);
                str_faultDetail =  selectFaultDetailsBeanList2.get(position).getFaultName();
                isChoose = true;
                acb_confirm.setText("确认选择（1）");
            }
        }

        @Override
        public void onItemLongClick(View view) {

        }
    };



    /**
     * 构造故障类别
     */
    private List<SelectFaultDetailsBean> generateList(List<String> string){
        // Adds to the field without clearing it, so initData's assignment simply reassigns the
        // field to itself.
        for (String s : string) {
            SelectFaultDetailsBean selectFaultDetailsBean = new SelectFaultDetailsBean();
            selectFaultDetailsBean.setFaultName(s);
            selectFaultDetailsBean.setSelect(false);
            selectFaultDetailsBeanList.add(selectFaultDetailsBean);
        }
        // The NOT_SERIOUS_FAULT row is always last: with n caller names it sits at position n.
        SelectFaultDetailsBean selectFaultDetailsBean = new SelectFaultDetailsBean();
        selectFaultDetailsBean.setFaultName(NOT_SERIOUS_FAULT);
        selectFaultDetailsBean.setSelect(false);
        selectFaultDetailsBeanList.add(selectFaultDetailsBean);
        return selectFaultDetailsBeanList;
    }
}

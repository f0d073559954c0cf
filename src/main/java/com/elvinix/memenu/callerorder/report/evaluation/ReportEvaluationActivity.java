/*
 * Rating screen for one after-sales order: the user picks one service rating, one product rating
 * and one or more improvement areas, can type extra text, and submits. initData reads the order
 * and the user code, creates the presenter and requests both option lists. The presenter's
 * callbacks refill the three ArrayLists that initGridView bound to their adapters, then notify
 * them. Grid taps only flip ItemInfo select flags and record the chosen ids in fields. The commit
 * tap joins the improvement ids, validates and submits; a commit result triggers a points update,
 * and the points callback builds the dialog that leads to the conversation record list.
 */
package com.elvinix.memenu.callerorder.report.evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.intelligence.fight.CustomerConversationRecordActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.operator.adapter.ChooseAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.report.evaluation.bean.ReportBetterBean;
import com.elvinix.memenu.callerorder.report.evaluation.bean.ReportErrorResultBean;
import com.elvinix.memenu.callerorder.report.evaluation.bean.ReportEvaluationBean;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ReportEvaluationActivity extends BaseActivity implements ReportEvaluationContract.View {
    private CustomGridView gv_evaluation_serve;
    private CustomGridView gv_evaluation_better;
    private CustomGridView gv_evaluation_product;
    private TextView tv_commit;
    private EditText et_other_better;
    private ScrollView scrollView;

    /**
     * Order handed in through the intent extra "caller_order_data"; only its service number and
     * process type are read, into srvno and srvtype.
     */
    private CallerOrderData mCallerOrderData;
    private ReportEvaluationContract.Presenter mPresenter;
    private InputMethodManager imm;
    /**
     * Backing lists for the three grids. They are given to the adapters once in initGridView and
     * afterwards only cleared and refilled in place before notifyDataSetChanged.
     */
    private ArrayList<ItemInfo<ReportEvaluationBean>> evaluationProductList = new ArrayList<>();
    private ArrayList<ItemInfo<ReportEvaluationBean>> evaluationServeList = new ArrayList<>();
    private ArrayList<ItemInfo<ReportBetterBean>> betterList = new ArrayList<>();
    private ChooseAdapter<ReportBetterBean> betterAdapter;
    private EvaluationAdapter<ReportEvaluationBean> evaluationProductAdapter;
    private EvaluationAdapter<ReportEvaluationBean> evaluationServeAdapter;
    /**
     * Last tapped item in each single-choice grid, kept so that a later tap on a different item
     * can reset this one's flag to 0.
     */
    private ItemInfo<ReportEvaluationBean> evaluationProductBean;
    private ItemInfo<ReportEvaluationBean> evaluationServeBean;
    private ItemInfo<ReportBetterBean> betterBean;
    private ItemInfo<ReportErrorResultBean> errorResultBean;
    private String usercode;
    private String srvno;
    private String srvtype;
    /**
     * Set to 1 in initData and sent unchanged with every commit.
     */
    private int comfirm;
    private String dismiasal;
    private String disallowance;
    /**
     * evaluation and product hold the chosen rating's id as a string and are null until the
     * matching grid is tapped; check() refuses a commit while either is empty.
     */
    private String evaluation;
    /**
     * Pipe-joined ids of the selected improvement items, rebuilt from betterList on each commit
     * tap rather than on each grid tap.
     */
    private String better = "";
    private String product;
    private String otherBetter;
    /**
     * Running count of selected improvement items, moved up or down by one on each toggle in the
     * improvement grid.
     */
    private int betterCount;
    /**
     * Used only to post the delayed scroll after the free-text field appears.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView() {
        setContentView(R.layout.act_report_evaluation);
        gv_evaluation_serve = (CustomGridView) getView(R.id.gv_evaluation_serve);
        gv_evaluation_better = (CustomGridView) getView(R.id.gv_evaluation_better);
        gv_evaluation_product = (CustomGridView) getView(R.id.gv_evaluation_product);
        tv_commit = (TextView) getView(R.id.tv_commit);
        et_other_better = (EditText) getView(R.id.et_other_better);
        scrollView = (ScrollView) getView(R.id.scrollView);

        initToolbar("评价");

        initGridView();
    }

    /**
     * Each adapter is created with its list before any data arrives, so the later show callbacks
     * need only change the lists and notify.
     */
    private void initGridView() {
        evaluationServeAdapter = new EvaluationAdapter<>(mContext);
        evaluationServeAdapter.setList(evaluationServeList);
        gv_evaluation_serve.setAdapter(evaluationServeAdapter);

        evaluationProductAdapter = new EvaluationAdapter<>(mContext);
        evaluationProductAdapter.setList(evaluationProductList);
        gv_evaluation_product.setAdapter(evaluationProductAdapter);

        betterAdapter = new ChooseAdapter<>(mContext);
        betterAdapter.setList(betterList);
        gv_evaluation_better.setAdapter(betterAdapter);
    }

    @Override
    protected void initData() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The launching intent must carry a CallerOrderData under this key; with no extras this
        // line throws NullPointerException, and with no such entry the next line does.
        mCallerOrderData = (CallerOrderData) getIntent().getExtras().getSerializable("caller_order_data");
        // User code stored under the Hawk key "uniquecode"; it is sent with both the commit and
        // the points update.
        usercode = (String) Hawk.get("uniquecode");
        srvno = mCallerOrderData.getSrv_no();
        srvtype = mCallerOrderData.getProcess_type();
        comfirm = 1;

        // Both list requests start at once, each with its own progress calls; the grids stay empty
        // until the matching callback runs.
        mPresenter = new ReportEvaluationPresenter(this);
        mPresenter.fetchReportBetter();
        mPresenter.fetchReportEvaluation();
    }

    @Override
    protected void setListener() {
        tv_commit.setOnClickListener(this);
        et_other_better.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before the check, so when an emoji is found the field is
                // replaced by the filtered, trimmed text and the cursor is moved to its end; that
                // setText fires this watcher again with the new text.
                String editable = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(editable)) {
                    ToastUtils.show("暂不支持EMOJI");
                    String result = EmojiFilter.filterCharToNormal(editable);
                    et_other_better.setText(result);
                    et_other_better.setSelection(result.length());
                }
            }
        });
        gv_evaluation_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                // The tapped item is always set to 1 and the previous one is cleared only if it
                // differs, so tapping the selected item again keeps it selected. Example: tap
                // position 0, then position 2; position 0 returns to 0, position 2 is 1, and
                // product becomes position 2's id.
                ItemInfo<ReportEvaluationBean> bean = evaluationProductList.get(position);
                bean.setSelect(1);

                // single choice: deselect the previously selected item
                if (evaluationProductBean != null && evaluationProductBean != bean) {
                    evaluationProductBean.setSelect(0);
                }
                evaluationProductBean = bean;
                evaluationProductAdapter.notifyDataSetChanged();
                product = String.valueOf(bean.getId());
            }
        });

        gv_evaluation_serve.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-choice rule as the product grid, with the id recorded in evaluation.
                ItemInfo<ReportEvaluationBean> bean = evaluationServeList.get(position);
                bean.setSelect(1);

                // single choice: deselect the previously selected item
                if (evaluationServeBean != null && evaluationServeBean != bean) {
                    evaluationServeBean.setSelect(0);
                }
                evaluationServeBean = bean;
                evaluationServeAdapter.notifyDataSetChanged();
                evaluation = String.valueOf(bean.getId());
            }
        });

        gv_evaluation_better.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Multi-select: each tap flips the item between 0 and 1 and moves betterCount by
                // one in the same direction.
                ItemInfo<ReportBetterBean> bean = betterList.get(position);
                if (bean.getSelect() == 0) {
                    bean.setSelect(1);
                    betterCount++;
                } else {
                    bean.setSelect(0);
                    betterCount--;
                }
                betterAdapter.notifyDataSetChanged();

                // the last item opens the free-text input
                ItemInfo<ReportBetterBean> bean1 = betterList.get(betterList.size() - 1);
                // The free-text field follows the last item's flag, checked after every tap in
                // this grid, whichever item was tapped.
                if (bean1.getSelect() == 1) {
                    et_other_better.setVisibility(View.VISIBLE);
                    // Posted 200 ms later so that the scroll to the bottom runs after the newly
                    // visible field has been laid out.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 200);
                } else {
                    // Hiding the field keeps its text, and onClick reads et_other_better whether
                    // or not it is visible.
                    et_other_better.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // Reset first so that repeated taps do not append to an earlier result. Example: items
            // with ids 3, 5 and 8, with 3 and 8 selected, give "3|8"; with nothing selected better
            // stays "" and check() stops the commit.
            better = "";
            if (betterList != null && betterList.size() > 0) {
                for (ItemInfo<ReportBetterBean> it : betterList) {
                    if (it.getSelect() == 1) {
                        if (StringUtils.isEmpty(better)) {
                            better = String.valueOf(it.getId());
                        } else {
                            better = better + "|" + it.getId();
                        }
                    }
                }
            }

            // better has to be built before check() runs, because check() reads it.
            if (check()) {
                otherBetter = et_other_better.getText().toString().trim();
                // All values collected above go to the presenter in one call; the response comes
                // back through showReportCommitResult.
                mPresenter.fetchReportCommit(usercode, srvno, srvtype, comfirm, dismiasal, disallowance, evaluation, better, product, otherBetter);
            }
        }
    }

    /**
     * Checks run in a fixed order (service rating, improvement areas, product rating), so only the
     * first missing choice is toasted; the method returns true only when all three strings are
     * non-empty.
     */
    private boolean check() {
        if (StringUtils.isEmpty(evaluation)) {
            ToastUtils.show("请对售后服务进行评价");
            return false;
        }

        if (StringUtils.isEmpty(better)) {
            ToastUtils.show("请选择我们在哪些方面需要进行改善");
            return false;
        }

        if (StringUtils.isEmpty(product)) {
            ToastUtils.show("请对产品质量进行评价");
            return false;
        }

        return true;
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * The same server list fills both rating grids, read from last to first, so both grids show
     * the items in reverse server order. Separate ItemInfo objects are built for each grid so that
     * a selection in one does not set the flag in the other. A null or empty list leaves both
     * grids empty.
     */
    @Override
    public void showReportEvaluation(HttpBeanV3<List<ReportEvaluationBean>> bean) {
        evaluationServeList.clear();
        evaluationProductList.clear();
        List<ReportEvaluationBean> beanList = bean.getData();
        if (beanList != null && beanList.size() > 0) {
            for (int i = beanList.size() - 1; i >= 0; i--) {
                ItemInfo it = new ItemInfo<>();
                it.setId(beanList.get(i).getId());
                it.setData(beanList.get(i).getName());
                it.setImgUrlYes(beanList.get(i).getIco_yes());
                it.setImgUrlNo(beanList.get(i).getIco_no());

                evaluationServeList.add(it);

                ItemInfo it1 = new ItemInfo<>();
                it1.setId(beanList.get(i).getId());
                it1.setData(beanList.get(i).getName());
                it1.setImgUrlYes(beanList.get(i).getIco_yes());
                it1.setImgUrlNo(beanList.get(i).getIco_no());

                evaluationProductList.add(it1);
            }
        }
        evaluationServeAdapter.notifyDataSetChanged();
        evaluationProductAdapter.notifyDataSetChanged();
    }

    /**
     * Improvement items keep the server order, so the last item the server returns is the one that
     * opens the free-text field.
     */
    @Override
    public void showReportBetter(HttpBeanV3<List<ReportBetterBean>> bean) {
        betterList.clear();
        List<ReportBetterBean> betterBeanList = bean.getData();
        if (betterBeanList != null && betterBeanList.size() > 0) {
            for (int i = 0; i < betterBeanList.size(); i++) {
                ItemInfo it = new ItemInfo<>();
                it.setId(betterBeanList.get(i).getId());
                it.setData(betterBeanList.get(i).getName());

                betterList.add(it);
            }
        }
        betterAdapter.notifyDataSetChanged();
    }

    /**
     * The response content is not inspected; any commit response requests the points update with
     * point type 2, the evaluation type in the contract.
     */
    @Override
    public void showReportCommitResult(HttpBeanV3<Boolean> httpBeanV3) {
        mPresenter.integralUpdate(usercode, 2);
    }

    /**
     * The server message is not shown; the dialog text is fixed.
     */
    @Override
    public void showPointChanges(String result) {
        showPointsDialog();
    }

    /**
     * Builds the dialog with a confirm handler that dismisses it and then leaves this screen.
     */
    private void showPointsDialog() {
        final WarningDialog dialog = new WarningDialog(ReportEvaluationActivity.this, true);
        dialog.setTitle("提示");
        dialog.setContent("评价成功，恭喜您获得50积分！");
        dialog.setPositive("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                skip2ListActivity();
            }
        });
    }

    private void skip2ListActivity() {
        Intent intent = new Intent(ReportEvaluationActivity.this, CustomerConversationRecordActivity.class);
        // CLEAR_TOP removes any activities above an existing record screen in the task, and
        // finish() removes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startAnimActivity(intent);
        finish();
    }

    @Override
    public void setPresenter(ReportEvaluationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Calls the presenter's unsubscribe after the base teardown; the presenter's request callbacks
     * call back into this view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }
}

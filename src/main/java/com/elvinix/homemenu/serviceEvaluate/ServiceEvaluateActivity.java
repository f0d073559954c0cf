/*
 * Runs a service-order rating screen where the star rating picks which tags the grid shows: six
 * negative tags below 4, four positive tags at 4 or above. Tapping a tag toggles its selected
 * flag, and numItem tracks how many are selected. The detail box shows a live character count and
 * cuts input beyond 1000 characters. The grid, the adapter and both loader methods share
 * gridViewItems, which is only cleared and refilled in place. The loaders call the adapter, so
 * initData must run before any rating change reaches them.
 */
package com.elvinix.homemenu.serviceEvaluate;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.serviceEvaluate.adapter.ServiceEvaluateAdapter;
import com.elvinix.homemenu.serviceEvaluate.bean.ServiceEvaluateBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.SwitchButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ServiceEvaluateActivity extends BaseActivity {

    //服务详情
    private EditText et_post_detail;
    //字数统计
    private TextView tv_word_length;
    //详细评论
    private CustomGridView tv_gridView;
    private ArrayList<ItemInfo<String>> deviceModels = new ArrayList<>();

    //评论标签
    private ArrayList<ServiceEvaluateBean> gridViewItems = new ArrayList<>();
    //评分
    private RatingBar rc_rating_bar;

    private TextView tv_add_account;
    private SwitchButton switchButton_set_shake;

    private TextView tv_rate;
    private ServiceEvaluateBean errorReportBean;
    private ServiceEvaluateAdapter serviceEvaluateAdapter;

    //评论项目
    private ServiceEvaluateBean errorReportBean1 = new ServiceEvaluateBean("技术一流");
    /**
     * Each tag bean is created once and reused every time its set is loaded, so its selected flag
     * would carry over unless the loaders reset it.
     */
    private ServiceEvaluateBean errorReportBean2 = new ServiceEvaluateBean("服务热情");
    private ServiceEvaluateBean errorReportBean3 = new ServiceEvaluateBean("到达及时");
    private ServiceEvaluateBean errorReportBean4 = new ServiceEvaluateBean("作业规范");
    private ServiceEvaluateBean errorReportBean5 = new ServiceEvaluateBean("技能不足");
    private ServiceEvaluateBean errorReportBean6 = new ServiceEvaluateBean("态度一般");
    private ServiceEvaluateBean errorReportBean7 = new ServiceEvaluateBean("到达不及时");
    private ServiceEvaluateBean errorReportBean8 = new ServiceEvaluateBean("作业不规范");
    private ServiceEvaluateBean errorReportBean9 = new ServiceEvaluateBean("索要好评");
    private ServiceEvaluateBean errorReportBean10 = new ServiceEvaluateBean("违规收费");

    /**
     * Count of selected tags in the current set; each loader resets it to 0, and the grid click
     * handler moves it by one per tap.
     */
    private int numItem = 0;

    @Override
    protected void initView() {
        setContentView( R.layout.activity_service_evaluate );
        initToolbar( "服务订单评价" );

        et_post_detail = getView( R.id.et_post_detail );
        tv_word_length = getView( R.id.tv_word_length );
        tv_gridView = getView( R.id.tv_gridView );
        rc_rating_bar = getView( R.id.rc_rating_bar );
        tv_add_account = getView( R.id.tv_add_account );
        tv_rate = getView( R.id.tv_rate );
        switchButton_set_shake = getView( R.id.switchButton_set_shake );
        // Starts with the label for a rating of 4, matching the positive tags that initData loads.
        tv_rate.setText( "满意" );

    }

    @Override
    protected void initData() {

        // The adapter gets the same list object that the loaders clear and refill, so
        // notifyDataSetChanged is enough to show a new set.
        serviceEvaluateAdapter = new ServiceEvaluateAdapter( gridViewItems );
        tv_gridView.setAdapter( serviceEvaluateAdapter );
        initGridViewGoodReview();

    }

    @Override
    protected void setListener() {
        super.setListener();
        //评分的星星分数改变事件监听
        rc_rating_bar.setOnRatingBarChangeListener( new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Every change reloads a tag set and clears all selections, even a move from 4 to
                // 5 within the positive set. Labels match exact whole values only, so a zero or
                // non-whole rating still loads the negative tags but leaves the previous label
                // showing.
                if (rating < 4) {
                    initGridViewBadReview();
                    if (rating == 1) {
                        tv_rate.setText( "非常不满意" );
                    } else if (rating == 2) {
                        tv_rate.setText( "不满意" );
                    } else if (rating == 3) {
                        tv_rate.setText( "一般" );
                    }
                } else {
                    initGridViewGoodReview();
                    if (rating == 4) {
                        tv_rate.setText( "满意" );
                    } else if (rating == 5) {
                        tv_rate.setText( "非常满意" );
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick( ratingBar );
            }
        } );

        switchButton_set_shake.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            }
        });

        tv_gridView.setOnItemClickListener( (parent, view, position, id) -> {
            // The enter and exit hooks bracket the handler in try/finally, so exit and tracking
            // still run if the toggle throws.
            Callback.onItemClick_enter( view, position );
            try {
                // Example: tapping two tags raises numItem from 0 to 2; tapping one of them again
                // clears its flag and brings the count back to 1.
                if (gridViewItems.get( position ).isSelected()) {
                    gridViewItems.get( position ).setSelected( false );
                    numItem--;
                } else {
                    gridViewItems.get( position ).setSelected( true );
                    numItem++;
                }
                serviceEvaluateAdapter.notifyDataSetChanged();
            } finally {
                Callback.onItemClick_exit();
                SensorsDataAutoTrackHelper.trackListView( parent, view, position );
            }
        } );
        et_post_detail.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is taken from the trimmed text, so leading and trailing spaces count
                // neither toward the shown total nor toward the 1000 limit.
                String word = et_post_detail.getText().toString().trim();
                int length = word.length();
                StringBuffer buffer = new StringBuffer();
                buffer.append( length );
                buffer.append( "/1000" );
                tv_word_length.setText( buffer.toString() );
                //判断是否为空
                if (!"".equals( StringUtils.checkEmpty( word ) )) {
                    if (length > 1000) {
                        // Example: a paste that trims to 1200 characters is cut to its first 1000.
                        // The setText call fires afterTextChanged again, which then shows
                        // 1000/1000 and stops because the length is no longer above 1000. The
                        // rewrite also drops any surrounding whitespace.
                        String temp = word.substring( 0, 1000 );
                        et_post_detail.setText( temp );
                        // Puts the cursor after the last kept character once the text is replaced.
                        et_post_detail.setSelection( temp.length() );
                    }
                }
            }
        } );
        tv_add_account.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hook and tracking bracket as the grid click handler.
                Callback.onClick_enter( v );
                try {
                    ToastUtils.show( "FJASD;F;AS" );
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick( v );
                }
            }
        } );
    }
    /**
     * 好评
     */
    private void initGridViewGoodReview() {
        // Resets the count and every flag because the beans are shared between loads; without
        // this, a tag chosen before a rating change would reappear selected.
        numItem = 0;
        gridViewItems.clear();
        gridViewItems.add( errorReportBean1 );
        gridViewItems.add( errorReportBean2 );
        gridViewItems.add( errorReportBean3 );
        gridViewItems.add( errorReportBean4 );
        for (ServiceEvaluateBean errorReportBean: gridViewItems){
            errorReportBean.setSelected( false );
        }
        serviceEvaluateAdapter.notifyDataSetChanged();
    }

    /**
     * 差评
     */
    private void initGridViewBadReview() {
        // Same reset as the positive loader, applied to the six negative tags.
        numItem = 0;
        gridViewItems.clear();
        gridViewItems.add( errorReportBean5 );
        gridViewItems.add( errorReportBean6 );
        gridViewItems.add( errorReportBean7 );
        gridViewItems.add( errorReportBean8  );
        gridViewItems.add( errorReportBean9 );
        gridViewItems.add( errorReportBean10 );
        for (ServiceEvaluateBean errorReportBean: gridViewItems){
            errorReportBean.setSelected( false );
        }
        serviceEvaluateAdapter.notifyDataSetChanged();
    }

}

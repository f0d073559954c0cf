/*
 * Shows an engineer's performance statistics for one period as six rich-text sentences. A period
 * code and a PersonaBean come in through the fragment arguments from newInstance. initData reads
 * them back and copies one period's figures (month, quarter, year or total) into locals. It then
 * fills each sentence's TextView with HTML that Html.fromHtml renders. The figures are set once
 * from the arguments, and the pull-to-refresh gesture only closes its spinner.
 */
package com.elvinix.call.engineer.engineerPersonas;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.engineer.engineerPersonas.bean.PersonaBean;
import com.elvinix.util.NumberUtils;

import java.util.Random;

public class EngineerPersonasFragment extends BaseFragment {

    private LinearLayout ll_order_comment;
    private TextView tv_order_comment;

    private LinearLayout ll_device_num;
    private TextView tv_device_num;

    private LinearLayout ll_device_order;
    private TextView tv_device_order;

    private LinearLayout ll_order_way_mile;
    private TextView tv_order_way_mile;

    private LinearLayout ll_arrive_time_cost;
    private TextView tv_arrive_time_cost;

    private LinearLayout ll_complete_time_cost;
    private TextView tv_complete_time_cost;

    private static int itemPosition;

    /**
     * Deserialized from the arguments in initData. When it is null, no branch runs and every
     * sentence shows zero figures.
     */
    private PersonaBean serverLifeData;
    private MaterialRefreshLayout mrl_refresh;

    /**
     * Selects the period in initData: 0 is month, 1 is quarter, 2 is year and 3 is the all-time
     * total. It keeps its initial 0 only until initData overwrites it from the arguments.
     */
    private int timeType = 0;
    private TextView tv_null_data;

    /**
     * Packs both values under the keys "timeType" and "serverLifeData", which initData reads back
     * with the same literals. Renaming a key on only one side silently gives 0 or null on the
     * read. PersonaBean must be Serializable for putSerializable to accept it.
     */
    public static EngineerPersonasFragment newInstance(int timeType, PersonaBean data) {
        EngineerPersonasFragment fragment = new EngineerPersonasFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("timeType", timeType);
        bundle.putSerializable("serverLifeData", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Every getView lookup below expects its id to exist in frag_engineer_persona.
        setContentView(R.layout.frag_engineer_persona);

        ll_order_comment = getView(R.id.ll_order_comment);
        ll_device_num = getView(R.id.ll_device_num);
        ll_device_order = getView(R.id.ll_device_order);
        ll_order_way_mile = getView(R.id.ll_order_way_mile);
        ll_arrive_time_cost = getView(R.id.ll_arrive_time_cost);
        ll_complete_time_cost = getView(R.id.ll_complete_time_cost);

        tv_order_comment = getView(R.id.tv_order_comment);
        tv_device_num = getView(R.id.tv_device_num);
        tv_device_order = getView(R.id.tv_device_order);
        tv_order_way_mile = getView(R.id.tv_order_way_mile);
        tv_arrive_time_cost = getView(R.id.tv_arrive_time_cost);
        tv_complete_time_cost = getView(R.id.tv_complete_time_cost);

        tv_null_data = getView(R.id.tv_null_data);

        mrl_refresh = getView(R.id.mrl_refresh);
        // Load-more is switched off, so only the pull-down refresh in setListener can fire.
        mrl_refresh.setLoadMore(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData() {
        // getArguments returns null when the fragment was built without newInstance, and getInt
        // would then throw.
        timeType = getArguments().getInt("timeType");
        serverLifeData = (PersonaBean) getArguments().getSerializable("serverLifeData");

        // These zero defaults and the empty label are what the sentences show when timeType is
        // outside 0 to 3 or serverLifeData is null.
        int goodStarNum = 0;
        int badStarNum = 0;
        int starRank = 0;
        double starRate = 0D;

        int macNum = 0;
        int macRank = 0;
        double macRate = 0D;
        int lessMacNum = 0;

        int orderNum = 0;
        int orderRank = 0;
        double orderRate = 0D;
        int lessOrderNum = 0;

        double srvMileage = 0D;
        double lessSrvMileage = 0D;
        double srvMileageCircle = 0D;
        String srvMileageCircleStr = "";

        double avgNavTime = 0D;
        int avgNavTimeRank = 0;
        double avgNavTimeRate = 0D;

        double avgWorkTime = 0D;
        int avgWorkTimeRank = 0;
        double avgWorkTimeRate = 0D;

        String text = "";

        // Exactly one branch copies the matching getter family. For example, timeType 2 reads
        // every getYear* value and sets the label "本年度", which is placed after "您" in each
        // sentence below. Each branch also requires serverLifeData to be non-null.
        if (timeType == 0 && serverLifeData != null) {
            text = "本月度";
            goodStarNum = serverLifeData.getMonthGoodStarNum();
            badStarNum = serverLifeData.getMonthBadStarNum();
            starRank = serverLifeData.getMonthStarRank();
            starRate = serverLifeData.getMonthStarRate();

            macNum = serverLifeData.getMonthMacNum();
            macRank = serverLifeData.getMonthMacRank();
            macRate = serverLifeData.getMonthMacRate();
            lessMacNum = serverLifeData.getMonthLessMacNum();

            orderNum = serverLifeData.getMonthOrderNum();
            orderRank = serverLifeData.getMonthOrderRank();
            orderRate = serverLifeData.getMonthOrderRate();
            lessOrderNum = serverLifeData.getMonthLessOrderNum();

            srvMileage = serverLifeData.getMonthSrvMileage();
            serverLifeData.getMonthSrvMileageRank();
            serverLifeData.getMonthSrvMileageRate();
            lessSrvMileage = serverLifeData.getMonthLessSrvMileage();
            srvMileageCircle = serverLifeData.getMonthSrvMileageCircle();
            srvMileageCircleStr = serverLifeData.getMonthSrvMileageCircleStr();

            avgNavTime = serverLifeData.getMonthAvgNavTime();
            avgNavTimeRank = serverLifeData.getMonthAvgNavTimeRank();
            avgNavTimeRate = serverLifeData.getMonthAvgNavTimeRate();
            serverLifeData.getMonthLessAvgNavTime();

            avgWorkTime = serverLifeData.getMonthAvgWorkTime();
            avgWorkTimeRank = serverLifeData.getMonthAvgWorkTimeRank();
            avgWorkTimeRate = serverLifeData.getMonthAvgWorkTimeRate();
            serverLifeData.getMonthLessAvgWorkTime();


        } else if (timeType == 1 && serverLifeData != null) {
            text = "本季度";
            goodStarNum = serverLifeData.getQuarterGoodStarNum();
            badStarNum = serverLifeData.getQuarterBadStarNum();
            starRank = serverLifeData.getQuarterStarRank();
            starRate = serverLifeData.getQuarterStarRate();

            macNum = serverLifeData.getQuarterMacNum();
            macRank = serverLifeData.getQuarterMacRank();
            macRate = serverLifeData.getQuarterMacRate();
            lessMacNum = serverLifeData.getQuarterLessMacNum();

            orderNum = serverLifeData.getQuarterOrderNum();
            orderRank = serverLifeData.getQuarterOrderRank();
            orderRate = serverLifeData.getQuarterOrderRate();
            lessOrderNum = serverLifeData.getQuarterLessOrderNum();

            srvMileage = serverLifeData.getQuarterSrvMileage();
            serverLifeData.getQuarterSrvMileageRank();
            serverLifeData.getQuarterSrvMileageRate();
            lessSrvMileage = serverLifeData.getQuarterLessSrvMileage();
            srvMileageCircle = serverLifeData.getQuarterSrvMileageCircle();
            srvMileageCircleStr = serverLifeData.getQuarterSrvMileageCircleStr();

            avgNavTime = serverLifeData.getQuarterAvgNavTime();
            avgNavTimeRank = serverLifeData.getQuarterAvgNavTimeRank();
            avgNavTimeRate = serverLifeData.getQuarterAvgNavTimeRate();
            serverLifeData.getQuarterLessAvgNavTime();

            avgWorkTime = serverLifeData.getQuarterAvgWorkTime();
            avgWorkTimeRank = serverLifeData.getQuarterAvgWorkTimeRank();
            avgWorkTimeRate = serverLifeData.getQuarterAvgWorkTimeRate();
            serverLifeData.getQuarterLessAvgWorkTime();

        } else if (timeType == 2 && serverLifeData != null) {
            text = "本年度";
            goodStarNum = serverLifeData.getYearGoodStarNum();
            badStarNum = serverLifeData.getYearBadStarNum();
            starRank = serverLifeData.getYearStarRank();
            starRate = serverLifeData.getYearStarRate();

            macNum = serverLifeData.getYearMacNum();
            macRank = serverLifeData.getYearMacRank();
            macRate = serverLifeData.getYearMacRate();
            lessMacNum = serverLifeData.getYearLessMacNum();

            orderNum = serverLifeData.getYearOrderNum();
            orderRank = serverLifeData.getYearOrderRank();
            orderRate = serverLifeData.getYearOrderRate();
            lessOrderNum = serverLifeData.getYearLessOrderNum();

            srvMileage = serverLifeData.getYearSrvMileage();
            serverLifeData.getYearSrvMileageRank();
            serverLifeData.getYearSrvMileageRate();
            lessSrvMileage = serverLifeData.getYearLessSrvMileage();
            srvMileageCircle = serverLifeData.getYearSrvMileageCircle();
            srvMileageCircleStr = serverLifeData.getYearSrvMileageCircleStr();

            avgNavTime = serverLifeData.getYearAvgNavTime();
            avgNavTimeRank = serverLifeData.getYearAvgNavTimeRank();
            avgNavTimeRate = serverLifeData.getYearAvgNavTimeRate();
            serverLifeData.getYearLessAvgNavTime();

            avgWorkTime = serverLifeData.getYearAvgWorkTime();
            avgWorkTimeRank = serverLifeData.getYearAvgWorkTimeRank();
            avgWorkTimeRate = serverLifeData.getYearAvgWorkTimeRate();
            serverLifeData.getYearLessAvgWorkTime();

        } else if (timeType == 3 && serverLifeData != null) {
            text = "" + "的服务生涯";
            goodStarNum = serverLifeData.getTotalGoodStarNum();
            badStarNum = serverLifeData.getTotalBadStarNum();
            starRank = serverLifeData.getTotalStarRank();
            starRate = serverLifeData.getTotalStarRate();

            macNum = serverLifeData.getTotalMacNum();
            macRank = serverLifeData.getTotalMacRank();
            macRate = serverLifeData.getTotalMacRate();
            lessMacNum = serverLifeData.getTotalLessMacNum();

            orderNum = serverLifeData.getTotalOrderNum();
            orderRank = serverLifeData.getTotalOrderRank();
            orderRate = serverLifeData.getTotalOrderRate();
            lessOrderNum = serverLifeData.getTotalLessOrderNum();

            srvMileage = serverLifeData.getTotalSrvMileage();
            serverLifeData.getTotalSrvMileageRank();
            serverLifeData.getTotalSrvMileageRate();
            lessSrvMileage = serverLifeData.getTotalLessSrvMileage();
            srvMileageCircle = serverLifeData.getTotalSrvMileageCircle();
            srvMileageCircleStr = serverLifeData.getTotalSrvMileageCircleStr();

            avgNavTime = serverLifeData.getTotalAvgNavTime();
            avgNavTimeRank = serverLifeData.getTotalAvgNavTimeRank();
            avgNavTimeRate = serverLifeData.getTotalAvgNavTimeRate();
            serverLifeData.getTotalLessAvgNavTime();

            avgWorkTime = serverLifeData.getTotalAvgWorkTime();
            avgWorkTimeRank = serverLifeData.getTotalAvgWorkTimeRank();
            avgWorkTimeRate = serverLifeData.getTotalAvgWorkTimeRate();
            serverLifeData.getTotalLessAvgWorkTime();

        }

        // The empty-data view is hidden in every case, even when all figures stayed zero.
        tv_null_data.setVisibility(View.GONE);

        Random rand = new Random();
        int i = rand.nextInt(100);

        // Each sentence wraps its figures in font tags, and Html.fromHtml turns these into
        // coloured spans. Counts and ranks are concatenated as plain ints. Rates pass through
        // NumberUtils.reservedNDecimal(2, ...) before being followed by a literal "%".
        String orderCommentText = "您" + text + "累计收获<font color=\"#FF2800\">" + goodStarNum + "</font>次服务订单好评，差评<font color=\"#FF2800\">"
                + badStarNum + "</font>次，目前排名<font color=\"#FF2800\">" + starRank + "</font>名，击败"
                + "<font color=\"#FF2800\">" + NumberUtils.reservedNDecimal(2, starRate) + "</font>%的服务工程师";
        tv_order_comment.setText(Html.fromHtml(orderCommentText));

        String deviceNumText = "您" + text + "累计服务<font color=\"#FF2800\">" + macNum + "</font>台设备，目前排名<font color=\"#FF2800\">" + macRank + "</font>名，" +
                "击败<font color=\"#FF2800\">" + NumberUtils.reservedNDecimal(2, macRate) + "</font>%的服务工程师，与前一名服务工程师还相差<font color=\"#FF2800\">" + lessMacNum + "</font>台设备";
        tv_device_num.setText(Html.fromHtml(deviceNumText));

        String deviceOrderText = "您" + text + "累计服务订单<font color=\"#FF2800\">" + orderNum + "</font>单，目前排名<font color=\"#FF2800\">" + orderRank + "</font>名，" +
                "击败<font color=\"#FF2800\">" + NumberUtils.reservedNDecimal(2, orderRate) + "</font>%的服务工程师，与前一名服务工程师还相差<font color=\"#FF2800\">" + lessOrderNum + "</font>单";
        tv_device_order.setText(Html.fromHtml(deviceOrderText));

        // srvMileage and srvMileageCircle are concatenated as raw doubles, so a mileage of 120
        // shows as "120.0". Only lessSrvMileage goes through NumberUtils. srvMileageCircleStr is
        // inserted as-is, as HTML, directly before the circle count.
        String orderWayMileText = "您" + text + "累计服务里程已达<font color=\"#FF2800\">" + srvMileage + "</font>公里，相当于绕" + srvMileageCircleStr + "<font color=\"#FF2800\">" + srvMileageCircle + "</font>圈，" +
                "再跑<font color=\"#FF2800\">" + NumberUtils.reservedNDecimal(2, lessSrvMileage) + "</font>公里可击败一名服务工程师";
        tv_order_way_mile.setText(Html.fromHtml(orderWayMileText));

        // avgNavTime is printed as a raw double before the hours unit, so 1.5 shows as "1.5". The
        // closing phrase is fixed and does not depend on the rank.
        String arriveTimeCostText = "您" + text + "平均到达时长<font color=\"#FF2800\">" + avgNavTime + "</font>小时，目前排名<font color=\"#FF2800\">" + avgNavTimeRank + "</font>名，" +
                "击败<font color=\"#FF2800\">" + NumberUtils.reservedNDecimal(2, avgNavTimeRate) + "</font>%的服务工程师，您很快，您还可以再快~";
        tv_arrive_time_cost.setText(Html.fromHtml(arriveTimeCostText));

        // Follows the same pattern as the arrival sentence, with avgWorkTime raw and its rate
        // formatted through NumberUtils.
        String completeTimeCostText = "您" + text + "平均完工时长<font color=\"#FF2800\">" + avgWorkTime + "</font>小时，目前排名<font color=\"#FF2800\">" + avgWorkTimeRank + "</font>名，" +
                "击败<font color=\"#FF2800\">" + NumberUtils.reservedNDecimal(2, avgWorkTimeRate) + "</font>%的服务工程师";
        tv_complete_time_cost.setText(Html.fromHtml(completeTimeCostText));
    }

    @Override
    protected void setListener() {
        // A refresh only ends the spinner and fetches nothing, so the shown figures stay as built
        // from the arguments.
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                materialRefreshLayout.finishRefreshing(); // 结束刷新
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more was disabled in initView, so this default delegation is not expected
                // to run.
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

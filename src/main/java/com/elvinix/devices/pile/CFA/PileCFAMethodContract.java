/*
 * Defines both sides of the CFA screen. The Presenter fetches single-hole detail by serial and
 * date, and the volume or work-time data from a request bean, then hands each result to the
 * matching View method. The View's showDialog and hideDialog are called around every request.
 */
package com.elvinix.devices.pile.CFA;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.pile.CFA.bean.CFADataBean;
import com.elvinix.devices.pile.CFA.bean.CFARequestBean;
import com.elvinix.devices.pile.CFA.bean.SingleHoleBean;

import java.util.List;
import java.util.Map;

public interface PileCFAMethodContract {
    interface View extends BaseView<PileCFAMethodContract.Presenter> {

        void showDialog();

        void hideDialog();

        void showPileEarthData(CFADataBean pileEarthList); // 有效方量

        void showPileWorkTimeData(CFADataBean pileWorkTimeList); // 有效时长

        void showSingleHoleDetail(Map<String, List<SingleHoleBean>> singleHoleBean); // 单孔详情

    }

    interface Presenter extends BasePresenter {

        /**
         * 单孔详情
         * @param serialNo 设备号
         * @param reportDate 报表日期
         * */
        void fetchSingleHole(String serialNo, String reportDate); // 单孔详情

        void fetchPileEarthData(CFARequestBean cfaRequestBean); // 有效方量

        void fetchPileWorkTimeData(CFARequestBean cfaRequestBean); // 有效时长

    }
}

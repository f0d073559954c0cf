package com.elvinix.memenu.call.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.memenu.call.detail.bean.MaintainInfoBean;

/**
 * Pairs presenter requests with the view callbacks used by CallDetailActivity.
 */
public class CallDetailContract {
    /**
     * Order numbers come from the "num" intent extra; star is 1 to 5; uniquecode is the user code
     * stored by Hawk.
     */
    public interface Presenter extends BasePresenter{

        /**
         * 获取呼单详情
         * @param orderNo
         */
        void fetchCallOrderDetail(String orderNo);

        /**
         * 订单评价
         * @param orderNo
         * @param star
         * @param uniquecode
         */
        void fetchCallOrderAppraise(String orderNo, int star, String uniquecode);

        /**
         * 获取订单评价详情
         * @param srv_no
         * @param uniquecode
         */
        void fetchAppraiseDetail(String srv_no,String uniquecode);

        /**
         *服务单-信息
         * @param orderno
         */
        void fetchMaintainInfo(String orderno);



    }
    /**
     * Callbacks receive whole HttpBean responses; CallDetailActivity checks CODE "200" itself.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * CallDetailActivity implements this and hideDialog with its progress dialog.
         */
        void showDialog();

        /**
         * 显示呼单详情
         * @param beanHttpBean
         */
        void showCallOrderDetail(HttpBean<CallOrderDetailInfoBean> beanHttpBean);

        /**
         * 隐藏加载框
         */
        void hideDialog();

        /**
         * 显示订单评价
         * @param resultBean
         */
        void showCallOrderAppraise(HttpBean<Object> resultBean);

        /**
         * 显示评价详情
         * @param appraiseDetailBean
         */
        void showAppraiseDetail(HttpBean<AppraiseContentBean> appraiseDetailBean);

        /**
         * 维修-信息请求的回调
         * @param maintainInfoBean
         */
        void showMaintainInfo(MaintainInfoBean maintainInfoBean);

    }
}

/*
 * Pairs the account-list screen with its presenter: the presenter fetches an account's plant and
 * agent rows, and the view shows or hides a progress dialog and receives those rows.
 */
package com.elvinix.me.bill.account;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.bill.account.bean.PlantAgentBean;

import java.util.List;

public interface AccountListContract {
  interface Presenter extends BasePresenter {
    // 请求接口 事业部、经销商
    void fetchUserPlantsAndAgents(String mobile, String idCardNo);
  }
  interface View extends BaseView<Presenter> {
    void showDialog();
    void hideDialog();
    // 展示 账单对应的 事业部、经销商 信息
    void showUserPlantAgentInfo(List<PlantAgentBean> plantAgentBeans);
  }
}

/*
 * Pairs the callbacks a screen receives (View) with the requests it can ask of its presenter
 * (Presenter), so ApplicationPresenter and the screen depend on each other only through these two
 * interfaces.
 */
package com.elvinix.config;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;
import com.elvinix.home.bean.TerminalBean;
import com.elvinix.splash.bean.ServerStatusBean;

import java.util.List;

public interface ApplicationContract {

	interface View extends BaseView<Presenter>{

		void showLoginSuccess();

		void showLoginFailed();

		void isFetchCompleted();

		void showGetServerInfo(ServerInfoBean bean);

		void requestFailed();

		void showTerminalBean(HttpBeanV3<TerminalBean> terminalBeanHttpBeanV3);

		void doNextSteps();

		void doLogin();

		/**
		 * isSuccess is false with a null bean when ApplicationPresenter's request ends in an
		 * error.
		 */
		void showServerStatus(boolean isSuccess, ServerStatusBean serverStatusBean);

		void showPreOrderRecord(List<PreCallOrderBean> preCallOrderBeanList);
	}
	interface Presenter extends BasePresenter {


		void fetchLogin(String userName, String userPwd);
		void fetchServerInfo(int srvId);

		void fetchUserConfig(String uniquecode);

		void checkIsChangeTerminal(String IMEI, String phoneSim);

		void fetchCloudLogin(String userName, String userPwd);

		void fetchServerStatus();

		/**
		 * Pages are chosen by currentPage and pageSize; preOrderStatus is passed to the repository
		 * unchanged.
		 */
		void fetchOnekeyPreOrder(int currentPage, int pageSize, String preOrderStatus);
	}

}

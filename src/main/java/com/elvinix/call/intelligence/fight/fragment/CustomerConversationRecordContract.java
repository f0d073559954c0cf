/*
 * Contract for the customer conversation record screen, pairing a View with the Presenter that
 * drives it. The Presenter methods take request inputs such as user codes, service numbers, page
 * numbers and request beans. The View methods receive device lists, call records, a bound number
 * and pre-order lists, and also show and hide a loading dialog.
 */
package com.elvinix.call.intelligence.fight.fragment;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.intelligence.fight.bean.BatchOrderBean;
import com.elvinix.call.intelligence.fight.bean.CallRecordBean;
import com.elvinix.call.intelligence.fight.bean.FeedbackOrderFinishBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;
import java.util.List;

public interface CustomerConversationRecordContract {
	
	interface View extends BaseView<Presenter> {
		
		void showPreOrderDevices(String[] orders);
		
		void showDeviceList(ArrayList<MachineData> machineDatas);
		
		void showOnekeyCallsRecords(List<CallRecordBean> callOnkeyRecords);
		
		void refreshListDate();
		
		/**
		 * Receives the number produced by a successful fetch4008BindNew binding.
		 */
		void show4008BindingSuccess(String number);
		
		/**
		 * Unlike the other show methods, this takes the whole HttpBeanV3 wrapper, so its result
		 * code reaches the view along with the list.
		 */
		void showPreOrderList(HttpBeanV3<List<PreCallOrderBean>> httpBeanV3);
		
		void showDialog();
		
		void hideDialog();
	}
	
	interface Presenter extends BasePresenter {
		
		void fetchUserPreOrderDevice(String usercode);
		
		void customerBatchOrder(BatchOrderBean batchOrderBean);
		
		void customerFeedbackOrderFinish(FeedbackOrderFinishBean orderSrvNo);
		
		/**
		 * The page argument lets call records be loaded one page at a time for the given service
		 * number.
		 */
		void fetchOnekeyCallsRecords(int completeType, int page, String srvNo);
		
		void fetch4008BindNew(String phones, String srvNo, int pic, String usercode);
		
		/** 获取预约单列表*/
		void fetchCustomerPreOrderList(int dispatchStatus, int page, String srvNo);
		
		/** 取每台机器的Runtime值 */
		void fetchMachineRtList(String machineSourceKeyword, int machineNumber, int type);
	}
}

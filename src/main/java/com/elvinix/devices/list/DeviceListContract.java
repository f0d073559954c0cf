/*
 * Defines the two sides of the device-list screen: the View methods a presenter calls to display
 * results, and the Presenter methods the screen calls to load or change data. BaseView is
 * parameterised with Presenter, so each side holds a typed reference to the other. Every Presenter
 * method returns void, so results can reach the screen only through the View's show and action
 * callbacks. Covered areas include device lists, pin-to-top, OTA checks, weather, engineer and
 * customer contact, nicknames and hiding machines.
 */
package com.elvinix.devices.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.followUp.bean.PhoneCallBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.AdCodeRequestBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.list.data.CustomerInfoBean;
import com.elvinix.devices.list.data.DeviceTopBean;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.devices.list.data.PreCreateOrderBean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.memenu.device.bean.BatchCancelRequestBean;
import com.elvinix.memenu.device.bean.MachineListBean;

import java.util.List;
import java.util.Map;

public interface DeviceListContract
{
	public interface View extends BaseView<Presenter>
	{
		void showPage(boolean empty);

		/**
		 * The bean arrives with two separate flags, and the view gets no other signal of which
		 * kind of load produced it.
		 */
		void showDeviceList(MachineRtListBean bean, boolean isRefresh, boolean isLoadMore);

		void showServiceInfo(EngineerInfoBean engineerInfoBean);


        public void showDialog();

        public void hideDialog();

        public void showDeviceContact(FollowUpContactBean followUpcontacts);

        /**
         * 取消收藏返回
         * @param httpBeanV3
         */
        void showCancelFocus(HttpBeanV3<Object> httpBeanV3);

        /**
         * OTA results come in two shapes: a plain list of IMEIs here, or a string-to-string map in
         * the next method.
         */
        void showOTAUpdateList(List<String> imeis);

        void showOTAUpdateMap(Map<String, String> map);

        /**
         * Pin and unpin results carry only the IMEI, while doDeviceTop and deleteDeviceTop take a
         * device serial and a car model.
         */
        void showDeviceTop(String imei);

        void showDeviceUnTop(String imei);

		void do4008Call(PhoneBindingBean phoneBindingBean);

		void showDeviceTopList(List<DeviceTopBean> list);

		void callCustomer(String deviceSn);

		void engineerDoUserAction();

		void showCustomerInfo(CustomerInfoBean customerInfoBean, String deviceSn);

		void showWeatherInfo(List<WeatherNowBean> weatherNowBeanList);


		void showWeatherWarningInfo(List<WeatherWarningBean> weatherWarningBeans);

		void preCreateResult(String msg);
	void showEditNick(HttpBeanV3<MachineListBean> httpBeanV3);

	/**
	 * 显示E7引导
	 */
	void showDeviceGuide();

	/**
	 * 显示绑定400成功
	 * @param phone
	 */
	void show4008BindingSuccess(String phone);

		/**
		 * Takes the same operationType and shareId names that fetchHideOrShowMachine takes, so the
		 * view can act on the result without keeping the request.
		 */
		void hideMachineSuccess(int operationType, int shareId);

		void showE7SupportDevice(List<String> imeiList);
	}

	public interface Presenter extends BasePresenter
	{
		/**
		 * isFocus is an int, not a boolean, so callers pass a numeric code.
		 */
		void fetchMachineRtList(String deviceType,int machineType,int shareId, int isFocus);

		void deleteDeviceTop(String deviceSn,String carModel);

		void fetchEngineerInfo(String imei);


		void updateVisitStatus(PhoneCallBean phoneCallBean);

        void fetchCheckOTAUpdate(UpgradeOTAListBean upgradeOTAListBean);

        void fetchBatchCancelFocus(BatchCancelRequestBean batchCancelRequestBean);


        void doDeviceTop(String deviceSn,String carModel);

        void fetchDeviceContact(String machineId);

		void fetchPhoneBinding(PhoneBindingBean phoneBindingBean);

		void fetchDeviceTopList(String carModel);

        void fetch4008BindEngineer(String active4008, String extensions, String encryptLogin);

        void fetchEngineerUserAction();

        void fetchRecentCustomerInfo(String engineerId);

        void fetchWeatherInfo(AdCodeRequestBean adCodeRequestBean);


        void fetchWeatherWarningInfo();

		void fetchIsZjEngineer();

		void fetchPreCreateOrder(PreCreateOrderBean preCreateOrderBean);

	/**
	 * The matching view callback, showEditNick, expects an HttpBeanV3 wrapping a MachineListBean.
	 */
	void fetchEditNick(String imei, String cmp, int footerEventType, String address, String nickname, String carModelTxt,
					   String car_plate_num);

	/**
	 * 获取E7引导设备
	 */
	void fetchE7GuideDevices(List<String> machineIds);

		void fetchHideOrShowMachine(String imei, int installed_flag, int shareId, int operationType, int machineType);

		/**
		 * Takes the same request type as fetchCheckOTAUpdate, and both return void, so which OTA
		 * callback the view receives depends on the presenter implementation.
		 */
		void fetchCheckOTAUpdateV2(UpgradeOTAListBean upgradeOTAListBean);

		void engineerActionLog(String event, String imei, String carModel, String carPlate, String carIndex, String secretId, String secretKey);
	}
}

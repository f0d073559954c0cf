/*
 * Shows four device-list pages in a ViewPager, with a toolbar plus-button that opens a drop-down
 * menu. initView binds the views and hides menu entries by user role. initData builds four
 * DeviceListFragment instances (types 1 to 4) and picks a start page from the cached user roles
 * through backPosition. setBackground keeps the tab label colours and the plus-button's visibility
 * in step with the current page. Menu entry 3 opens a multi-select device picker; onActivityResult
 * turns its result into a WarningDialog whose confirm button passes the chosen ids to the fragment
 * at index 2.
 */
package com.elvinix.memenu.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.pop.DeviceMorePop;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MineDeviceActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request code for the multi-select device picker; onActivityResult acts only on results
     * carrying this code.
     */
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;
    private static final int REQUEST_CODE_SELECT_DEVICE_EXTEND = 402;

    private ViewPager viewPager;
    private ImageView iv_toolbar_right;
    private View pop_shadow;
    private View v_title;
    private TextView tx_aType,tx_cType,tx_fType,tx_gType;
    private LinearLayout layout_auth,layout_cer,layout_focus,layout_hide;

    private DeviceMorePop morePop;

    private MineDevicePagerAdapter fragmentPagerAdapter;
    /**
     * Machine ids from the latest accepted picker result, read later by the dialog's confirm
     * listener; each OK result replaces the list.
     */
    private List<String> macIds;
    /**
     * Pages in tab order; onActivityResult casts index 2 to DeviceListFragment, so reordering this
     * list changes which page receives the cancel request.
     */
    private List<BaseFragment> fragmentList;

    @Override
    protected void initView() {
        setContentView(R.layout.act_device);
        initToolbar(R.string.md_toolbar_title);
        tx_aType = (TextView) getView(R.id.device_tx_aType);
        tx_cType = (TextView) getView(R.id.device_tx_cType);
        tx_fType = (TextView) getView(R.id.device_tx_fType);
        tx_gType = (TextView) getView(R.id.device_tx_gType);
        layout_auth = (LinearLayout) getView(R.id.layout_auth);
        layout_cer = (LinearLayout) getView(R.id.layout_cer);
        layout_focus = (LinearLayout) getView(R.id.layout_focus);
        layout_hide = (LinearLayout) getView(R.id.layout_hide);
        viewPager = (ViewPager) getView(R.id.device_pager);
        iv_toolbar_right = (ImageView) getView(R.id.iv_toolbar_right);
        iv_toolbar_right.setImageResource(R.mipmap.ic_plus_right);
        iv_toolbar_right.setVisibility(View.VISIBLE);
        pop_shadow = getView(R.id.pop_shadow);
        v_title = getView(R.id.v_title);

        morePop = new DeviceMorePop(this);

        // Engineers and company users get a menu with entries 0 to 2 hidden and entry 3 shown;
        // entry 4 is shown only for engineers who are not also company users. For any other user
        // the menu keeps its own defaults.
        if(EVIUtils.isEngineer()||EVIUtils.isCompanyUser()){
            morePop.setVisibilityByPosition(0,View.GONE);
            morePop.setVisibilityByPosition(1,View.GONE);
            morePop.setVisibilityByPosition(2,View.GONE);
            morePop.setVisibilityByPosition(3, View.VISIBLE);
            if(!EVIUtils.isCompanyUser()) {
                morePop.setVisibilityByPosition(4, View.VISIBLE);
            }
        }

        setToolbarRightViewGone();
    }

    @Override
    protected void initData() {
        // The type argument runs 1 to 4, so pager position equals type minus one; the tab headers
        // map cer to 0, auth to 1, focus to 2 and hide to 3.
        DeviceListFragment listFragment = DeviceListFragment.Instance(1);
        DeviceListFragment listFragment2 = DeviceListFragment.Instance(2);
        DeviceListFragment listFragment3 = DeviceListFragment.Instance(3);
        DeviceListFragment listFragment4 = DeviceListFragment.Instance(4);
        fragmentList = new ArrayList<>();
        fragmentList.add(listFragment);
        fragmentList.add(listFragment2);
        fragmentList.add(listFragment3);
        fragmentList.add(listFragment4);
        fragmentPagerAdapter = new MineDevicePagerAdapter(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit of 1 keeps one neighbouring page on each side alive; the other fragments' views
        // may be destroyed when they scroll away.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);
        // setBackground is called directly because when the start page is 0 the pager is already
        // there, and onPageSelected does not fire.
        viewPager.setCurrentItem(backPosition());
        setBackground(backPosition());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        super.setListener();
        layout_focus.setOnClickListener(this);
        layout_cer.setOnClickListener(this);
        layout_auth.setOnClickListener(this);
        layout_hide.setOnClickListener(this);
        iv_toolbar_right.setOnClickListener(this);

        // Only positions 3 and 4 do anything here; taps on any other entry are ignored.
        morePop.setOnSelectListener(position->{
            if (3 == position) {
                // 跳转到设备列表界面
                Intent intent = new Intent(MineDeviceActivity.this, DeviceSelectActivity.class);
                // Picker setup: machine class 3, multi-select capped at 50 devices, operate type
                // "1"; the result returns under REQUEST_CODE_SELECT_DEVICE.
                intent.putExtra("macClass", 3);
                intent.putExtra("multiSelect", true);
                intent.putExtra("maxSelectCount", 50);
                intent.putExtra("mOperateType", "1");
                startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);

            } else if (4 == position) {
                //跳转优化关注设备界面
                UniAppManager.getInstance().showUniApp("pages/attentionDeviceList?maxCount=5",null, UniAppOpenIdEnum.UNI_APP_ID_VUE3_ENGINEER.getValue());
            }
        });

        // Hides the shadow that showFilterPopupWindow shows, however the popup is closed,
        // including a tap outside it.
        morePop.setOnDismissListener(() -> pop_shadow.setVisibility(View.GONE));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.layout_cer){
            viewPager.setCurrentItem(0);

        } else if(view.getId() == R.id.layout_auth){
            viewPager.setCurrentItem(1);

        } else if(view.getId() == R.id.layout_focus){
            viewPager.setCurrentItem(2);
            // For engineers and company users, the plus-button is made visible when the focus tab
            // is chosen.
            if(EVIUtils.isEngineer()||EVIUtils.isCompanyUser()){
                iv_toolbar_right.setVisibility(View.VISIBLE);
            }
        } else if(view.getId() == R.id.layout_hide){
            viewPager.setCurrentItem(3);

        } else if(view.getId() == R.id.iv_toolbar_right){
            showFilterPopupWindow(morePop);
        }
    }

    /**
     * Toggles the popup. If it is already showing, it is dismissed, and setting the local
     * reference to null makes the next check return early. A null pop does nothing. Otherwise the
     * shadow is shown and the popup drops down below v_title.
     */
    public void showFilterPopupWindow(PopupWindow pop) {
        if (null != pop && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
        if (null == pop) {
            return;
        }
        pop_shadow.setVisibility(View.VISIBLE);
        pop.setAnimationStyle(R.style.popview_anim_style);
        pop.showAsDropDown(v_title);
    }

    @Override
    public void onPageSelected(int position) {
        setBackground(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Resets all four labels to grey, then highlights the one for the page: 0 highlights tx_cType,
     * 1 tx_aType, 2 tx_fType and 3 tx_gType. The plus-button shows only on page 2. Any other
     * position leaves every label grey and the button unchanged.
     */
    void setBackground(int position){
        tx_aType.setTextColor(getResources().getColor(R.color.color_text_666));
        tx_cType.setTextColor(getResources().getColor(R.color.color_text_666));
        tx_fType.setTextColor(getResources().getColor(R.color.color_text_666));
        tx_gType.setTextColor(getResources().getColor(R.color.color_text_666));
        switch (position){
            case 0:
                tx_cType.setTextColor(getResources().getColor(R.color.important_red));
                iv_toolbar_right.setVisibility(View.GONE);
                break;
            case 1:
                tx_aType.setTextColor(getResources().getColor(R.color.important_red));
                iv_toolbar_right.setVisibility(View.GONE);
                break;
            case 2:
                tx_fType.setTextColor(getResources().getColor(R.color.important_red));
                iv_toolbar_right.setVisibility(View.VISIBLE);
                break;
            case 3:
                tx_gType.setTextColor(getResources().getColor(R.color.important_red));
                iv_toolbar_right.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Picks the start page from the role group ids in the cached "user_config". Single-role
     * examples: {1} gives 0, {0} or {2} gives 1, {3} gives 2. Multi-role examples: any set holding
     * 1 gives 0, {2,3} gives 1, {2,5} gives 2, {3,4} gives 0.
     */
    private int backPosition(){
        int position = 0;
        HashSet roles = new HashSet<>();
        UserConfigBean config = (UserConfigBean) Hawk.get("user_config");
        // A missing config or an empty role list leaves the set empty, which falls to the
        // multi-role branch and returns 0.
        if(config != null && config.getListRole()!= null && config.getListRole().size()>0){
            for (UserRoleBean role : config.getListRole()) {
                roles.add(role.getRole_group_id());
            }
        }

        if(roles.size()==1){
            if(roles.contains(1)){
                position = 0;
            }else if(roles.contains(0)||roles.contains(2)){
                position = 1;
            }else {
                position = 2;
            }
        }else {
            if(roles.contains(1)){
                position = 0;
            }else if(roles.contains(2)&&roles.contains(3)){
                position = 1;
            }else {
                if(roles.contains(5)){
                    position = 2;
                }else {
                    position = 0;
                }
            }
        }
        return position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the device picker is handled; a cancelled picker or another
        // request code leaves macIds untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_DEVICE) {
            //多选单选
            if (data == null || data.getExtras() == null) {
                return;
            }

            ArrayList<MachineData> lstSelected = (ArrayList<MachineData>) data.getExtras().getSerializable("selectedDevices");
            // macIds is reset before the empty check, so an OK result with no selection still
            // clears ids kept from an earlier pick.
            macIds = new ArrayList<>();
            if (lstSelected == null || lstSelected.size() <=0) {
                return;
            }

            WarningDialog dialog = new WarningDialog(this);

            for (MachineData md : lstSelected) {
                macIds.add(md.getMacid());
            }
            dialog.setTitle("提示");
            dialog.setContent("是否取消关注所选设备？");
            // Confirming dismisses the dialog and hands the collected ids to the focus page (index
            // 2), which sends the batch cancel request.
            dialog.setPositive("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    ((DeviceListFragment)fragmentList.get(2)).fetchBatchCancelFocus(macIds);
                }
            });

            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }
}

/*
 * Builds the pre-order screen as a segmented tab bar whose pages depend on the role string passed
 * through Instance. Instance stores that string under "tag" in the arguments. initData later reads
 * it back, picks the tab titles and a matching list of child fragments, each filtered by pre-order
 * state codes, and gives both to the SegmentTabLayout, which shows the pages in the
 * pager_pre_order container.
 */
package com.elvinix.call.intelligence.fight.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.onekey.engineer.preOrder.PreOrderRecordFragment;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.PreOrderReassignConfirmFragment;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.ArrayList;

public class PreOrderFragment extends BaseLazyFragment {

  /**
   * Factory that puts the role in the arguments bundle; initData reads getArguments(), so the
   * fragment expects to be created here.
   */
  public static final PreOrderFragment Instance(String tag) {
    PreOrderFragment fragment = new PreOrderFragment();
    Bundle bundle = new Bundle(1);
    bundle.putString("tag", tag);
    fragment.setArguments(bundle);
    return fragment;
  }

  public static String ROLE_ENGINEER = "1";// 工程师
  public static String ROLE_CUSTOMER = "0";// 客户

  public static String PRE_ORDER_STATE_UNDEAL = "0"; // 待处理
  public static String PRE_ORDER_STATE_CANCEL_ENGINEER = "2"; // 已取消(工程师)
  public static String PRE_ORDER_STATE_CANCEL_CUSTOMER = "5"; // 已取消(客户)
  public static String PRE_ORDER_STATE_CANCEL_OUTTIME = "3";  // 已取消(超时)
  public static String PRE_ORDER_STATE_CANCEL_COMPLETE = "6"; // 已取消
  public static String PRE_ORDER_STATE_REASSIGN = "4"; // 预订单已改派

  public static String PRE_ORDER_STATE_PRE_REASSIGN = "8"; // 预订单待改派
  private SegmentTabLayout tablayout_pre_order;

  private String[] mTitles;
  private ArrayList<Fragment> mFragments = new ArrayList<>();
  private MyPagerAdapter mPagerAdapter;

  private final String[] mCustomerTitles = {"待处理", "已取消"};
  private final String[] mEngineerTitles = {"待处理", "改派确认", "已取消", "已改派"};

  /**
   * Customer is the default until initData replaces it from the arguments.
   */
  private String mTag = ROLE_CUSTOMER;
  @Override
  protected void initView() {
    setContentView(R.layout.frag_pre_order);

    tablayout_pre_order = getView(R.id.tablayout_pre_order);
  }

  @Override
  protected void initData() {

    mTag = getArguments().getString("tag");
    // Only the exact string "0" selects the customer layout; any other tag, including null, falls
    // to the engineer branch.
    if (ROLE_CUSTOMER.equals(mTag)) {
      mTitles = mCustomerTitles;
      mFragments.add(CustomerConversationRecordFragment.Instance("0", PRE_ORDER_STATE_UNDEAL));
      // The cancelled tab joins four state codes into one filter, "2,3,5,6".
      mFragments.add(CustomerConversationRecordFragment.Instance("2",
          PRE_ORDER_STATE_CANCEL_ENGINEER + "," + PRE_ORDER_STATE_CANCEL_OUTTIME + "," + PRE_ORDER_STATE_CANCEL_CUSTOMER + "," + PRE_ORDER_STATE_CANCEL_COMPLETE));
    } else {
      mTitles = mEngineerTitles;
      mFragments.add(PreOrderRecordFragment.Instance(PRE_ORDER_STATE_UNDEAL));
      mFragments.add(PreOrderReassignConfirmFragment.Instance(PRE_ORDER_STATE_PRE_REASSIGN));
      // Titles and fragments are added in the same order, so tab i shows title i over fragment i.
      mFragments.add(PreOrderRecordFragment.Instance(PRE_ORDER_STATE_CANCEL_ENGINEER + "," + PRE_ORDER_STATE_CANCEL_OUTTIME + "," + PRE_ORDER_STATE_CANCEL_CUSTOMER + "," + PRE_ORDER_STATE_CANCEL_COMPLETE));
      mFragments.add(PreOrderRecordFragment.Instance(PRE_ORDER_STATE_REASSIGN));
    }
    try {
      tablayout_pre_order.setTabData(mTitles, getActivity(), R.id.pager_pre_order, mFragments);
      // When the host activity's intent carries naviToPreOrder, customers open on index 1, the
      // cancelled tab.
      if(ROLE_CUSTOMER.equals(mTag)&&getActivity().getIntent().getBooleanExtra("naviToPreOrder",false)){
        tablayout_pre_order.setCurrentTab(1);
      }
    } catch (Exception e) {
    }
  }

  @Override
  protected void setListener() {

  }

  /**
   * Page adapter that serves mFragments and mTitles by position; its count comes from the fragment
   * list, so both must stay the same length.
   */
  private class MyPagerAdapter extends FragmentPagerAdapter {

    public MyPagerAdapter(FragmentManager fm) {
      super(fm);


    }

    @Override
    public int getCount() {
      return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
      return mFragments.get(position);
    }
  }
}

/*
 * Hosts two CustomerOrderRecordFragment pages behind a SegmentTabLayout, one for each title in
 * mCustomerTitles. initView inflates the layout and finds the tab bar, and initData, which relies
 * on that field, builds the pages and binds them to the pager container.
 */
package com.elvinix.call.intelligence.fight.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.ArrayList;

public class CustomerOrderFragment extends BaseLazyFragment {

    private SegmentTabLayout tablayout_customer_order;
    private String[] mTitles;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mCustomerTitles = {"全部", "待确认"};

    /**
     * Use this factory rather than the constructor, because initData reads "orderNo" from these
     * arguments and they are absent otherwise.
     */
    public final static CustomerOrderFragment Instance(String orderNo) {
        CustomerOrderFragment fragment = new CustomerOrderFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("orderNo", orderNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_customer_order);

        tablayout_customer_order = (SegmentTabLayout) getView(R.id.tablayout_customer_order);

    }

    @Override
    protected void initData() {
        mTitles=mCustomerTitles;
        String orderNo =getArguments().getString("orderNo");

        // Page order must match title order. The first tab gets the given order number with an
        // empty status; the second gets status "0" with no order number.
        mFragments.add(CustomerOrderRecordFragment.Instance("",orderNo));
        mFragments.add(CustomerOrderRecordFragment.Instance("0",""));
        // Any exception from binding the tabs is swallowed, so a failure here leaves the screen
        // without pages instead of crashing.
        try {
            tablayout_customer_order.setTabData(mTitles, getActivity(), R.id.pager_customer_order, mFragments);
        } catch (Exception e) {
        }

    }

    @Override
    protected void setListener() {

    }

}

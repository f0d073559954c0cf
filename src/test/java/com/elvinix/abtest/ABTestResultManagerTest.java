/*
 * Checks that the A/B results home fetches from the server decide
 * DispatchUtils.isDeviceListPageable. A good fetch turns paging on. A failed fetch leaves the
 * earlier result in force. A fetch that names only another experiment turns paging off.
 */
package com.elvinix.abtest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvinix.AppTest;
import com.elvinix.call.onekey.util.DispatchUtils;
import com.elvinix.home.HomeActivity;
import com.elvinix.util.EVIUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** The A/B results that home fetches from the server, as the device list's paging (DispatchUtils) reads them. */
@RunWith(RobolectricTestRunner.class)
public class ABTestResultManagerTest {

    private static final String RESULTS = "portal/attached/abTest/result";

    /**
     * Serves the given results JSON, refetches the results directly and settles, so the stored
     * results are updated before the caller asserts.
     */
    private static void fetch(String results) {
        BackendServer.putData(RESULTS, results);
        ABTestResultManagerKt.getAllABTestResultInfo();
        AppTest.settle();
    }

    @Test
    public void homeFetchesTheResultsAFailedFetchKeepsThemAndOnlyTheGroupOfItsOwnExperimentDecides() {
        AppTest.server();
        AppTest.signIn();
        Hawk.put("device_info", EVIUtils.getDeviceInfo());
        BackendServer.putData(RESULTS, "[{\"experimentNo\":\"tortevik_devicelist_pageable_20231226\",\"resultNo\":\"B\"}]");
        AppTest.launch(HomeActivity.class);
        // Waits for home's own request to the results path; the second argument is the number of
        // such requests seen before, here none.
        AppTest.await(RESULTS, 0);
        assertTrue(DispatchUtils.isDeviceListPageable());

        // A 500 answer must not clear the B result kept from home's fetch, so paging still reads
        // as on.
        BackendServer.putStatus(RESULTS, 500);
        ABTestResultManagerKt.getAllABTestResultInfo();
        AppTest.settle();
        assertTrue(DispatchUtils.isDeviceListPageable());

        // Results naming only another experiment leave the paging experiment with no group, so
        // paging reads as off.
        fetch("[{\"experimentNo\":\"tortevik_preorder_create_20250414\",\"resultNo\":\"B\"}]");
        assertFalse(DispatchUtils.isDeviceListPageable());
    }
}

package com.elvinix.util;

import static org.junit.Assert.assertArrayEquals;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The region picker's place for an address that reverse geocoding found, as the order and address screens ask for it. */
@RunWith(RobolectricTestRunner.class)
public class PickerUtilTest {

    @Test
    public void aBeijingDistrictIsPlacedInBeijingThoughAnotherCityHasOneOfTheSameName() {
        // the app's own region list: 通州区 is the ninth district of 北京市, and the first of 南通市 (江苏省)
        Hawk.delete("area_info");
        int[] chooseNum = new int[3];
        PickerUtil.selectAreaLocation(RuntimeEnvironment.getApplication(), new String[]{"北京市", "北京市", "通州区"}, chooseNum);
        assertArrayEquals(new int[]{0, 0, 8}, chooseNum);
    }
}

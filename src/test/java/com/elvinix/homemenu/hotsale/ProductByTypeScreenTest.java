package com.elvinix.homemenu.hotsale;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.homemenu.hotsale.bean.ProductInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;

/** One product category, as HotSaleProductActivty opens it with the category's list and its label. */
@RunWith(RobolectricTestRunner.class)
public class ProductByTypeScreenTest {

    @Test
    public void categoryShowsItsTitleAndProducts() {
        AppTest.signIn();
        ArrayList<ProductInfo> products = new Gson().fromJson(
                "[{\"title\":\"SY365H\",\"name\":\"大型挖掘机\",\"info\":\"动力强\",\"weight\":\"36吨\",\"power\":\"212kW\",\"tags\":[\"省油\"]}]",
                new TypeToken<ArrayList<ProductInfo>>() { }.getType());
        ProductByTypeActivity screen = AppTest.launch(ProductByTypeActivity.class,
                new Intent().putExtra("data", (Serializable) products).putExtra("label", 3));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.startsWith("大挖掘机产品 | "));
        assertTrue(texts, texts.contains("SY365H") && texts.contains("大型挖掘机") && texts.contains("36吨") && texts.contains("省油"));
    }
}

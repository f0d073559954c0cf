/*
 * Robolectric tests for two product screens. The first is the hot-sale list, launched with a title
 * extra, whose rows come from bundled data and whose item click starts no activity. The second is
 * a category screen that is handed a Gson-parsed product list and a numeric label. Each test signs
 * in, launches the screen through AppTest and checks the joined visible text.
 */
package com.elvinix.homemenu.hotsale;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.homemenu.hotsale.bean.ProductInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;

/** Hot-sale products, read from the bundled productHotSale.json, and one category of them. */
@RunWith(RobolectricTestRunner.class)
public class HotSaleScreensTest {

    @Before
    public void setUp() {
        // Runs before each test, so every launch sees a signed-in session.
        AppTest.signIn();
    }

    @Test
    public void hotSaleListsTheBundledProductsAndOpensNothingForPlainOnes() {
        HotSaleProductActivty hot = AppTest.launch(HotSaleProductActivty.class, new Intent().putExtra("home_item_title", "热销产品"));
        String texts = AppTest.texts(hot);
        // The title extra comes first in the joined text, followed by fields of the bundled
        // products.
        assertTrue(texts, texts.startsWith("热销产品") && texts.contains("大挖 36吨级") && texts.contains("大型挖掘机") && texts.contains("矿山"));
        // the bundled products carry no jump flag
        ListView list = hot.findViewById(R.id.hotSale_listview);
        // Clicks row 0 with a newly built row view, with both position and id 0; the null from
        // AppTest.started below means the click started no activity.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(AppTest.started(hot));
    }

    @Test
    public void categoryShowsItsTitleAndProducts() {
        // Gson with a TypeToken builds real ProductInfo objects; the cast to Serializable picks
        // the putExtra overload that stores the whole list.
        ArrayList<ProductInfo> products = new Gson().fromJson(
                "[{\"title\":\"SY365H\",\"name\":\"大型挖掘机\",\"info\":\"动力强\",\"weight\":\"36吨\",\"power\":\"212kW\",\"tags\":[\"省油\"]}]",
                new TypeToken<ArrayList<ProductInfo>>() { }.getType());
        ProductByTypeActivity screen = AppTest.launch(ProductByTypeActivity.class,
                new Intent().putExtra("data", (Serializable) products).putExtra("label", 3));
        String texts = AppTest.texts(screen);
        // With label 3 the title is the category name plus a separator, so only the prefix is
        // checked.
        assertTrue(texts, texts.startsWith("大挖掘机产品 | "));
        assertTrue(texts, texts.contains("SY365H") && texts.contains("大型挖掘机") && texts.contains("36吨") && texts.contains("省油"));
    }
}

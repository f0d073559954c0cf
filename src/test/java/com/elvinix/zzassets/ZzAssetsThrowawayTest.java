package com.elvinix.zzassets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.elvinix.AppTest;
import com.elvinix.fittings.maintenance.bean.MaintainDataBean;
import com.elvinix.homemenu.hotsale.HotSaleProductActivty;
import com.elvinix.homemenu.productorder.bean.MachineBean;
import com.elvinix.util.PickerUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileWriter;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ZzAssetsThrowawayTest {

    private static String read(Context c, String name) throws Exception {
        try (InputStream is = c.getAssets().open(name)) {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void assetsAreReadable() throws Exception {
        AppTest.signIn();
        Context c = ApplicationProvider.getApplicationContext();
        StringBuilder out = new StringBuilder();

        ArrayList<String> p = new ArrayList<>();
        ArrayList<ArrayList<String>> ci = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> di = new ArrayList<>();
        PickerUtil.initProvnice(c, p, ci, di, null, null);
        int hn = p.indexOf("湖南省");
        int cs = ci.get(hn).indexOf("长沙市");
        out.append("provinces=").append(p.size()).append(" first=").append(p.get(0)).append(ci.get(0)).append(di.get(0).get(0).size())
                .append(" 湖南省 cities=").append(ci.get(hn)).append(" 长沙市=").append(di.get(hn).get(cs)).append('\n');
        int[] num = new int[3];
        PickerUtil.selectAreaLocation(c, new String[]{"湖南省", "长沙市", "岳麓区"}, num);
        out.append("chooseNum=").append(num[0]).append(',').append(num[1]).append(',').append(num[2]).append('\n');

        ArrayList<MachineBean> m1 = new ArrayList<>();
        ArrayList<ArrayList<String>> m2 = new ArrayList<>();
        PickerUtil.initMachineType(c, m1, m2);
        out.append("machineTypes=").append(m1).append(" first=").append(m2.get(0)).append('\n');

        MaintainDataBean bean = new Gson().fromJson(read(c, "maintainContent.json"), MaintainDataBean.class);
        out.append("maintain 250/500/1000=").append(bean.getMaintain250().size()).append('/')
                .append(bean.getMaintain500().size()).append('/').append(bean.getMaintain1000().size()).append('\n');

        String html = read(c, "EVINetworkErrorGuide.html");
        out.append("html chars=").append(html.length()).append('\n');

        HotSaleProductActivty hot = AppTest.launch(HotSaleProductActivty.class, new Intent().putExtra("home_item_title", "热销产品"));
        out.append("hotsale: ").append(AppTest.texts(hot)).append('\n');

        try (FileWriter w = new FileWriter("/tmp/assets-proof.txt")) {
            w.write(out.toString());
        }
        assertEquals(34, p.size());
        assertTrue(html.contains("网络"));
    }
}

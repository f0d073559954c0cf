/*
 * Builds the home screen's menu entries once, in the constructor: a default list of four
 * second-level entries and a lookup of eight entries keyed by the strings "1" to "8". Callers read
 * the list directly or fetch a single entry by its key.
 */
package com.elvinix.homemenu;

import com.elvinix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeMenuBeanUtils {
    private Map<String, HomeMenuBean> map;
    private ArrayList<HomeMenuBean> menuBeanList;

    public HomeMenuBeanUtils() {
        map = new HashMap<>();
        menuBeanList = new ArrayList<>();
        initMenuBeanList();
        initMap();
    }

    //初始化二级菜单默认显示
    private void initMenuBeanList() {
        menuBeanList.add(new HomeMenuBean("产品订购", R.mipmap.ic_g_order));
        menuBeanList.add(new HomeMenuBean("出租平台", R.mipmap.ic_g_rent));
        menuBeanList.add(new HomeMenuBean("寻找操作手", R.mipmap.ic_g_find));
        menuBeanList.add(new HomeMenuBean("积分商城", R.mipmap.ic_g_shopping));
    }

    private void initMap() {
        map.put("1", new HomeMenuBean("热卖设备", R.mipmap.ic_g_hot));
        map.put("2", new HomeMenuBean("常用配件", R.mipmap.ic_g_accessories));
        map.put("3", new HomeMenuBean("产品订购", R.mipmap.ic_g_order));
        map.put("4", new HomeMenuBean("出租平台", R.mipmap.ic_g_rent));
        map.put("5", new HomeMenuBean("寻找操作手", R.mipmap.ic_g_find));
        map.put("6", new HomeMenuBean("积分商城", R.mipmap.ic_g_shopping));
        map.put("7", new HomeMenuBean("故障码查询", R.mipmap.ic_g_error_code));
        map.put("8", new HomeMenuBean("服务工具", R.mipmap.ic_g_service_tool));
    }

    public ArrayList<HomeMenuBean> getMenuBeanList() {
        return menuBeanList;
    }

    /**
     * Keys must match exactly, so "7" returns the fault code entry while "07" or "9" returns null.
     * The map's entries "3" to "6" share titles and icons with the default list but are separate
     * objects.
     */
    public HomeMenuBean getMenuBean(String key) {
        return map.get(key);
    }

}

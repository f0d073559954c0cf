/*
 * Turns a province, city and area hierarchy into the string lists a three-level picker reads, and
 * finds where a chosen province, city and area sit in that hierarchy. The hierarchy comes from the
 * list saved in Hawk under "area_info". When that list is missing or empty, it comes instead from
 * the bundled area.json asset parsed with Gson. initProvnice fills caller-owned lists and records
 * the matched indices, selectAreaLocation only performs the index search, and initMachineType
 * fills machine-type lists from machineType.json. All results go back by appending to, or writing
 * into, the arrays passed in.
 */
package com.elvinix.util;

import android.content.Context;

import com.elvinix.homemenu.productorder.bean.MachineBean;
import com.elvinix.homemenu.productorder.bean.MachineType;
import com.elvinix.homemenu.productorder.bean.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PickerUtil {

    /**
     * Appends to the three lists without clearing them, so calling it twice on the same lists
     * duplicates every entry. options1Items gets one name per province, and options3Items gets one
     * nested list per province whose j-th entry lists the areas of city j. chooseNum is written
     * only on a match and otherwise keeps the caller's values.
     */
    public static void initProvnice(Context context, ArrayList<String> options1Items,ArrayList<ArrayList<String>> options2Items,
                                    ArrayList<ArrayList<ArrayList<String>>> options3Items,String [] chooseArea,int [] chooseNum) {
        try {
            List<Province> list = new ArrayList<>();
            // An absent key leaves the empty list, which triggers the asset fallback below.
            if (Hawk.contains("area_info")){
                list = Hawk.get("area_info");
            }

            if (list == null || list.size() == 0){
                // The whole asset is read in one call sized by available() and decoded as UTF-8.
                // Only IOException is caught, so a Gson parse error reaches the caller.
                InputStream is = context.getResources().getAssets().open("area.json");
                byte[] b = new byte[is.available()];
                is.read(b);
                String text = new String(b, "UTF-8");
                if (!"".equals(StringUtils.checkEmpty(text))){
                    Type type = new TypeToken<ArrayList<Province>>(){}.getType();
                    Gson gson = new Gson();
                    list = gson.fromJson(text,type);
                }
            }
            if (list != null && list.size() > 0){
                for (int i = 0;i<list.size();i++){
                    Province p = list.get(i);
                    String name = p.name;
                    // Once a province matches, chooseArea must hold the province, city and area
                    // names at indexes 0 to 2, and chooseNum needs three slots. A later duplicate
                    // name overwrites an earlier index. Example: with {"A","B","C"}, where A is
                    // the third province, B its first city and C its second area, chooseNum
                    // becomes {2, 0, 1}.
                    if (chooseArea != null && chooseArea.length > 0){//获取选中城市的名字
                        if (name.equals(StringUtils.checkEmpty(chooseArea[0]))){
                            chooseNum[0] = i;//记录选中项的下标
                        }
                    }
                    ArrayList<Province.Area> city = p.city;
                    options1Items.add(name);//省份
                    ArrayList<String> options2Items_00 = new ArrayList<String>();
                    ArrayList<ArrayList<String>> options3Items_00 = new ArrayList<ArrayList<String>>();
                    if (city != null){
                        for (int j=0;j<city.size();j++){
                            Province.Area area = city.get(j);
                            if (chooseArea != null && chooseArea.length > 0){//获取选中城市的名字
                                if (name.equals(StringUtils.checkEmpty(chooseArea[0])) && area.name.equals(StringUtils.checkEmpty(chooseArea[1]))){
                                    chooseNum[1] = j;//记录选中项的下标
                                }
                            }
                            options2Items_00.add(area.name);//市区

                            ArrayList<String> areaList = area.area;
                            ArrayList<String> options3Items_01 = new ArrayList<String>();
                            if (areaList != null){
                                for (int n=0;n<areaList.size();n++){
                                    String areaName = areaList.get(n);
                                    if (chooseArea != null && chooseArea.length > 0){//获取选中城市的名字
                                        if (name.equals(StringUtils.checkEmpty(chooseArea[0])) && area.name.equals(StringUtils.checkEmpty(chooseArea[1]))
                                                && areaName.equals(StringUtils.checkEmpty(chooseArea[2]))){
                                            chooseNum[2] = n;//记录选中项的下标
                                        }
                                    }
                                    options3Items_01.add(areaName);
                                }
                                options3Items_00.add(options3Items_01);
                            }else {
                                options3Items_01.add("");
                                options3Items_00.add(options3Items_01);
                            }
                        }
                        options2Items.add(options2Items_00);
                    }else {
                        options2Items_00.add("");
                    }
                    options3Items.add(options3Items_00);
                    ArrayList<String> options3Items_01 = new ArrayList<String>();
                    options3Items_01.add("");
                    options3Items_00.add(options3Items_01);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same search as initProvnice over the same data source but builds no lists. It also
     * falls back to index 0 for the city when the matched province has no city list. It does the
     * same for the area when the matched city has no area list, which points at the single empty
     * entry initProvnice adds there.
     */
    public static void selectAreaLocation(Context mContext,String [] chooseArea,int [] chooseNum) {
        try {
            List<Province> list = new ArrayList<>();
            if (Hawk.contains("area_info")){
                list = Hawk.get("area_info");
            }

            if (list == null || list.size() == 0){
                InputStream is = mContext.getResources().getAssets().open("area.json");
                byte[] b = new byte[is.available()];
                is.read(b);
                String text = new String(b, "UTF-8");
                if (!"".equals(StringUtils.checkEmpty(text))){
                    Type type = new TypeToken<ArrayList<Province>>(){}.getType();
                    Gson gson = new Gson();
                    list = gson.fromJson(text,type);
                }
            }
            if (list != null && list.size() > 0){
                for (int i = 0;i<list.size();i++){
                    Province p = list.get(i);
                    String name = p.name;
                    if (chooseArea != null && chooseArea.length > 0){//获取选中城市的名字
                        if (name.equals(StringUtils.checkEmpty(chooseArea[0]))){
                            chooseNum[0] = i;//记录选中项的下标
                        }
                    }
                    ArrayList<Province.Area> city = p.city;
                    if (city != null){
                        for (int j=0;j<city.size();j++){
                            Province.Area area = city.get(j);
                            if (chooseArea != null && chooseArea.length > 0){//获取选中城市的名字
                                if (name.equals(StringUtils.checkEmpty(chooseArea[0])) && area.name.equals(StringUtils.checkEmpty(chooseArea[1]))){
                                    chooseNum[1] = j;//记录选中项的下标
                                }
                            }

                            ArrayList<String> areaList = area.area;
                            if (areaList != null){
                                for (int n=0;n<areaList.size();n++){
                                    String areaName = areaList.get(n);
                                    if (chooseArea != null && chooseArea.length > 0){//获取选中城市的名字
                                        if (name.equals(StringUtils.checkEmpty(chooseArea[0])) && area.name.equals(StringUtils.checkEmpty(chooseArea[1]))
                                                && areaName.equals(StringUtils.checkEmpty(chooseArea[2]))){
                                            chooseNum[2] = n;//记录选中项的下标
                                        }
                                    }
                                }
                            }else if (chooseArea != null && chooseArea.length > 0 && name.equals(StringUtils.checkEmpty(chooseArea[0]))
                                    && area.name.equals(StringUtils.checkEmpty(chooseArea[1]))){
                                chooseNum[2] = 0;
                            }
                        }
                    }else if (chooseArea != null && chooseArea.length > 0 && name.equals(StringUtils.checkEmpty(chooseArea[0]))){
                        chooseNum[1] = 0;
                    }
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each MachineType adds one MachineBean built from its type, plus its machine-name list at the
     * same position in optionsMa2Items, so the two lists stay index-aligned. Any exception is
     * ignored and keeps whatever was appended before it; this includes getMachine returning null,
     * which makes addAll throw.
     */
    public static void initMachineType(Context context, ArrayList<MachineBean> optionsMaItems,ArrayList<ArrayList<String>> optionsMa2Items) {
        try {
            // Unlike the area methods, this always reads the asset and never consults Hawk.
            InputStream is = context.getResources().getAssets().open("machineType.json");
            byte[] b = new byte[is.available()];
            is.read(b);
            String text = new String(b, "UTF-8");
            if (!"".equals(StringUtils.checkEmpty(text))){
                Type type = new TypeToken<ArrayList<MachineType>>(){}.getType();
                Gson gson = new Gson();
                List<MachineType> list = gson.fromJson(text,type);
                if (list != null && list.size() > 0){
                    for (MachineType m : list) {
                        optionsMaItems.add(new MachineBean(m.getType()));
                        ArrayList<String> listM = new ArrayList<>();
                        // The names are copied into a new ArrayList, so later edits to
                        // optionsMa2Items do not touch the parsed MachineType's list.
                        listM.addAll(m.getMachine());
                        optionsMa2Items.add(listM);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}

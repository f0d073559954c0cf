/*
 * Holds one native view's id, type, size, page flag and string parameters, built from parallel key
 * and value arrays.
 */
package com.alipay.mywebview.sdk.extension;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 传过来的 Object 信息
 */
public class EmbedViewConfig {

  // ViewID
  public int embedViewID;

  // 原生 View 的类型
  public String type;

  // 与 H5 页面交互的参数，key 和 value 对应
  public Map<String, String> objectParam;

  // 是否在当前页面上
  public boolean isCurrentPage;

  // 原生控件尺寸
  public int width, height;

  /**
   * Height comes before width in the parameter order.
   */
  public EmbedViewConfig (int h, int w, int id, String type, String[] objectParamKeys, String[] objectParamValues, boolean isCurrentPage) {
    this.type = type;
    this.width = w;
    this.height = h;
    this.embedViewID = id;
    this.objectParam = new HashMap<String, String>();

    // Keys and values pair by index; keys past the end of the values array are dropped, so keys
    // {a,b,c} with values {1,2} give {a=1, b=2}. A repeated key keeps its last value.
    for (int i = 0; i < objectParamKeys.length; i++) {
      if (i < objectParamValues.length) {
        objectParam.put(objectParamKeys[i], objectParamValues[i]);
      }
    }
    this.isCurrentPage = isCurrentPage;
  }

  public String toString() {
    return "id=" + embedViewID + ", type = " + type + ", isCurrentPage = " + isCurrentPage + ", objectParam: " + objectParam;
  }


}

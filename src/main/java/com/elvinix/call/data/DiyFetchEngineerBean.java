/*
 * Holds the request details for fetching engineers for a DIY order: location, order, serial, user
 * and a list of engineer entries. It is a plain mutable bean with a no-argument constructor and a
 * getter and setter for each of its twelve fields, and no checks or defaults. Callers fill it
 * through the setters and read it back through the getters. It implements Serializable so it can
 * go through Java serialization.
 */
package com.elvinix.call.data;

import java.io.Serializable;
import java.util.ArrayList;

public class DiyFetchEngineerBean implements Serializable {
  private String adcode;
  /**
   * Engineer entries for this request. The setter stores the caller's list reference as given, and
   * the getter returns that same reference, so changes made through either side are shared.
   */
  private ArrayList<DiyEngineerInfoBean> info;
  /**
   * Coordinates are held as primitive doubles, so an unset value reads as 0.0 rather than null.
   */
  private double latitude;
  private double longitude;
  private String machineCode;
  private String preOrderNo;
  /**
   * Primitive int, so an unset value reads as 0.
   */
  private int preOrderSource;
  private String reserveTime;
  private String serialNo;
  /**
   * Primitive int, so an unset value reads as 0.
   */
  private int serialType;
  private String userName;
  private String userTelNo;


  /**
   * Leaves every String field and the list null and every number at zero until a setter is called.
   */
  public DiyFetchEngineerBean() {
  }

  public String getAdcode() {
      return adcode;
  }

  public void setAdcode(String adcode) {
      this.adcode = adcode;
  }

  public ArrayList<DiyEngineerInfoBean> getInfo() {
      return info;
  }

  public void setInfo(ArrayList<DiyEngineerInfoBean> info) {
      this.info = info;
  }

  public double getLatitude() {
      return latitude;
  }

  public void setLatitude(double latitude) {
      this.latitude = latitude;
  }

  public double getLongitude() {
      return longitude;
  }

  public void setLongitude(double longitude) {
      this.longitude = longitude;
  }

  public String getMachineCode() {
      return machineCode;
  }

  public void setMachineCode(String machineCode) {
      this.machineCode = machineCode;
  }

  public String getPreOrderNo() {
      return preOrderNo;
  }

  public void setPreOrderNo(String preOrderNo) {
      this.preOrderNo = preOrderNo;
  }

  public int getPreOrderSource() {
      return preOrderSource;
  }

  public void setPreOrderSource(int preOrderSource) {
      this.preOrderSource = preOrderSource;
  }

  public String getReserveTime() {
      return reserveTime;
  }

  public void setReserveTime(String reserveTime) {
      this.reserveTime = reserveTime;
  }

  public String getSerialNo() {
      return serialNo;
  }

  public void setSerialNo(String serialNo) {
      this.serialNo = serialNo;
  }

  public int getSerialType() {
      return serialType;
  }

  public void setSerialType(int serialType) {
      this.serialType = serialType;
  }

  public String getUserName() {
      return userName;
  }

  public void setUserName(String userName) {
      this.userName = userName;
  }

  public String getUserTelNo() {
      return userTelNo;
  }

  public void setUserTelNo(String userTelNo) {
      this.userTelNo = userTelNo;
  }

  /**
   * Prints all twelve fields in declaration order without quoting the strings; the info list is
   * rendered through ArrayList's toString, which calls each element's toString.
   */
  @Override
  public String toString() {
    return "DeviceLocationBean{" +
            "adcode=" + adcode +
            ", info=" + info +
            ", latitude=" + latitude +
            ", longitude=" + longitude +
            ", machineCode=" + machineCode +
            ", preOrderNo=" + preOrderNo +
            ", preOrderSource=" + preOrderSource +
            ", reserveTime=" + reserveTime +
            ", serialNo=" + serialNo +
            ", serialType=" + serialType +
            ", userName=" + userName +
            ", userTelNo=" + userTelNo +
            '}';
  }
}

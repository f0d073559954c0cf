/*
 * Holds one record of figures for four periods, month, quarter, total and year, plus a srvBp
 * String and a userCode Object. The class has no logic beyond field access and a text dump. Each
 * period repeats the same 26 fields: averages, counts, "Less" values, Rank ints, Rate doubles,
 * good and bad star counts, and a SrvMileageCircle double paired with a separate String. Callers
 * fill an instance through the setters in any order and read it back through the getters. No
 * setter checks, derives or updates another field, so a Rank, Rate or Str value matches its base
 * figure only when the caller sets each one.
 */
package com.elvinix.call.engineer.engineerPersonas.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime computes one from the
 * class structure. Adding, removing or changing fields or non-private methods changes that value,
 * and instances serialized before the change then fail to read back. With no explicit constructor,
 * the implicit public no-arg constructor leaves all 106 fields at their defaults (0, 0.0 or null)
 * until setters run.
 */
public class PersonaBean implements Serializable {

    /**
     * Starts the month block, the first of four blocks (month, quarter, total, year) that use the
     * same 26 suffixes in the same order. A field added to one block needs counterparts in the
     * other three, plus getter, setter and toString entries, to keep the blocks parallel.
     */
    private double monthAvgNavTime;
    /**
     * Value, Rank and Rate are stored independently. Setting monthAvgNavTime to 12.5 leaves
     * monthAvgNavTimeRank and monthAvgNavTimeRate at their old values, which are 0 and 0.0 on a
     * fresh instance.
     */
    private int monthAvgNavTimeRank;
    private double monthAvgNavTimeRate;
    private double monthAvgWorkTime;
    private int monthAvgWorkTimeRank;
    private double monthAvgWorkTimeRate;
    /**
     * Good and bad star counts are separate ints with no combined field. For 7 good and 2 bad, a
     * caller wanting 9 must add them, because nothing here stores the sum.
     */
    private int monthBadStarNum;
    private int monthGoodStarNum;
    /**
     * The Less fields reuse the names of base fields (AvgNavTime, AvgWorkTime, MacNum, OrderNum,
     * SrvMileage) but share no logic with them. monthLessOrderNum keeps its own value whatever
     * monthOrderNum is set to.
     */
    private double monthLessAvgNavTime;
    private double monthLessAvgWorkTime;
    private int monthLessMacNum;
    private int monthLessOrderNum;
    private double monthLessSrvMileage;
    /**
     * Like the other Num fields, monthMacNum is an int, while its Rate partner is a double.
     * Neither is computed from the other.
     */
    private int monthMacNum;
    private int monthMacRank;
    private double monthMacRate;
    private int monthOrderNum;
    private int monthOrderRank;
    private double monthOrderRate;
    private double monthSrvMileage;
    /**
     * monthSrvMileageCircle is a double and monthSrvMileageCircleStr is a separate String. After
     * setMonthSrvMileageCircle(3.5) alone, the String stays null on a fresh instance.
     */
    private double monthSrvMileageCircle;
    private String monthSrvMileageCircleStr;
    private int monthSrvMileageRank;
    private double monthSrvMileageRate;
    private int monthStarRank;
    private double monthStarRate;
    /**
     * The quarter block repeats the month layout exactly. It has no link to the month values, so a
     * quarter figure is never computed from month figures.
     */
    private double quarterAvgNavTime;
    private int quarterAvgNavTimeRank;
    private double quarterAvgNavTimeRate;
    private double quarterAvgWorkTime;
    private int quarterAvgWorkTimeRank;
    private double quarterAvgWorkTimeRate;
    private int quarterBadStarNum;
    private int quarterGoodStarNum;
    private double quarterLessAvgNavTime;
    private double quarterLessAvgWorkTime;
    private int quarterLessMacNum;
    private int quarterLessOrderNum;
    private double quarterLessSrvMileage;
    private int quarterMacNum;
    private int quarterMacRank;
    private double quarterMacRate;
    private int quarterOrderNum;
    private int quarterOrderRank;
    private double quarterOrderRate;
    private double quarterSrvMileage;
    private double quarterSrvMileageCircle;
    private String quarterSrvMileageCircleStr;
    private int quarterSrvMileageRank;
    private double quarterSrvMileageRate;
    private int quarterStarRank;
    private double quarterStarRate;
    /**
     * srvBp sits between the quarter and total blocks because fields, accessors and toString
     * entries are all in alphabetical order. It is one String, not split by period, and stays null
     * until set.
     */
    private String srvBp;
    /**
     * The total block stands alone. totalOrderNum is not a sum of the month, quarter or year
     * counts and changes only through its own setter.
     */
    private double totalAvgNavTime;
    private int totalAvgNavTimeRank;
    private double totalAvgNavTimeRate;
    private double totalAvgWorkTime;
    private int totalAvgWorkTimeRank;
    private double totalAvgWorkTimeRate;
    private int totalBadStarNum;
    private int totalGoodStarNum;
    private double totalLessAvgNavTime;
    private double totalLessAvgWorkTime;
    private int totalLessMacNum;
    private int totalLessOrderNum;
    private double totalLessSrvMileage;
    private int totalMacNum;
    private int totalMacRank;
    private double totalMacRate;
    private int totalOrderNum;
    private int totalOrderRank;
    private double totalOrderRate;
    private double totalSrvMileage;
    private double totalSrvMileageCircle;
    private String totalSrvMileageCircleStr;
    private int totalSrvMileageRank;
    private double totalSrvMileageRate;
    private int totalStarRank;
    private double totalStarRate;
    /**
     * userCode is typed Object, so a boxed number, a String or any other object can be stored. The
     * bean keeps that reference and does not convert it.
     */
    private Object userCode;
    /**
     * The year block is last alphabetically and mirrors the other three blocks field for field.
     */
    private double yearAvgNavTime;
    private int yearAvgNavTimeRank;
    private double yearAvgNavTimeRate;
    private double yearAvgWorkTime;
    private int yearAvgWorkTimeRank;
    private double yearAvgWorkTimeRate;
    private int yearBadStarNum;
    private int yearGoodStarNum;
    private double yearLessAvgNavTime;
    private double yearLessAvgWorkTime;
    private int yearLessMacNum;
    private int yearLessOrderNum;
    private double yearLessSrvMileage;
    private int yearMacNum;
    private int yearMacRank;
    private double yearMacRate;
    private int yearOrderNum;
    private int yearOrderRank;
    private double yearOrderRate;
    private double yearSrvMileage;
    private double yearSrvMileageCircle;
    private String yearSrvMileageCircleStr;
    private int yearSrvMileageRank;
    private double yearSrvMileageRate;
    private int yearStarRank;
    private double yearStarRate;

    /**
     * Each accessor pair below follows one pattern. The getter returns the field as stored, and
     * the setter overwrites it with no validation, rounding, conversion or effect on any other
     * field.
     */
    public double getMonthAvgNavTime() {
        return monthAvgNavTime;
    }

    /**
     * Negative, NaN and infinite values are kept unchanged. For example,
     * setMonthAvgNavTime(Double.NaN) makes the getter return NaN and toString print
     * monthAvgNavTime=NaN.
     */
    public void setMonthAvgNavTime(double monthAvgNavTime) {
        this.monthAvgNavTime = monthAvgNavTime;
    }

    /**
     * Returns 0 both when the rank was never set and when it was set to 0. The class gives no way
     * to tell these apart.
     */
    public int getMonthAvgNavTimeRank() {
        return monthAvgNavTimeRank;
    }

    /**
     * Any int is accepted, including 0 and negatives. Nothing checks that ranks start at 1 or stay
     * within the number of ranked records.
     */
    public void setMonthAvgNavTimeRank(int monthAvgNavTimeRank) {
        this.monthAvgNavTimeRank = monthAvgNavTimeRank;
    }

    /**
     * The class does not fix the scale of a Rate. 0.85 and 85.0 are both stored and returned as
     * given, so readers and writers must agree on the unit.
     */
    public double getMonthAvgNavTimeRate() {
        return monthAvgNavTimeRate;
    }

    public void setMonthAvgNavTimeRate(double monthAvgNavTimeRate) {
        this.monthAvgNavTimeRate = monthAvgNavTimeRate;
    }

    public double getMonthAvgWorkTime() {
        return monthAvgWorkTime;
    }

    public void setMonthAvgWorkTime(double monthAvgWorkTime) {
        this.monthAvgWorkTime = monthAvgWorkTime;
    }

    public int getMonthAvgWorkTimeRank() {
        return monthAvgWorkTimeRank;
    }

    public void setMonthAvgWorkTimeRank(int monthAvgWorkTimeRank) {
        this.monthAvgWorkTimeRank = monthAvgWorkTimeRank;
    }

    public double getMonthAvgWorkTimeRate() {
        return monthAvgWorkTimeRate;
    }

    public void setMonthAvgWorkTimeRate(double monthAvgWorkTimeRate) {
        this.monthAvgWorkTimeRate = monthAvgWorkTimeRate;
    }

    public int getMonthBadStarNum() {
        return monthBadStarNum;
    }

    /**
     * Any int passes, including negatives. Nothing keeps star counts at or above zero or
     * consistent with the star Rank and Rate.
     */
    public void setMonthBadStarNum(int monthBadStarNum) {
        this.monthBadStarNum = monthBadStarNum;
    }

    public int getMonthGoodStarNum() {
        return monthGoodStarNum;
    }

    public void setMonthGoodStarNum(int monthGoodStarNum) {
        this.monthGoodStarNum = monthGoodStarNum;
    }

    public double getMonthLessAvgNavTime() {
        return monthLessAvgNavTime;
    }

    /**
     * Stored without comparison to monthAvgNavTime, so a Less value larger than its base figure is
     * kept as given.
     */
    public void setMonthLessAvgNavTime(double monthLessAvgNavTime) {
        this.monthLessAvgNavTime = monthLessAvgNavTime;
    }

    public double getMonthLessAvgWorkTime() {
        return monthLessAvgWorkTime;
    }

    public void setMonthLessAvgWorkTime(double monthLessAvgWorkTime) {
        this.monthLessAvgWorkTime = monthLessAvgWorkTime;
    }

    public int getMonthLessMacNum() {
        return monthLessMacNum;
    }

    /**
     * Independent of setMonthMacNum. Changing one leaves the other as it was.
     */
    public void setMonthLessMacNum(int monthLessMacNum) {
        this.monthLessMacNum = monthLessMacNum;
    }

    public int getMonthLessOrderNum() {
        return monthLessOrderNum;
    }

    public void setMonthLessOrderNum(int monthLessOrderNum) {
        this.monthLessOrderNum = monthLessOrderNum;
    }

    public double getMonthLessSrvMileage() {
        return monthLessSrvMileage;
    }

    public void setMonthLessSrvMileage(double monthLessSrvMileage) {
        this.monthLessSrvMileage = monthLessSrvMileage;
    }

    public int getMonthMacNum() {
        return monthMacNum;
    }

    public void setMonthMacNum(int monthMacNum) {
        this.monthMacNum = monthMacNum;
    }

    public int getMonthMacRank() {
        return monthMacRank;
    }

    public void setMonthMacRank(int monthMacRank) {
        this.monthMacRank = monthMacRank;
    }

    public double getMonthMacRate() {
        return monthMacRate;
    }

    public void setMonthMacRate(double monthMacRate) {
        this.monthMacRate = monthMacRate;
    }

    public int getMonthOrderNum() {
        return monthOrderNum;
    }

    /**
     * Also leaves monthOrderRank and monthOrderRate untouched. After a new order count is set,
     * those two keep describing whatever the caller last gave them.
     */
    public void setMonthOrderNum(int monthOrderNum) {
        this.monthOrderNum = monthOrderNum;
    }

    public int getMonthOrderRank() {
        return monthOrderRank;
    }

    public void setMonthOrderRank(int monthOrderRank) {
        this.monthOrderRank = monthOrderRank;
    }

    public double getMonthOrderRate() {
        return monthOrderRate;
    }

    public void setMonthOrderRate(double monthOrderRate) {
        this.monthOrderRate = monthOrderRate;
    }

    /**
     * toString prints this double with Double.toString, so 12345678.0 appears as 1.2345678E7.
     * Magnitudes of 10^7 and above switch to scientific notation.
     */
    public double getMonthSrvMileage() {
        return monthSrvMileage;
    }

    public void setMonthSrvMileage(double monthSrvMileage) {
        this.monthSrvMileage = monthSrvMileage;
    }

    public double getMonthSrvMileageCircle() {
        return monthSrvMileageCircle;
    }

    /**
     * Updates only the double. monthSrvMileageCircleStr keeps its previous text, so the pair can
     * disagree, for example 2.5 here and different text in the String.
     */
    public void setMonthSrvMileageCircle(double monthSrvMileageCircle) {
        this.monthSrvMileageCircle = monthSrvMileageCircle;
    }

    /**
     * Returns the String exactly as last set. It is never computed from getMonthSrvMileageCircle.
     */
    public String getMonthSrvMileageCircleStr() {
        return monthSrvMileageCircleStr;
    }

    /**
     * Accepts null. toString then prints monthSrvMileageCircleStr='null' with quotes, which looks
     * the same as the literal text null stored here.
     */
    public void setMonthSrvMileageCircleStr(String monthSrvMileageCircleStr) {
        this.monthSrvMileageCircleStr = monthSrvMileageCircleStr;
    }

    public int getMonthSrvMileageRank() {
        return monthSrvMileageRank;
    }

    public void setMonthSrvMileageRank(int monthSrvMileageRank) {
        this.monthSrvMileageRank = monthSrvMileageRank;
    }

    public double getMonthSrvMileageRate() {
        return monthSrvMileageRate;
    }

    public void setMonthSrvMileageRate(double monthSrvMileageRate) {
        this.monthSrvMileageRate = monthSrvMileageRate;
    }

    /**
     * monthStarRank and monthStarRate are not computed from monthGoodStarNum or monthBadStarNum.
     * They change only through their own setters.
     */
    public int getMonthStarRank() {
        return monthStarRank;
    }

    public void setMonthStarRank(int monthStarRank) {
        this.monthStarRank = monthStarRank;
    }

    public double getMonthStarRate() {
        return monthStarRate;
    }

    public void setMonthStarRate(double monthStarRate) {
        this.monthStarRate = monthStarRate;
    }

    /**
     * The quarter accessors repeat the month pattern field for field. Only the backing fields
     * differ.
     */
    public double getQuarterAvgNavTime() {
        return quarterAvgNavTime;
    }

    public void setQuarterAvgNavTime(double quarterAvgNavTime) {
        this.quarterAvgNavTime = quarterAvgNavTime;
    }

    public int getQuarterAvgNavTimeRank() {
        return quarterAvgNavTimeRank;
    }

    public void setQuarterAvgNavTimeRank(int quarterAvgNavTimeRank) {
        this.quarterAvgNavTimeRank = quarterAvgNavTimeRank;
    }

    public double getQuarterAvgNavTimeRate() {
        return quarterAvgNavTimeRate;
    }

    public void setQuarterAvgNavTimeRate(double quarterAvgNavTimeRate) {
        this.quarterAvgNavTimeRate = quarterAvgNavTimeRate;
    }

    public double getQuarterAvgWorkTime() {
        return quarterAvgWorkTime;
    }

    public void setQuarterAvgWorkTime(double quarterAvgWorkTime) {
        this.quarterAvgWorkTime = quarterAvgWorkTime;
    }

    public int getQuarterAvgWorkTimeRank() {
        return quarterAvgWorkTimeRank;
    }

    public void setQuarterAvgWorkTimeRank(int quarterAvgWorkTimeRank) {
        this.quarterAvgWorkTimeRank = quarterAvgWorkTimeRank;
    }

    public double getQuarterAvgWorkTimeRate() {
        return quarterAvgWorkTimeRate;
    }

    public void setQuarterAvgWorkTimeRate(double quarterAvgWorkTimeRate) {
        this.quarterAvgWorkTimeRate = quarterAvgWorkTimeRate;
    }

    public int getQuarterBadStarNum() {
        return quarterBadStarNum;
    }

    /**
     * Like its month counterpart, this takes any int and leaves quarterGoodStarNum,
     * quarterStarRank and quarterStarRate unchanged.
     */
    public void setQuarterBadStarNum(int quarterBadStarNum) {
        this.quarterBadStarNum = quarterBadStarNum;
    }

    public int getQuarterGoodStarNum() {
        return quarterGoodStarNum;
    }

    public void setQuarterGoodStarNum(int quarterGoodStarNum) {
        this.quarterGoodStarNum = quarterGoodStarNum;
    }

    public double getQuarterLessAvgNavTime() {
        return quarterLessAvgNavTime;
    }

    public void setQuarterLessAvgNavTime(double quarterLessAvgNavTime) {
        this.quarterLessAvgNavTime = quarterLessAvgNavTime;
    }

    public double getQuarterLessAvgWorkTime() {
        return quarterLessAvgWorkTime;
    }

    public void setQuarterLessAvgWorkTime(double quarterLessAvgWorkTime) {
        this.quarterLessAvgWorkTime = quarterLessAvgWorkTime;
    }

    public int getQuarterLessMacNum() {
        return quarterLessMacNum;
    }

    public void setQuarterLessMacNum(int quarterLessMacNum) {
        this.quarterLessMacNum = quarterLessMacNum;
    }

    public int getQuarterLessOrderNum() {
        return quarterLessOrderNum;
    }

    public void setQuarterLessOrderNum(int quarterLessOrderNum) {
        this.quarterLessOrderNum = quarterLessOrderNum;
    }

    public double getQuarterLessSrvMileage() {
        return quarterLessSrvMileage;
    }

    public void setQuarterLessSrvMileage(double quarterLessSrvMileage) {
        this.quarterLessSrvMileage = quarterLessSrvMileage;
    }

    public int getQuarterMacNum() {
        return quarterMacNum;
    }

    public void setQuarterMacNum(int quarterMacNum) {
        this.quarterMacNum = quarterMacNum;
    }

    public int getQuarterMacRank() {
        return quarterMacRank;
    }

    public void setQuarterMacRank(int quarterMacRank) {
        this.quarterMacRank = quarterMacRank;
    }

    public double getQuarterMacRate() {
        return quarterMacRate;
    }

    public void setQuarterMacRate(double quarterMacRate) {
        this.quarterMacRate = quarterMacRate;
    }

    public int getQuarterOrderNum() {
        return quarterOrderNum;
    }

    public void setQuarterOrderNum(int quarterOrderNum) {
        this.quarterOrderNum = quarterOrderNum;
    }

    public int getQuarterOrderRank() {
        return quarterOrderRank;
    }

    public void setQuarterOrderRank(int quarterOrderRank) {
        this.quarterOrderRank = quarterOrderRank;
    }

    public double getQuarterOrderRate() {
        return quarterOrderRate;
    }

    public void setQuarterOrderRate(double quarterOrderRate) {
        this.quarterOrderRate = quarterOrderRate;
    }

    public double getQuarterSrvMileage() {
        return quarterSrvMileage;
    }

    public void setQuarterSrvMileage(double quarterSrvMileage) {
        this.quarterSrvMileage = quarterSrvMileage;
    }

    public double getQuarterSrvMileageCircle() {
        return quarterSrvMileageCircle;
    }

    /**
     * Writes only the double. quarterSrvMileageCircleStr is updated solely through its own setter.
     */
    public void setQuarterSrvMileageCircle(double quarterSrvMileageCircle) {
        this.quarterSrvMileageCircle = quarterSrvMileageCircle;
    }

    public String getQuarterSrvMileageCircleStr() {
        return quarterSrvMileageCircleStr;
    }

    /**
     * Stores the reference as given, null included, which toString shows as
     * quarterSrvMileageCircleStr='null'.
     */
    public void setQuarterSrvMileageCircleStr(String quarterSrvMileageCircleStr) {
        this.quarterSrvMileageCircleStr = quarterSrvMileageCircleStr;
    }

    public int getQuarterSrvMileageRank() {
        return quarterSrvMileageRank;
    }

    public void setQuarterSrvMileageRank(int quarterSrvMileageRank) {
        this.quarterSrvMileageRank = quarterSrvMileageRank;
    }

    public double getQuarterSrvMileageRate() {
        return quarterSrvMileageRate;
    }

    public void setQuarterSrvMileageRate(double quarterSrvMileageRate) {
        this.quarterSrvMileageRate = quarterSrvMileageRate;
    }

    public int getQuarterStarRank() {
        return quarterStarRank;
    }

    public void setQuarterStarRank(int quarterStarRank) {
        this.quarterStarRank = quarterStarRank;
    }

    public double getQuarterStarRate() {
        return quarterStarRate;
    }

    public void setQuarterStarRate(double quarterStarRate) {
        this.quarterStarRate = quarterStarRate;
    }

    /**
     * Returns null until setSrvBp has been called with a non-null value.
     */
    public String getSrvBp() {
        return srvBp;
    }

    /**
     * Stores the String reference without trimming or checking it. A null is printed by toString
     * as srvBp='null'.
     */
    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    /**
     * The total accessors follow the same pattern. None of them reads or combines values from the
     * month, quarter or year blocks.
     */
    public double getTotalAvgNavTime() {
        return totalAvgNavTime;
    }

    public void setTotalAvgNavTime(double totalAvgNavTime) {
        this.totalAvgNavTime = totalAvgNavTime;
    }

    public int getTotalAvgNavTimeRank() {
        return totalAvgNavTimeRank;
    }

    public void setTotalAvgNavTimeRank(int totalAvgNavTimeRank) {
        this.totalAvgNavTimeRank = totalAvgNavTimeRank;
    }

    public double getTotalAvgNavTimeRate() {
        return totalAvgNavTimeRate;
    }

    public void setTotalAvgNavTimeRate(double totalAvgNavTimeRate) {
        this.totalAvgNavTimeRate = totalAvgNavTimeRate;
    }

    public double getTotalAvgWorkTime() {
        return totalAvgWorkTime;
    }

    public void setTotalAvgWorkTime(double totalAvgWorkTime) {
        this.totalAvgWorkTime = totalAvgWorkTime;
    }

    public int getTotalAvgWorkTimeRank() {
        return totalAvgWorkTimeRank;
    }

    public void setTotalAvgWorkTimeRank(int totalAvgWorkTimeRank) {
        this.totalAvgWorkTimeRank = totalAvgWorkTimeRank;
    }

    public double getTotalAvgWorkTimeRate() {
        return totalAvgWorkTimeRate;
    }

    public void setTotalAvgWorkTimeRate(double totalAvgWorkTimeRate) {
        this.totalAvgWorkTimeRate = totalAvgWorkTimeRate;
    }

    public int getTotalBadStarNum() {
        return totalBadStarNum;
    }

    public void setTotalBadStarNum(int totalBadStarNum) {
        this.totalBadStarNum = totalBadStarNum;
    }

    public int getTotalGoodStarNum() {
        return totalGoodStarNum;
    }

    public void setTotalGoodStarNum(int totalGoodStarNum) {
        this.totalGoodStarNum = totalGoodStarNum;
    }

    public double getTotalLessAvgNavTime() {
        return totalLessAvgNavTime;
    }

    public void setTotalLessAvgNavTime(double totalLessAvgNavTime) {
        this.totalLessAvgNavTime = totalLessAvgNavTime;
    }

    public double getTotalLessAvgWorkTime() {
        return totalLessAvgWorkTime;
    }

    public void setTotalLessAvgWorkTime(double totalLessAvgWorkTime) {
        this.totalLessAvgWorkTime = totalLessAvgWorkTime;
    }

    public int getTotalLessMacNum() {
        return totalLessMacNum;
    }

    public void setTotalLessMacNum(int totalLessMacNum) {
        this.totalLessMacNum = totalLessMacNum;
    }

    public int getTotalLessOrderNum() {
        return totalLessOrderNum;
    }

    public void setTotalLessOrderNum(int totalLessOrderNum) {
        this.totalLessOrderNum = totalLessOrderNum;
    }

    public double getTotalLessSrvMileage() {
        return totalLessSrvMileage;
    }

    public void setTotalLessSrvMileage(double totalLessSrvMileage) {
        this.totalLessSrvMileage = totalLessSrvMileage;
    }

    public int getTotalMacNum() {
        return totalMacNum;
    }

    public void setTotalMacNum(int totalMacNum) {
        this.totalMacNum = totalMacNum;
    }

    public int getTotalMacRank() {
        return totalMacRank;
    }

    /**
     * totalMacRank is an int like every other Rank field, so positions are whole numbers. No range
     * is enforced on them.
     */
    public void setTotalMacRank(int totalMacRank) {
        this.totalMacRank = totalMacRank;
    }

    public double getTotalMacRate() {
        return totalMacRate;
    }

    public void setTotalMacRate(double totalMacRate) {
        this.totalMacRate = totalMacRate;
    }

    public int getTotalOrderNum() {
        return totalOrderNum;
    }

    public void setTotalOrderNum(int totalOrderNum) {
        this.totalOrderNum = totalOrderNum;
    }

    public int getTotalOrderRank() {
        return totalOrderRank;
    }

    public void setTotalOrderRank(int totalOrderRank) {
        this.totalOrderRank = totalOrderRank;
    }

    public double getTotalOrderRate() {
        return totalOrderRate;
    }

    public void setTotalOrderRate(double totalOrderRate) {
        this.totalOrderRate = totalOrderRate;
    }

    public double getTotalSrvMileage() {
        return totalSrvMileage;
    }

    public void setTotalSrvMileage(double totalSrvMileage) {
        this.totalSrvMileage = totalSrvMileage;
    }

    public double getTotalSrvMileageCircle() {
        return totalSrvMileageCircle;
    }

    /**
     * Changing this double does not refresh totalSrvMileageCircleStr. A caller that shows both
     * must set both.
     */
    public void setTotalSrvMileageCircle(double totalSrvMileageCircle) {
        this.totalSrvMileageCircle = totalSrvMileageCircle;
    }

    public String getTotalSrvMileageCircleStr() {
        return totalSrvMileageCircleStr;
    }

    /**
     * Accepts any String, including null. The value appears in toString between single quotes.
     */
    public void setTotalSrvMileageCircleStr(String totalSrvMileageCircleStr) {
        this.totalSrvMileageCircleStr = totalSrvMileageCircleStr;
    }

    public int getTotalSrvMileageRank() {
        return totalSrvMileageRank;
    }

    public void setTotalSrvMileageRank(int totalSrvMileageRank) {
        this.totalSrvMileageRank = totalSrvMileageRank;
    }

    public double getTotalSrvMileageRate() {
        return totalSrvMileageRate;
    }

    public void setTotalSrvMileageRate(double totalSrvMileageRate) {
        this.totalSrvMileageRate = totalSrvMileageRate;
    }

    public int getTotalStarRank() {
        return totalStarRank;
    }

    public void setTotalStarRank(int totalStarRank) {
        this.totalStarRank = totalStarRank;
    }

    public double getTotalStarRate() {
        return totalStarRate;
    }

    public void setTotalStarRate(double totalStarRate) {
        this.totalStarRate = totalStarRate;
    }

    /**
     * Returns the same reference setUserCode stored. If that object is mutable, changes made
     * through this reference are also seen through the bean.
     */
    public Object getUserCode() {
        return userCode;
    }

    /**
     * Any type passes the Object parameter. Readers that need a particular type must cast, and a
     * wrong cast fails with ClassCastException at the reader rather than here.
     */
    public void setUserCode(Object userCode) {
        this.userCode = userCode;
    }

    /**
     * The year accessors repeat the same pattern once more.
     */
    public double getYearAvgNavTime() {
        return yearAvgNavTime;
    }

    public void setYearAvgNavTime(double yearAvgNavTime) {
        this.yearAvgNavTime = yearAvgNavTime;
    }

    public int getYearAvgNavTimeRank() {
        return yearAvgNavTimeRank;
    }

    public void setYearAvgNavTimeRank(int yearAvgNavTimeRank) {
        this.yearAvgNavTimeRank = yearAvgNavTimeRank;
    }

    public double getYearAvgNavTimeRate() {
        return yearAvgNavTimeRate;
    }

    public void setYearAvgNavTimeRate(double yearAvgNavTimeRate) {
        this.yearAvgNavTimeRate = yearAvgNavTimeRate;
    }

    public double getYearAvgWorkTime() {
        return yearAvgWorkTime;
    }

    public void setYearAvgWorkTime(double yearAvgWorkTime) {
        this.yearAvgWorkTime = yearAvgWorkTime;
    }

    public int getYearAvgWorkTimeRank() {
        return yearAvgWorkTimeRank;
    }

    public void setYearAvgWorkTimeRank(int yearAvgWorkTimeRank) {
        this.yearAvgWorkTimeRank = yearAvgWorkTimeRank;
    }

    public double getYearAvgWorkTimeRate() {
        return yearAvgWorkTimeRate;
    }

    public void setYearAvgWorkTimeRate(double yearAvgWorkTimeRate) {
        this.yearAvgWorkTimeRate = yearAvgWorkTimeRate;
    }

    public int getYearBadStarNum() {
        return yearBadStarNum;
    }

    public void setYearBadStarNum(int yearBadStarNum) {
        this.yearBadStarNum = yearBadStarNum;
    }

    public int getYearGoodStarNum() {
        return yearGoodStarNum;
    }

    public void setYearGoodStarNum(int yearGoodStarNum) {
        this.yearGoodStarNum = yearGoodStarNum;
    }

    public double getYearLessAvgNavTime() {
        return yearLessAvgNavTime;
    }

    /**
     * Held apart from yearAvgNavTime like every other Less field, with no check that it relates to
     * the base value.
     */
    public void setYearLessAvgNavTime(double yearLessAvgNavTime) {
        this.yearLessAvgNavTime = yearLessAvgNavTime;
    }

    public double getYearLessAvgWorkTime() {
        return yearLessAvgWorkTime;
    }

    public void setYearLessAvgWorkTime(double yearLessAvgWorkTime) {
        this.yearLessAvgWorkTime = yearLessAvgWorkTime;
    }

    public int getYearLessMacNum() {
        return yearLessMacNum;
    }

    public void setYearLessMacNum(int yearLessMacNum) {
        this.yearLessMacNum = yearLessMacNum;
    }

    public int getYearLessOrderNum() {
        return yearLessOrderNum;
    }

    public void setYearLessOrderNum(int yearLessOrderNum) {
        this.yearLessOrderNum = yearLessOrderNum;
    }

    public double getYearLessSrvMileage() {
        return yearLessSrvMileage;
    }

    public void setYearLessSrvMileage(double yearLessSrvMileage) {
        this.yearLessSrvMileage = yearLessSrvMileage;
    }

    public int getYearMacNum() {
        return yearMacNum;
    }

    public void setYearMacNum(int yearMacNum) {
        this.yearMacNum = yearMacNum;
    }

    public int getYearMacRank() {
        return yearMacRank;
    }

    public void setYearMacRank(int yearMacRank) {
        this.yearMacRank = yearMacRank;
    }

    public double getYearMacRate() {
        return yearMacRate;
    }

    public void setYearMacRate(double yearMacRate) {
        this.yearMacRate = yearMacRate;
    }

    public int getYearOrderNum() {
        return yearOrderNum;
    }

    public void setYearOrderNum(int yearOrderNum) {
        this.yearOrderNum = yearOrderNum;
    }

    public int getYearOrderRank() {
        return yearOrderRank;
    }

    public void setYearOrderRank(int yearOrderRank) {
        this.yearOrderRank = yearOrderRank;
    }

    public double getYearOrderRate() {
        return yearOrderRate;
    }

    public void setYearOrderRate(double yearOrderRate) {
        this.yearOrderRate = yearOrderRate;
    }

    public double getYearSrvMileage() {
        return yearSrvMileage;
    }

    public void setYearSrvMileage(double yearSrvMileage) {
        this.yearSrvMileage = yearSrvMileage;
    }

    public double getYearSrvMileageCircle() {
        return yearSrvMileageCircle;
    }

    /**
     * Writes only the double. yearSrvMileageCircleStr keeps its earlier text or null.
     */
    public void setYearSrvMileageCircle(double yearSrvMileageCircle) {
        this.yearSrvMileageCircle = yearSrvMileageCircle;
    }

    public String getYearSrvMileageCircleStr() {
        return yearSrvMileageCircleStr;
    }

    /**
     * Stores the String as given. With null, toString prints yearSrvMileageCircleStr='null'.
     */
    public void setYearSrvMileageCircleStr(String yearSrvMileageCircleStr) {
        this.yearSrvMileageCircleStr = yearSrvMileageCircleStr;
    }

    public int getYearSrvMileageRank() {
        return yearSrvMileageRank;
    }

    public void setYearSrvMileageRank(int yearSrvMileageRank) {
        this.yearSrvMileageRank = yearSrvMileageRank;
    }

    public double getYearSrvMileageRate() {
        return yearSrvMileageRate;
    }

    public void setYearSrvMileageRate(double yearSrvMileageRate) {
        this.yearSrvMileageRate = yearSrvMileageRate;
    }

    public int getYearStarRank() {
        return yearStarRank;
    }

    public void setYearStarRank(int yearStarRank) {
        this.yearStarRank = yearStarRank;
    }

    public double getYearStarRate() {
        return yearStarRate;
    }

    /**
     * This is the last setter in alphabetical order. A field whose name sorts after yearStarRate
     * would go below it, with a matching entry near the end of toString.
     */
    public void setYearStarRate(double yearStarRate) {
        this.yearStarRate = yearStarRate;
    }

    /**
     * Builds a single line listing all 106 fields as name=value in declaration order, wrapped in
     * PersonaBean{ and }. The five String fields are quoted with single quotes, while numbers and
     * userCode are not.
     */
    @Override
    public String toString() {
        // Concatenation turns null into the text null and doubles into Double.toString form, so a
        // fresh instance prints monthAvgNavTime=0.0, monthAvgNavTimeRank=0, srvBp='null' and
        // userCode=null. A new field appears here only if its pair is added by hand.
        return "PersonaBean{" +
                "monthAvgNavTime=" + monthAvgNavTime +
                ", monthAvgNavTimeRank=" + monthAvgNavTimeRank +
                ", monthAvgNavTimeRate=" + monthAvgNavTimeRate +
                ", monthAvgWorkTime=" + monthAvgWorkTime +
                ", monthAvgWorkTimeRank=" + monthAvgWorkTimeRank +
                ", monthAvgWorkTimeRate=" + monthAvgWorkTimeRate +
                ", monthBadStarNum=" + monthBadStarNum +
                ", monthGoodStarNum=" + monthGoodStarNum +
                ", monthLessAvgNavTime=" + monthLessAvgNavTime +
                ", monthLessAvgWorkTime=" + monthLessAvgWorkTime +
                ", monthLessMacNum=" + monthLessMacNum +
                ", monthLessOrderNum=" + monthLessOrderNum +
                ", monthLessSrvMileage=" + monthLessSrvMileage +
                ", monthMacNum=" + monthMacNum +
                ", monthMacRank=" + monthMacRank +
                ", monthMacRate=" + monthMacRate +
                ", monthOrderNum=" + monthOrderNum +
                ", monthOrderRank=" + monthOrderRank +
                ", monthOrderRate=" + monthOrderRate +
                ", monthSrvMileage=" + monthSrvMileage +
                ", monthSrvMileageCircle=" + monthSrvMileageCircle +
                ", monthSrvMileageCircleStr='" + monthSrvMileageCircleStr + '\'' +
                ", monthSrvMileageRank=" + monthSrvMileageRank +
                ", monthSrvMileageRate=" + monthSrvMileageRate +
                ", monthStarRank=" + monthStarRank +
                ", monthStarRate=" + monthStarRate +
                ", quarterAvgNavTime=" + quarterAvgNavTime +
                ", quarterAvgNavTimeRank=" + quarterAvgNavTimeRank +
                ", quarterAvgNavTimeRate=" + quarterAvgNavTimeRate +
                ", quarterAvgWorkTime=" + quarterAvgWorkTime +
                ", quarterAvgWorkTimeRank=" + quarterAvgWorkTimeRank +
                ", quarterAvgWorkTimeRate=" + quarterAvgWorkTimeRate +
                ", quarterBadStarNum=" + quarterBadStarNum +
                ", quarterGoodStarNum=" + quarterGoodStarNum +
                ", quarterLessAvgNavTime=" + quarterLessAvgNavTime +
                ", quarterLessAvgWorkTime=" + quarterLessAvgWorkTime +
                ", quarterLessMacNum=" + quarterLessMacNum +
                ", quarterLessOrderNum=" + quarterLessOrderNum +
                ", quarterLessSrvMileage=" + quarterLessSrvMileage +
                ", quarterMacNum=" + quarterMacNum +
                ", quarterMacRank=" + quarterMacRank +
                ", quarterMacRate=" + quarterMacRate +
                ", quarterOrderNum=" + quarterOrderNum +
                ", quarterOrderRank=" + quarterOrderRank +
                ", quarterOrderRate=" + quarterOrderRate +
                ", quarterSrvMileage=" + quarterSrvMileage +
                ", quarterSrvMileageCircle=" + quarterSrvMileageCircle +
                ", quarterSrvMileageCircleStr='" + quarterSrvMileageCircleStr + '\'' +
                ", quarterSrvMileageRank=" + quarterSrvMileageRank +
                ", quarterSrvMileageRate=" + quarterSrvMileageRate +
                ", quarterStarRank=" + quarterStarRank +
                ", quarterStarRate=" + quarterStarRate +
                ", srvBp='" + srvBp + '\'' +
                ", totalAvgNavTime=" + totalAvgNavTime +
                ", totalAvgNavTimeRank=" + totalAvgNavTimeRank +
                ", totalAvgNavTimeRate=" + totalAvgNavTimeRate +
                ", totalAvgWorkTime=" + totalAvgWorkTime +
                ", totalAvgWorkTimeRank=" + totalAvgWorkTimeRank +
                ", totalAvgWorkTimeRate=" + totalAvgWorkTimeRate +
                ", totalBadStarNum=" + totalBadStarNum +
                ", totalGoodStarNum=" + totalGoodStarNum +
                ", totalLessAvgNavTime=" + totalLessAvgNavTime +
                ", totalLessAvgWorkTime=" + totalLessAvgWorkTime +
                ", totalLessMacNum=" + totalLessMacNum +
                ", totalLessOrderNum=" + totalLessOrderNum +
                ", totalLessSrvMileage=" + totalLessSrvMileage +
                ", totalMacNum=" + totalMacNum +
                ", totalMacRank=" + totalMacRank +
                ", totalMacRate=" + totalMacRate +
                ", totalOrderNum=" + totalOrderNum +
                ", totalOrderRank=" + totalOrderRank +
                ", totalOrderRate=" + totalOrderRate +
                ", totalSrvMileage=" + totalSrvMileage +
                ", totalSrvMileageCircle=" + totalSrvMileageCircle +
                ", totalSrvMileageCircleStr='" + totalSrvMileageCircleStr + '\'' +
                ", totalSrvMileageRank=" + totalSrvMileageRank +
                ", totalSrvMileageRate=" + totalSrvMileageRate +
                ", totalStarRank=" + totalStarRank +
                ", totalStarRate=" + totalStarRate +
                ", userCode=" + userCode +
                ", yearAvgNavTime=" + yearAvgNavTime +
                ", yearAvgNavTimeRank=" + yearAvgNavTimeRank +
                ", yearAvgNavTimeRate=" + yearAvgNavTimeRate +
                ", yearAvgWorkTime=" + yearAvgWorkTime +
                ", yearAvgWorkTimeRank=" + yearAvgWorkTimeRank +
                ", yearAvgWorkTimeRate=" + yearAvgWorkTimeRate +
                ", yearBadStarNum=" + yearBadStarNum +
                ", yearGoodStarNum=" + yearGoodStarNum +
                ", yearLessAvgNavTime=" + yearLessAvgNavTime +
                ", yearLessAvgWorkTime=" + yearLessAvgWorkTime +
                ", yearLessMacNum=" + yearLessMacNum +
                ", yearLessOrderNum=" + yearLessOrderNum +
                ", yearLessSrvMileage=" + yearLessSrvMileage +
                ", yearMacNum=" + yearMacNum +
                ", yearMacRank=" + yearMacRank +
                ", yearMacRate=" + yearMacRate +
                ", yearOrderNum=" + yearOrderNum +
                ", yearOrderRank=" + yearOrderRank +
                ", yearOrderRate=" + yearOrderRate +
                ", yearSrvMileage=" + yearSrvMileage +
                ", yearSrvMileageCircle=" + yearSrvMileageCircle +
                ", yearSrvMileageCircleStr='" + yearSrvMileageCircleStr + '\'' +
                ", yearSrvMileageRank=" + yearSrvMileageRank +
                ", yearSrvMileageRate=" + yearSrvMileageRate +
                ", yearStarRank=" + yearStarRank +
                ", yearStarRate=" + yearStarRate +
                '}';
    }
}

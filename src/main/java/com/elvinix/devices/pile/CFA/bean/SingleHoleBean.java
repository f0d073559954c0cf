/*
 * Holds one set of drilling readings for a single pile: power head speed and torque, main hoist
 * speed, drilling depth, pouring flow, grouting pressure, pile diameter and pile number. All
 * values are strings stored exactly as set, with no units, parsing or range checks, so any number
 * formatting belongs to the code that fills or shows them. PileHolePop's view contract receives
 * these beans grouped as lists in a map keyed by string.
 */
package com.elvinix.devices.pile.CFA.bean;

import java.io.Serializable;

public class SingleHoleBean implements Serializable {

    private String powerHeadSpeed;//转盘转速
    private String mainHoistSpeed;//主卷速度
    private String drillingDepth;//钻进深度
    private String pouringFlow;//灌注流量
    private String groutingPressure;//灌注油压
    private String pileDiameter;//打桩直径
    /**
     * Kept on every reading, so a single bean still names its pile after it leaves the list it
     * came in.
     */
    private String pileNo;//桩编号
    private String powerHeadTorque;//转盘扭矩

    public String getPowerHeadSpeed() {
        return powerHeadSpeed;
    }

    public void setPowerHeadSpeed(String powerHeadSpeed) {
        this.powerHeadSpeed = powerHeadSpeed;
    }

    public String getMainHoistSpeed() {
        return mainHoistSpeed;
    }

    public void setMainHoistSpeed(String mainHoistSpeed) {
        this.mainHoistSpeed = mainHoistSpeed;
    }

    public String getDrillingDepth() {
        return drillingDepth;
    }

    public void setDrillingDepth(String drillingDepth) {
        this.drillingDepth = drillingDepth;
    }

    public String getPouringFlow() {
        return pouringFlow;
    }

    public void setPouringFlow(String pouringFlow) {
        this.pouringFlow = pouringFlow;
    }

    public String getGroutingPressure() {
        return groutingPressure;
    }

    public void setGroutingPressure(String groutingPressure) {
        this.groutingPressure = groutingPressure;
    }

    public String getPileDiameter() {
        return pileDiameter;
    }

    public void setPileDiameter(String pileDiameter) {
        this.pileDiameter = pileDiameter;
    }

    public String getPileNo() {
        return pileNo;
    }

    public void setPileNo(String pileNo) {
        this.pileNo = pileNo;
    }

    public String getPowerHeadTorque() {
        return powerHeadTorque;
    }

    public void setPowerHeadTorque(String powerHeadTorque) {
        this.powerHeadTorque = powerHeadTorque;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order with its value in quotes; an unset field prints
        // as null.
        return "SingleHoleBean{" +
                "powerHeadSpeed='" + powerHeadSpeed + '\'' +
                ", mainHoistSpeed='" + mainHoistSpeed + '\'' +
                ", drillingDepth='" + drillingDepth + '\'' +
                ", pouringFlow='" + pouringFlow + '\'' +
                ", groutingPressure='" + groutingPressure + '\'' +
                ", pileDiameter='" + pileDiameter + '\'' +
                ", pileNo='" + pileNo + '\'' +
                ", powerHeadTorque='" + powerHeadTorque + '\'' +
                '}';
    }
}

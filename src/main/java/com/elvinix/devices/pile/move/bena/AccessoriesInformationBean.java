/*
 * Serializable value holder for one accessory configuration: drill rod model, machine model name,
 * maximum drilling depth and steel cable length. All four are set through the constructor and can
 * be changed through setters. AccessoriesInformationAdapter2 shows three of these fields.
 */
package com.elvinix.devices.pile.move.bena;

import java.io.Serializable;

public class AccessoriesInformationBean implements Serializable {

    /**
     * drillRodModel : string   钻具型号
     * machineModelName : string
     * maxDrillingDepth : 0
     * steelCableLength : 0
     */

    private String drillRodModel;
    private String machineModelName;
    /**
     * Plain ints default to 0 and cannot be null; the adapter shows them as their decimal text.
     */
    private int maxDrillingDepth;
    private int steelCableLength;

    /**
     * Takes all four values in field order; there is no no-argument constructor.
     */
    public AccessoriesInformationBean(String drillRodModel, String machineModelName,
                                      int maxDrillingDepth, int steelCableLength) {
        this.drillRodModel = drillRodModel;
        this.machineModelName = machineModelName;
        this.maxDrillingDepth = maxDrillingDepth;
        this.steelCableLength = steelCableLength;
    }

    public String getDrillRodModel() {
        return drillRodModel;
    }

    public void setDrillRodModel(String drillRodModel) {
        this.drillRodModel = drillRodModel;
    }

    public String getMachineModelName() {
        return machineModelName;
    }

    public void setMachineModelName(String machineModelName) {
        this.machineModelName = machineModelName;
    }

    public int getMaxDrillingDepth() {
        return maxDrillingDepth;
    }

    public void setMaxDrillingDepth(int maxDrillingDepth) {
        this.maxDrillingDepth = maxDrillingDepth;
    }

    public int getSteelCableLength() {
        return steelCableLength;
    }

    public void setSteelCableLength(int steelCableLength) {
        this.steelCableLength = steelCableLength;
    }
}

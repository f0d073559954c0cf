/*
 * Serializable data holder that groups product listings into twelve separate ProductInfo lists,
 * one per category field, each exposed through a plain getter and setter pair. Nothing is
 * initialised, so every list is null until its setter is called, and callers must check for null
 * before iterating. Getters hand back the stored list reference itself, so changes a caller makes
 * to a returned list are visible through this object. Java serialization of an instance succeeds
 * only when each stored list and its ProductInfo elements are serializable.
 */
package com.elvinix.homemenu.hotsale.bean;

import java.io.Serializable;
import java.util.List;

public class ProductType implements Serializable {

    /**
     * Listing for the hot-sale group; each remaining field holds the list for the category its
     * name gives, with identical handling.
     */
    private List<ProductInfo> productHotSaleData;
    private List<ProductInfo> productHeavyTruckData;
    private List<ProductInfo> productConcreteMachineryData;
    private List<ProductInfo> productExcavatingMachineryData;
    private List<ProductInfo> productCraneData;
    private List<ProductInfo> productRoadBuildingMachineryData;
    private List<ProductInfo> productPilingMachineryData;
    private List<ProductInfo> productCoalMachineryData;
    private List<ProductInfo> productPortMachineryData;
    private List<ProductInfo> productMineTDumpTruckData;
    private List<ProductInfo> productExcavatingNormalMachineryData;
    private List<ProductInfo> productExcavatingSmallMachineryData;

    /**
     * Returns null when the setter was never called or was called with null.
     */
    public List<ProductInfo> getProductHotSaleData() {
        return productHotSaleData;
    }

    /**
     * Stores the given reference as is; passing null clears the category, and no copy is made, so
     * the caller and this object share the same list.
     */
    public void setProductHotSaleData(List<ProductInfo> productHotSaleData) {
        this.productHotSaleData = productHotSaleData;
    }

    public List<ProductInfo> getProductHeavyTruckData() {
        return productHeavyTruckData;
    }

    public void setProductHeavyTruckData(List<ProductInfo> productHeavyTruckData) {
        this.productHeavyTruckData = productHeavyTruckData;
    }

    public List<ProductInfo> getProductConcreteMachineryData() {
        return productConcreteMachineryData;
    }

    public void setProductConcreteMachineryData(List<ProductInfo> productConcreteMachineryData) {
        this.productConcreteMachineryData = productConcreteMachineryData;
    }

    public List<ProductInfo> getProductExcavatingMachineryData() {
        return productExcavatingMachineryData;
    }

    public void setProductExcavatingMachineryData(List<ProductInfo> productExcavatingMachineryData) {
        this.productExcavatingMachineryData = productExcavatingMachineryData;
    }

    public List<ProductInfo> getProductCraneData() {
        return productCraneData;
    }

    public void setProductCraneData(List<ProductInfo> productCraneData) {
        this.productCraneData = productCraneData;
    }

    public List<ProductInfo> getProductRoadBuildingMachineryData() {
        return productRoadBuildingMachineryData;
    }

    public void setProductRoadBuildingMachineryData(List<ProductInfo> productRoadBuildingMachineryData) {
        this.productRoadBuildingMachineryData = productRoadBuildingMachineryData;
    }

    public List<ProductInfo> getProductPilingMachineryData() {
        return productPilingMachineryData;
    }

    public void setProductPilingMachineryData(List<ProductInfo> productPilingMachineryData) {
        this.productPilingMachineryData = productPilingMachineryData;
    }

    public List<ProductInfo> getProductCoalMachineryData() {
        return productCoalMachineryData;
    }

    public void setProductCoalMachineryData(List<ProductInfo> productCoalMachineryData) {
        this.productCoalMachineryData = productCoalMachineryData;
    }

    public List<ProductInfo> getProductPortMachineryData() {
        return productPortMachineryData;
    }

    public void setProductPortMachineryData(List<ProductInfo> productPortMachineryData) {
        this.productPortMachineryData = productPortMachineryData;
    }

    public List<ProductInfo> getProductMineTDumpTruckData() {
        return productMineTDumpTruckData;
    }

    public void setProductMineTDumpTruckData(List<ProductInfo> productMineTDumpTruckData) {
        this.productMineTDumpTruckData = productMineTDumpTruckData;
    }

    public List<ProductInfo> getProductExcavatingNormalMachineryData() {
        return productExcavatingNormalMachineryData;
    }

    public void setProductExcavatingNormalMachineryData(List<ProductInfo> productExcavatingNormalMachineryData) {
        this.productExcavatingNormalMachineryData = productExcavatingNormalMachineryData;
    }

    public List<ProductInfo> getProductExcavatingSmallMachineryData() {
        return productExcavatingSmallMachineryData;
    }

    public void setProductExcavatingSmallMachineryData(List<ProductInfo> productExcavatingSmallMachineryData) {
        this.productExcavatingSmallMachineryData = productExcavatingSmallMachineryData;
    }


}

/*
 * Holds one published-project record as plain getter/setter data, with a nested IsCollectBean
 * object where MyPublishProjectBean in the publish package keeps a flat String under the same
 * field name. No method checks or converts anything. Each setter stores its argument as given,
 * nulls included, and toString joins every field, the nested record included, into one string.
 */
package com.elvinix.homemenu.rentplatform.project.my.detail;

/**
 * Unlike MyPublishProjectBean, this class does not implement Serializable, so it cannot be put
 * into a Bundle with putSerializable the way the list screen passes its items.
 */
public class MyPublishProjectDetailBean {
    /**
     * Held as a long here, while the nested record's id is an int, so only this id can hold values
     * beyond the int range.
     */
    private long id;
    private String userUniquecode;
    private String realName;
    private String mobileTel;
    private String machineryNumber;
    private String modelNumber;
    private String modelName;
    private String machineryName;
    /**
     * Held as text, so nothing here checks that it is a number; any parsing is left to whoever
     * reads it.
     */
    private String payMonthly;
    private String workPlaceProvince;
    private String workPlaceCity;
    private String workPlaceDistrict;
    private String profile;
    /**
     * Typed as the nested class rather than String, so copying from a MyPublishProjectBean cannot
     * move this member across directly.
     */
    private IsCollectBean isCollect;
    private String status;
    private String checkStatus;
    private String updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public String getMachineryNumber() {
        return machineryNumber;
    }

    public void setMachineryNumber(String machineryNumber) {
        this.machineryNumber = machineryNumber;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getMachineryName() {
        return machineryName;
    }

    public void setMachineryName(String machineryName) {
        this.machineryName = machineryName;
    }

    public String getPayMonthly() {
        return payMonthly;
    }

    public void setPayMonthly(String payMonthly) {
        this.payMonthly = payMonthly;
    }

    public String getWorkPlaceProvince() {
        return workPlaceProvince;
    }

    public void setWorkPlaceProvince(String workPlaceProvince) {
        this.workPlaceProvince = workPlaceProvince;
    }

    public String getWorkPlaceCity() {
        return workPlaceCity;
    }

    public void setWorkPlaceCity(String workPlaceCity) {
        this.workPlaceCity = workPlaceCity;
    }

    public String getWorkPlaceDistrict() {
        return workPlaceDistrict;
    }

    public void setWorkPlaceDistrict(String workPlaceDistrict) {
        this.workPlaceDistrict = workPlaceDistrict;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public IsCollectBean getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(IsCollectBean isCollect) {
        this.isCollect = isCollect;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Concatenation turns a null String field into the text null inside the quotes, for
        // example profile='null', so an unset value and the literal word print the same; isCollect
        // prints through IsCollectBean.toString, or as null without quotes.
        return "MyPublishProjectDetailBean{" +
                "id=" + id +
                ", userUniquecode='" + userUniquecode + '\'' +
                ", realName='" + realName + '\'' +
                ", mobileTel='" + mobileTel + '\'' +
                ", machineryNumber='" + machineryNumber + '\'' +
                ", modelNumber='" + modelNumber + '\'' +
                ", modelName='" + modelName + '\'' +
                ", machineryName='" + machineryName + '\'' +
                ", payMonthly='" + payMonthly + '\'' +
                ", workPlaceProvince='" + workPlaceProvince + '\'' +
                ", workPlaceCity='" + workPlaceCity + '\'' +
                ", workPlaceDistrict='" + workPlaceDistrict + '\'' +
                ", profile='" + profile + '\'' +
                ", isCollect=" + isCollect +
                ", status='" + status + '\'' +
                ", checkStatus='" + checkStatus + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

    /**
     * Static nested, so it can be created without an outer instance. Its field names keep
     * underscores, unlike the outer class, and its getter and setter names follow them as they
     * stand.
     */
    public static class IsCollectBean {
        private int id;
        private String user_uniquecode;
        private String type;
        private String collect_id;
        private String status;
        /**
         * Typed Object, so any value can be stored here and nothing is converted on the way in or
         * out.
         */
        private Object updateTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser_uniquecode() {
            return user_uniquecode;
        }

        public void setUser_uniquecode(String user_uniquecode) {
            this.user_uniquecode = user_uniquecode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCollect_id() {
            return collect_id;
        }

        public void setCollect_id(String collect_id) {
            this.collect_id = collect_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public String toString() {
            // updateTime is printed without quotes because it is an Object, while each String
            // field is wrapped in single quotes.
            return "IsCollectBean{" +
                    "id=" + id +
                    ", user_uniquecode='" + user_uniquecode + '\'' +
                    ", type='" + type + '\'' +
                    ", collect_id='" + collect_id + '\'' +
                    ", status='" + status + '\'' +
                    ", updateTime=" + updateTime +
                    '}';
        }
    }
}

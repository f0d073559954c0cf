/*
 * Groups three RankDetailBean entries, one per level named nation, province and city, each set and
 * read independently through plain accessors; toString nests their own output.
 */
package com.elvinix.devices.history.bean;

public class RankBean {
    private RankDetailBean nationRank;

    private RankDetailBean provinceRank;

    private RankDetailBean cityRank;

    public RankDetailBean getNationRank() {
        return nationRank;
    }

    public void setNationRank(RankDetailBean nationRank) {
        this.nationRank = nationRank;
    }

    public RankDetailBean getProvinceRank() {
        return provinceRank;
    }

    public void setProvinceRank(RankDetailBean provinceRank) {
        this.provinceRank = provinceRank;
    }

    public RankDetailBean getCityRank() {
        return cityRank;
    }

    public void setCityRank(RankDetailBean cityRank) {
        this.cityRank = cityRank;
    }


    @Override
    public String toString() {
        // Each nested entry prints through RankDetailBean.toString, and an unset one prints as
        // null, e.g. RankBean{nationRank=null, ...}.
        return "RankBean{" +
                "nationRank=" + nationRank +
                ", provinceRank=" + provinceRank +
                ", cityRank=" + cityRank +
                '}';
    }

    /**
     * A non-static inner class, so code that creates one needs an enclosing RankBean, as in
     * rank.new RankDetailBean(); each instance also holds a hidden reference to that outer object.
     */
    public class RankDetailBean {
        private String areaCode;
        private String areaName;
        /**
         * ranking and total are both text; nothing here checks that a ranking lies between 1 and
         * total.
         */
        private String ranking;
        private String total;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * workDepthRanking and workAmountRanking are kept apart from ranking; none of the three is
         * derived from another, and both start null.
         */
        private String workDepthRanking;
        private String workAmountRanking;

        public String getWorkDepthRanking() {
            return workDepthRanking;
        }

        public void setWorkDepthRanking(String workDepthRanking) {
            this.workDepthRanking = workDepthRanking;
        }

        public String getWorkAmountRanking() {
            return workAmountRanking;
        }

        public void setWorkAmountRanking(String workAmountRanking) {
            this.workAmountRanking = workAmountRanking;
        }

        @Override
        public String toString() {
            // Prints only areaCode, areaName, ranking and total; workDepthRanking and
            // workAmountRanking are left out, so logs do not show them.
            return "RankDetailBean{" +
                    "areaCode='" + areaCode + '\'' +
                    ", areaName='" + areaName + '\'' +
                    ", ranking='" + ranking + '\'' +
                    ", total='" + total + '\'' +
                    '}';
        }
    }
}

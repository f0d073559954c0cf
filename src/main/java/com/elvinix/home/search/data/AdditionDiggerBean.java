/*
 * Read-only holder for a response made of an integer result, a message and one nested AdditionData
 * record of a machine's status readings and coordinates. Both classes expose only getters and no
 * constructors or setters, so their fields are filled by whatever code builds the instances rather
 * than through this API. toString on the outer object embeds the nested record's own toString,
 * giving a single line for logging.
 */
package com.elvinix.home.search.data;

public class AdditionDiggerBean {

    private int result;
    private String message;
    private AdditionData data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public AdditionData getData() {
        return data;
    }

    /**
     * When data is null the output shows data=null; otherwise the nested record's fields follow
     * inline.
     */
    @Override
    public String toString() {
        return "AdditionDiggerBean{" +
                "result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Declared as an inner rather than a static nested class, so in plain Java an AdditionData can
     * only be created through an enclosing AdditionDiggerBean instance.
     */
    public class AdditionData {

        private String macid;
        private int gps;
        private long updatetime;
        private double totalwktime;
        private int state;
        private int steppos;
        private float waterTemperature;
        private float oillev;
        private double longitude;
        private double latitude;
        private int maintenance;
        private int maintenance_stage;

        public String getMacid() {
            return macid;
        }

        public int getGps() {
            return gps;
        }

        /**
         * Returns the raw long as stored; no unit or time conversion happens here.
         */
        public long getUpdatetime() {
            return updatetime;
        }

        public double getTotalwktime() {
            return totalwktime;
        }

        public int getState() {
            return state;
        }

        public int getSteppos() {
            return steppos;
        }

        public float getWaterTemperature() {
            return waterTemperature;
        }

        public float getOillev() {
            return oillev;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public int getMaintenance() {
            return maintenance;
        }

        public int getMaintenance_stage() {
            return maintenance_stage;
        }

        @Override
        public String toString() {
            return "AdditionData{" +
                    "macid='" + macid + '\'' +
                    ", gps=" + gps +
                    ", updatetime=" + updatetime +
                    ", totalwktime=" + totalwktime +
                    ", state=" + state +
                    ", steppos=" + steppos +
                    ", waterTemperature=" + waterTemperature +
                    ", oillev=" + oillev +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", maintenance=" + maintenance +
                    ", maintenance_stage=" + maintenance_stage +
                    '}';
        }
    }
}

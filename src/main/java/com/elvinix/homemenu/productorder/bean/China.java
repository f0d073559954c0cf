/*
 * Public-field place tree: each Province holds named Area entries, and each Area holds a list of
 * strings.
 */
package com.elvinix.homemenu.productorder.bean;

import java.util.ArrayList;

public class China {
    public ArrayList<Province> citylist;

    public class Province {
        public String name;

        public ArrayList<Area> city;

        public class Area {
            public String name;

            public ArrayList<String> area;
        }
    }
}

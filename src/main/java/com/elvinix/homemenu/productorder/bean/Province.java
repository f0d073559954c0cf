/*
 * Serializable place holder: a named province with Area entries, each an inner class keeping a
 * name and a list of strings.
 */
package com.elvinix.homemenu.productorder.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Province implements Serializable {

    public String name;

    public ArrayList<Area> city;

    public class Area implements Serializable {
        public String name;

        public ArrayList<String> area;
    }
}

/*
 * Holds the areas chosen on the map as a list of entries, each with a name, coordinates and a city
 * code, all as Strings that can be set. The caller builds the object through these setters rather
 * than receiving it ready-made.
 */
package com.ixdario.www.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The covered residential areas chosen on the map (SelectAreaActivity's "info").
 */
public class QuData implements Serializable {

    /**
     * The field is declared as ArrayList, which implements Serializable, rather than List, so the
     * whole object can be serialized; it is null until setDataList runs.
     */
    private ArrayList<Data> dataList;

    public ArrayList<Data> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<Data> dataList) {
        this.dataList = dataList;
    }

    public static class Data implements Serializable {

        private String name;
        private String lat;
        private String lng;
        private String citycode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }
    }
}

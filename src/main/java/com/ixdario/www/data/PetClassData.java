package com.ixdario.www.data;

import java.util.List;

/**
 * Answer of GetPetClassInfo: the pet kinds a pet can be given.
 */
public class PetClassData {

    private int code;
    private String info;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String class_name;

        public String getId() {
            return id;
        }

        public String getClass_name() {
            return class_name;
        }

        /** What the kind spinner shows. */
        @Override
        public String toString() {
            return class_name;
        }
    }
}

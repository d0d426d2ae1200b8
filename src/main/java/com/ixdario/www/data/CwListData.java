package com.ixdario.www.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of ToUidGetPetListInfo: the account's pets. A row goes to AddCwInfoActivity as extra "data".
 */
public class CwListData {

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

    public static class DataBean implements Serializable {
        private String id;
        private String p_name;
        /** yyyy-MM-dd */
        private String p_birthday;
        /** full image URL */
        private String p_head;
        /** id of the kind (GetPetClassInfo) */
        private String p_class;

        public String getId() {
            return id;
        }

        public String getP_name() {
            return p_name;
        }

        public String getP_birthday() {
            return p_birthday;
        }

        public String getP_head() {
            return p_head;
        }

        public String getP_class() {
            return p_class;
        }
    }
}

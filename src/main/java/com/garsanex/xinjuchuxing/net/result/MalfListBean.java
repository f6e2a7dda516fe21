/*
 * Fault types a user can report (GET_MALFlIST), in data.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class MalfListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One fault type: its id and description.
     */
    public static class DataBean {
        private int id;
        private String description;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
    }
}

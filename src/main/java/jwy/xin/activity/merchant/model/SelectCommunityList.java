/*
 * Wrapper around a list of communities. Each DataBean row is Serializable, so a chosen row can be
 * put into an Intent or a Bundle. The wrapper itself is not Serializable.
 */
package jwy.xin.activity.merchant.model;

import java.io.Serializable;
import java.util.List;

/**
 * Communities of an area (getcountrycommunity).
 */
public class SelectCommunityList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String communityName;
        private String createTime;

        public int getId() {
            return id;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

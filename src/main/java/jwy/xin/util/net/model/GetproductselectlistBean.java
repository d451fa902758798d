/*
 * Holds the release form's choices in one reply: data wraps two lists, product categories with an
 * id and a name, and units with only a name.
 */
package jwy.xin.util.net.model;

import java.util.List;

/**
 * Choices for the release form (getproductselectlist): categories and units.
 */
public class GetproductselectlistBean {

    private int statusCode;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Either list is null, not empty, when the reply leaves it out.
         */
        private List<TypeListBean> typeList;
        private List<UnitListBean> unitList;

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public List<UnitListBean> getUnitList() {
            return unitList;
        }

        public static class TypeListBean {

            /**
             * Integer rather than int, so an absent id reads as null and must be checked before
             * unboxing.
             */
            private Integer id;
            private String producttypeName;

            public Integer getId() {
                return id;
            }

            public String getProducttypeName() {
                return producttypeName;
            }
        }

        public static class UnitListBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

package jwy.xin.util.net.model;

import java.util.List;

/**
 * One page of the stock-image library (imglist). This reply carries code, not statusCode.
 */
public class GetImageListBean {

    private int code;
    /**
     * Cursor of the next page.
     */
    private String page;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getPage() {
        return page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * The image URL.
         */
        private String name;

        public String getName() {
            return name;
        }
    }
}

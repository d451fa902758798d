/*
 * Models a paged order-list response: an envelope of status code, message and one DataBean
 * carrying paging counters and a list of orders. Each order keeps its id, prices, status codes and
 * product list, and adds display helpers: getId turns the int id into text, getOrderStatusStr
 * folds the order and refund codes into one Chinese status label, and getPayConfirmString builds a
 * payment confirmation sentence from the total price and delivery fee. The nested page and order
 * classes implement Serializable; the outer envelope does not.
 */
package jwy.xin.activity.account.model;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import jwy.xin.activity.shoppingcard.bean.DirectBuy;

public class OrderList {

    private int statusCode;
    private String msg;
    /**
     * Holds a single page object rather than a list, and is null until setData is called.
     */
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging counters are stored as given; nothing checks that currentPage lies within totalPages
     * or that items holds at most itemsPerPage entries.
     */
    public static class DataBean implements Serializable {

        private int currentPage;
        private int totalPages;
        private int totalItems;
        private int itemsPerPage;
        /**
         * Kept by reference and may be null; Java serialization of this object only succeeds if
         * the list implementation and its elements are serializable too.
         */
        private List<OrderProductsInfo> items;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public int getTotalItems() {
            return totalItems;
        }

        public void setTotalItems(int totalItems) {
            this.totalItems = totalItems;
        }

        public int getItemsPerPage() {
            return itemsPerPage;
        }

        public void setItemsPerPage(int itemsPerPage) {
            this.itemsPerPage = itemsPerPage;
        }

        public List<OrderProductsInfo> getItems() {
            return items;
        }

        public void setItems(List<OrderProductsInfo> items) {
            this.items = items;
        }

        public static class OrderProductsInfo implements Serializable {

            private String tipMsg;

            private int id;
            private String orderNo;
            private String createDate;
            private String payDate;
            /**
             * Because the field name starts with is, the generated accessors read isIsPay and
             * setIsPay.
             */
            private boolean isPay;
            private double num;
            private int marketId; // 商铺id
            private double totalPrice;
            private double payPostage;// 配送费
            private int orderStatus;// 订单状态 0待称重 1、待付款 2、待发货 3、待收货 4、待评价 5、交易完成
            private int refundVerify; // 退款审核结果
            private int refundStatus; // 退款状态
            private double refundPrice;// 退款金额
            private int refundType;// 退款类型
            private int orderType;// 订单类型
            private List<DirectBuy.DataBean.ProInfoBean> proInfo;// 订单商品集合

            public String getTipMsg() {
                return tipMsg;
            }

            public void setTipMsg(String tipMsg) {
                this.tipMsg = tipMsg;
            }

            /**
             * Converts by string concatenation, so id 42 gives "42" and an unset id gives "0";
             * getIdInt returns the raw number.
             */
            public String getId() {
                return id+"";
            }

            public int getIdInt() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getRefundVerify() {
                return refundVerify;
            }

            public void setRefundVerify(int refundVerify) {
                this.refundVerify = refundVerify;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getPayDate() {
                return payDate;
            }

            public void setPayDate(String payDate) {
                this.payDate = payDate;
            }

            public boolean isIsPay() {
                return isPay;
            }

            public void setIsPay(boolean isPay) {
                this.isPay = isPay;
            }

            public double getNum() {
                return num;
            }

            public void setNum(double num) {
                this.num = num;
            }

            public int getMarketId() {
                return marketId;
            }

            public void setMarketId(int marketId) {
                this.marketId = marketId;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public double getPayPostage() {
                return payPostage;
            }

            public void setPayPostage(double payPostage) {
                this.payPostage = payPostage;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            /**
             * Builds the label in three steps, each able to overwrite the last: orderStatus 0 to 5
             * picks a base label and any other value leaves "未知"; refundStatus 1 then swaps in the
             * refundVerify label for 0, 1 or 2; refundStatus 2 replaces everything with "已退款". The
             * local variable shadows the field, hence this.orderStatus in the switch. Example:
             * orderStatus 3, refundStatus 1, refundVerify 2 ends as "退款审核不通过".
             */
            public String getOrderStatusStr() {
                String orderStatus = "未知";
                switch (this.orderStatus) {
                    case 0:
                        orderStatus = "待称重";
                        break;
                    case 1:
                        orderStatus = "待付款";
                        break;
                    case 2:
                        orderStatus = "待发货";
                        break;
                    case 3:
                        orderStatus = "待收货";
                        break;
                    case 4:
                        orderStatus = "待评价";
                        break;
                    case 5:
                        orderStatus = "交易完成";
                        break;
                }
                // With no braces the if governs only the switch; refundStatus 1 with refundVerify
                // outside 0 to 2 keeps the base order label.
                if(1 == this.refundStatus)
                switch (this.refundVerify) {
                    case 0:
                        orderStatus = "退款待审核";
                        break;
                    case 1:
                        orderStatus = "退款审核通过";
                        break;
                    case 2:
                        orderStatus = "退款审核不通过";
                        break;
                }
                // Checked last, so a refunded order shows this label whatever its orderStatus.
                if(2 == this.refundStatus) {
                    orderStatus = "已退款";
                }
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public int getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(int refundStatus) {
                this.refundStatus = refundStatus;
            }

            public double getRefundPrice() {
                return refundPrice;
            }

            public void setRefundPrice(double refundPrice) {
                this.refundPrice = refundPrice;
            }

            public int getRefundType() {
                return refundType;
            }

            public void setRefundType(int refundType) {
                this.refundType = refundType;
            }

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public List<DirectBuy.DataBean.ProInfoBean> getProInfo() {
                return proInfo;
            }

            public void setProInfo(List<DirectBuy.DataBean.ProInfoBean> proInfo) {
                this.proInfo = proInfo;
            }
            /**
             * Formats both amounts with grouping and at most two decimals, dropping trailing
             * zeros: a total of 1234.5 prints as "1,234.5" and a fee of 8.0 as "8". The formatter
             * follows the default locale's symbols and rounding mode, and a new one is built on
             * every call.
             */
            public String getPayConfirmString() {
                DecimalFormat df = new DecimalFormat("#,##0.##");
                return String.format("本单点单总金额%s元，配送费%s元,您确定支付吗？", df.format(getTotalPrice()), df.format(getPayPostage()));
            }

        }
    }
}

package jwy.xin.activity.account.model;

/**
 * Delivery of an order as the buyer sees it (deliverydetail). The times are empty until delivery starts or ends.
 */
public class UserOrderDistributionDetail {

    private int statusCode;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String phone;
        private String address;
        private String startTime;
        private String endTime;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}

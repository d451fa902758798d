/*
 * Carries an order number and a pick-up time, both plain strings that the setters store without
 * parsing or validation.
 */
package jwy.xin.util.net.model;

public class TakegoodsBean {

    private String orderNo;
    private String pickUpTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }
}

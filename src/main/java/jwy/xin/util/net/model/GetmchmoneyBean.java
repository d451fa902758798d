/*
 * Groups a member id and a store id with nine double-valued amounts in one mutable holder: current
 * balances, running totals, a fine balance, a platform-service balance and three pre-balances. No
 * amount is derived from another; each setter stores exactly what it receives and each getter
 * returns it unchanged. Balances and totals are therefore never reconciled here.
 */
package jwy.xin.util.net.model;

public class GetmchmoneyBean {

    /**
     * Both ids are primitive ints, so an unset id reads as 0 rather than null.
     */
    private int memberId;
    private int storeId;
    /**
     * Stored as double, so a decimal amount such as 0.1 is kept as the nearest binary value;
     * callers showing it need to round, and sums they build can differ from exact decimal totals
     * by tiny fractions.
     */
    private double balance;
    private double deliveryBalance;
    private double goodAllMoney;
    private double deliveryAllMoney;
    /**
     * Nothing limits the sign or range of any amount; a negative value passed to a setter is
     * stored as given.
     */
    private double fineBalance;
    private double platServiceBalance;
    private double preGoodBalance;
    private double preDeliveryBalance;
    private double preAgentBalance;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getDeliveryBalance() {
        return deliveryBalance;
    }

    public void setDeliveryBalance(double deliveryBalance) {
        this.deliveryBalance = deliveryBalance;
    }

    public double getGoodAllMoney() {
        return goodAllMoney;
    }

    public void setGoodAllMoney(double goodAllMoney) {
        this.goodAllMoney = goodAllMoney;
    }

    public double getDeliveryAllMoney() {
        return deliveryAllMoney;
    }

    public void setDeliveryAllMoney(double deliveryAllMoney) {
        this.deliveryAllMoney = deliveryAllMoney;
    }

    public double getFineBalance() {
        return fineBalance;
    }

    public void setFineBalance(double fineBalance) {
        this.fineBalance = fineBalance;
    }

    public double getPlatServiceBalance() {
        return platServiceBalance;
    }

    public void setPlatServiceBalance(double platServiceBalance) {
        this.platServiceBalance = platServiceBalance;
    }

    public double getPreGoodBalance() {
        return preGoodBalance;
    }

    public void setPreGoodBalance(double preGoodBalance) {
        this.preGoodBalance = preGoodBalance;
    }

    public double getPreDeliveryBalance() {
        return preDeliveryBalance;
    }

    public void setPreDeliveryBalance(double preDeliveryBalance) {
        this.preDeliveryBalance = preDeliveryBalance;
    }

    public double getPreAgentBalance() {
        return preAgentBalance;
    }

    public void setPreAgentBalance(double preAgentBalance) {
        this.preAgentBalance = preAgentBalance;
    }
}

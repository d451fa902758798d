/*
 * Holds one market-lookup response made of a status code, a message of any type and a list of
 * market records. Each record is a Serializable bean whose accessors only store and return fields.
 * The one exception is getFullAddress, which joins four location strings into one line. Region
 * data is kept twice, as names and as integer ids, and only the names feed that joined address.
 * Field names match the keys in the sample and field list in the comments, so a name-based JSON
 * mapper can fill them directly.
 */
package jwy.xin.activity.merchant.model;

import java.io.Serializable;
import java.util.List;

public class SelectMarketList {

    /**
     * data : {"marketMoreFree":0,"marketRemarks":"","marketState":1,"marketProductCount":0,"marketBusinessStrat":"2018-08-28 18:27:59","marketProvince":"四川省","marketWeChat":"","marketCityID":545,"marketInfo":"","marketLastDate":"","marketCreatedate":"","marketUpdatedate":"","marketStoreCount":0,"marketName":"新疆飞飞飞飞","marketChargeName":"","marketBusinessEnd":"2018-08-28 18:27:59","marketStoreExpressCount":0,"marketLat":0,"marketImg":"","marketUpdate":"admin","marketCity":"成都市","marketProvinceID":44081,"marketDelete":"","marketCardId":"","marketCreate":"系统添加","marketCode":14,"marketLng":0,"id":20,"marketCountyID":8942,"marketCounty":"金堂县"}
     * msg :
     * statusCode : 200
     */


    /**
     * 查询超市
     */

    private int statusCode;
    /**
     * Typed as Object rather than String, so it holds whatever value the message key carries.
     * Callers have to check its type before treating it as text.
     */
    private Object msg;
    /**
     * Null until setData is called. getData hands back this same list reference, so changes made
     * through it show up here.
     */
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so a record can be passed in a Bundle or Intent extra. All fields are Strings
     * or primitives, and any new field must also be serializable or writing the record fails at
     * runtime.
     */
    public static class DataBean implements Serializable {

        /**
         * marketBusinessStrat": ":"2018-08-28 18:27:59"
         * marketCreate	String	None	超市创建人
         * marketLng	Double	None	超市经度
         * marketStoreCount	Int	None	超市内店铺数量
         * riderCount	Int	None	配送员数量
         * marketCardId	String	None	超市微信号
         * marketCreatedate	String	None	超市创建时间
         * marketMoreFree	Decimal	None	多少金额免运费
         * marketTel	String	None	超市固定电话
         * marketChargeName	String	None	超市负责人姓名
         * marketDelete	String	None	超市删除人
         * marketName	String	None	超市名字
         * marketUpdate	String	None	超市操作人
         * marketCity	String	None	超市所在市
         * marketHeadImg	String	None	超市负责人头像
         * marketImg	String	None	超市封面
         * marketProductCount	Int	None	超市产品种类数
         * marketUpdatedate	String	None	超市操作时间
         * marketCityID	Int	None	市编码
         * marketInfo	String	None	超市商圈
         * marketProvince	String	None	超市所在省
         * marketCode	String	None	超市编号
         * marketInfoAddress	String	None	超市所在地址
         * marketProvinceID	Int	None	省编码
         * id	Int	None	主键id
         * marketCounty	String	None	超市所在的县
         * marketLastDate	String	None	超市停运原因
         * marketRemarks	String	None	超市备注
         * marketBusinessEnd：":"2018-08-28 18:27:59"
         * marketCountyID	Int	None	县编码
         * marketLat	Double	None	超市纬度
         * marketState	Int	None	超市停启状态 0：才创建的，1：正常营业中，2：暂停营业
         * amountRebate	Decimal	None	商户提成系数
         * riderRebate	Decimal	None	配送员提成系数
         * agentRebate	Decimal	None	代理商提成系数
         * postage Decimal None 邮费金额
         * allowRiderCount Int None 最多允许配送员人数
         * communityId	Int	None		该超市与开通的那些小区有关系
         * distributionDistance Int None 超市配送范围
         */

        private double marketMoreFree;
        private String marketRemarks;
        /**
         * Integer state. A fresh instance holds 0, the same value as the first documented state,
         * so an unset state cannot be told apart from it.
         */
        private int marketState;
        /**
         * Product count as an int. It is 0 both when unset and when the sample reports none.
         */
        private int marketProductCount;
        /**
         * Business start and end are kept as the text received. Nothing here parses them or checks
         * that the start comes before the end.
         */
        private String marketBusinessStrat;
        private String marketProvince;
        /**
         * Province, city and county each keep an integer id next to their name. Setting one never
         * updates the other.
         */
        private int marketCityID;
        private String marketInfo;//超市商圈
        private String marketLastDate;
        private String marketCreatedate;
        private String marketUpdatedate;
        private int marketStoreCount;//超市内店铺数量
        private String marketName;//超市名字
        private String marketChargeName;//超市负责人姓名
        private String marketBusinessEnd;
        private String marketCode;
        /**
         * Longitude and latitude are doubles that default to 0.0 when unset, and the sample also
         * carries 0. A zero pair therefore does not prove a real position.
         */
        private double marketLng;
        private String marketImg;//超市封面
        private String marketUpdate;
        private String marketCity;
        private double amountRebate;
        private int marketProvinceID;
        private String marketDelete;//超市删除人
        /**
         * Street-level part of the address. getFullAddress appends it after the county name.
         */
        private String marketInfoAddress;//超市所在地址
        private String marketCardId;
        private String marketCreate;//超市创建人
        /**
         * Integer primary id of the market record.
         */
        private int id;
        private String marketTel;
        private String marketHeadImg;//超市负责人头像
        private int marketCountyID;
        private String marketCounty;//超市所在的县
        private double marketLat;
        /**
         * Current rider count. allowRiderCount below is a separate limit, and nothing in this bean
         * compares the two.
         */
        private int riderCount;//配送员数量
        private double riderRebate;//配送员提成系数
        private double agentRebate;
        private double postage;
        private int allowRiderCount;
        /**
         * A single integer, so one record refers to exactly one community id.
         */
        private int communityId;
        /**
         * Delivery range as an integer. No unit is attached or converted here.
         */
        private int distributionDistance;

        /**
         * The getters and setters below pass values through unchanged, with no validation. Null
         * strings and negative numbers are stored as given.
         */
        public String getMarketBusinessStrat() {
            return marketBusinessStrat;
        }

        public void setMarketBusinessStrat(String marketBusinessStrat) {
            this.marketBusinessStrat = marketBusinessStrat;
        }

        public String getMarketCreate() {
            return marketCreate;
        }

        public void setMarketCreate(String marketCreate) {
            this.marketCreate = marketCreate;
        }

        public double getMarketLng() {
            return marketLng;
        }

        public void setMarketLng(double marketLng) {
            this.marketLng = marketLng;
        }

        public int getMarketStoreCount() {
            return marketStoreCount;
        }

        public void setMarketStoreCount(int marketStoreCount) {
            this.marketStoreCount = marketStoreCount;
        }

        public int getRiderCount() {
            return riderCount;
        }

        public void setRiderCount(int riderCount) {
            this.riderCount = riderCount;
        }

        public String getMarketCardId() {
            return marketCardId;
        }

        public void setMarketCardId(String marketCardId) {
            this.marketCardId = marketCardId;
        }

        public String getMarketCreatedate() {
            return marketCreatedate;
        }

        public void setMarketCreatedate(String marketCreatedate) {
            this.marketCreatedate = marketCreatedate;
        }

        public double getMarketMoreFree() {
            return marketMoreFree;
        }

        public void setMarketMoreFree(double marketMoreFree) {
            this.marketMoreFree = marketMoreFree;
        }

        public String getMarketTel() {
            return marketTel;
        }

        public void setMarketTel(String marketTel) {
            this.marketTel = marketTel;
        }

        public String getMarketChargeName() {
            return marketChargeName;
        }

        public void setMarketChargeName(String marketChargeName) {
            this.marketChargeName = marketChargeName;
        }

        public String getMarketDelete() {
            return marketDelete;
        }

        public void setMarketDelete(String marketDelete) {
            this.marketDelete = marketDelete;
        }

        public String getMarketName() {
            return marketName;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public String getMarketUpdate() {
            return marketUpdate;
        }

        public void setMarketUpdate(String marketUpdate) {
            this.marketUpdate = marketUpdate;
        }

        public String getMarketCity() {
            return marketCity;
        }

        public void setMarketCity(String marketCity) {
            this.marketCity = marketCity;
        }

        public String getMarketHeadImg() {
            return marketHeadImg;
        }

        public void setMarketHeadImg(String marketHeadImg) {
            this.marketHeadImg = marketHeadImg;
        }

        public String getMarketImg() {
            return marketImg;
        }

        public void setMarketImg(String marketImg) {
            this.marketImg = marketImg;
        }

        public int getMarketProductCount() {
            return marketProductCount;
        }

        public void setMarketProductCount(int marketProductCount) {
            this.marketProductCount = marketProductCount;
        }

        public String getMarketUpdatedate() {
            return marketUpdatedate;
        }

        public void setMarketUpdatedate(String marketUpdatedate) {
            this.marketUpdatedate = marketUpdatedate;
        }

        public int getMarketCityID() {
            return marketCityID;
        }

        public void setMarketCityID(int marketCityID) {
            this.marketCityID = marketCityID;
        }

        public String getMarketInfo() {
            return marketInfo;
        }

        public void setMarketInfo(String marketInfo) {
            this.marketInfo = marketInfo;
        }

        public String getMarketProvince() {
            return marketProvince;
        }

        public void setMarketProvince(String marketProvince) {
            this.marketProvince = marketProvince;
        }

        public String getMarketCode() {
            return marketCode;
        }

        public void setMarketCode(String marketCode) {
            this.marketCode = marketCode;
        }

        public String getMarketInfoAddress() {
            return marketInfoAddress;
        }

        public void setMarketInfoAddress(String marketInfoAddress) {
            this.marketInfoAddress = marketInfoAddress;
        }

        public int getMarketProvinceID() {
            return marketProvinceID;
        }

        public void setMarketProvinceID(int marketProvinceID) {
            this.marketProvinceID = marketProvinceID;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMarketCounty() {
            return marketCounty;
        }

        public void setMarketCounty(String marketCounty) {
            this.marketCounty = marketCounty;
        }

        public String getMarketLastDate() {
            return marketLastDate;
        }

        public void setMarketLastDate(String marketLastDate) {
            this.marketLastDate = marketLastDate;
        }

        public String getMarketRemarks() {
            return marketRemarks;
        }

        public void setMarketRemarks(String marketRemarks) {
            this.marketRemarks = marketRemarks;
        }

        public String getMarketBusinessEnd() {
            return marketBusinessEnd;
        }

        public void setMarketBusinessEnd(String marketBusinessEnd) {
            this.marketBusinessEnd = marketBusinessEnd;
        }

        public int getMarketCountyID() {
            return marketCountyID;
        }

        public void setMarketCountyID(int marketCountyID) {
            this.marketCountyID = marketCountyID;
        }

        public double getMarketLat() {
            return marketLat;
        }

        public void setMarketLat(double marketLat) {
            this.marketLat = marketLat;
        }

        public int getMarketState() {
            return marketState;
        }

        public void setMarketState(int marketState) {
            this.marketState = marketState;
        }

        /**
         * Rebate coefficients are returned raw. Nothing here applies them to an amount.
         */
        public double getAmountRebate() {
            return amountRebate;
        }

        public void setAmountRebate(double amountRebate) {
            this.amountRebate = amountRebate;
        }

        public double getRiderRebate() {
            return riderRebate;
        }

        public void setRiderRebate(double riderRebate) {
            this.riderRebate = riderRebate;
        }

        public double getAgentRebate() {
            return agentRebate;
        }

        public void setAgentRebate(double agentRebate) {
            this.agentRebate = agentRebate;
        }

        /**
         * Postage is returned as stored. This bean never combines it with marketMoreFree.
         */
        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public int getAllowRiderCount() {
            return allowRiderCount;
        }

        public void setAllowRiderCount(int allowRiderCount) {
            this.allowRiderCount = allowRiderCount;
        }

        /**
         * Returns the single community id, so this field cannot express a market tied to several
         * communities.
         */
        public int getCommunityId() {
            return communityId;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }

        public int getDistributionDistance() {
            return distributionDistance;
        }

        public void setDistributionDistance(int distributionDistance) {
            this.distributionDistance = distributionDistance;
        }

        /**
         * Joins province, city, county and street address in that order with no separators. For
         * example, parts A, B, C and D give ABCD. A null part appears as the literal text null,
         * because Java string concatenation converts null that way. The integer region ids are
         * never used here.
         */
        public String getFullAddress() {
            return marketProvince + marketCity + marketCounty + marketInfoAddress;
        }
    }
}

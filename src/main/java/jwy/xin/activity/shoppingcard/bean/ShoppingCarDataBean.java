package jwy.xin.activity.shoppingcard.bean;

import java.util.List;

/**
 * Cart groups shown by the market cart screen.
 */
public class ShoppingCarDataBean {

    /**
     * One market's group of cart rows.
     */
    public static class DataBean implements Cloneable {

        private String marketId;
        private String marketName;
        private boolean isSelectMarket;
        private List<ShoppingCartGoodsList.DataBean.ItemsBean> goods;

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public boolean getIsSelectMarket() {
            return isSelectMarket;
        }

        public void setIsSelectMarket(boolean isSelectMarket) {
            this.isSelectMarket = isSelectMarket;
        }

        public List<ShoppingCartGoodsList.DataBean.ItemsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<ShoppingCartGoodsList.DataBean.ItemsBean> goods) {
            this.goods = goods;
        }

        /**
         * A shallow copy: the copy shares the goods list until setGoods replaces it.
         */
        @Override
        public DataBean clone() {
            try {
                return (DataBean) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

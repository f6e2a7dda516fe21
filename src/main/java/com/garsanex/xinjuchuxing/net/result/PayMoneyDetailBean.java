/*
 * Price breakdown of an order to pay (GET_PAY_INFO_URL, GET_LONG_PAY_INFO_URL): the item rows, the
 * total, the user's balance and the number of usable coupons.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class PayMoneyDetailBean {

    private List<ItemListBean> itemList;
    private double totalMoney;
    private double userMoney;
    private int discountNum;

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getUserMoney() {
        return userMoney;
    }

    public int getDiscountNum() {
        return discountNum;
    }

    /**
     * One row of the breakdown: its name and amount as text.
     */
    public static class ItemListBean {
        private String name;
        private String money;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }
    }
}

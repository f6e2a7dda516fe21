/*
 * Wraps one page of the user's coupons (GET_DISCOUNT_COUPON) in data.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.io.Serializable;
import java.util.List;

public class CouponListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One coupon: its event id and description, its type (1 cash off, 2 discount), the price or
     * discount rate, and the cap of a discount. Serializable, as it also travels in an Intent.
     */
    public static class DataBean implements Serializable {
        private int eventId;
        private String eventDesc;
        private int couponType;
        private double couponPrice;
        private double couponBigPrice;

        public int getEventId() {
            return eventId;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public int getCouponType() {
            return couponType;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public double getCouponBigPrice() {
            return couponBigPrice;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setEventDesc(String eventDesc) {
            this.eventDesc = eventDesc;
        }
    }
}

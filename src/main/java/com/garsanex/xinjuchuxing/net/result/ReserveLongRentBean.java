/*
 * Holds only an order number for a long-rent reservation; the field has package-private access, so
 * code in the same package can read or write it without the accessors.
 */
package com.garsanex.xinjuchuxing.net.result;

public class ReserveLongRentBean {
    /// <summary>
    /// 仍然是用订单编号
    /// </summary>
    String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

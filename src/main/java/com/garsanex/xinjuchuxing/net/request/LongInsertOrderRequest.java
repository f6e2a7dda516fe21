/*
 * Holds the data for inserting an order: user id, token, orderNo, an int eventId, a list of
 * Integer service ids, the total as a double, and an optional type. There are no getters or
 * setters, so values can only be set by a constructor and cannot be changed or read through
 * ordinary method calls afterwards.
 */
package com.garsanex.xinjuchuxing.net.request;

import java.util.List;

public class LongInsertOrderRequest {
    private String userId;
    private String token;
    private String orderNo;
    private int eventId;
    /**
     * Only the list reference is stored, so any later change the caller makes to that list is
     * visible through this field.
     */
    private List<Integer> listService;
    private double totalMoney;
    private String type;

    public LongInsertOrderRequest(String userId, String token, String orderNo, int eventId, List<Integer> listService, double totalMoney, String type) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.eventId = eventId;
        this.listService = listService;
        this.totalMoney = totalMoney;
        this.type = type;
    }

    /**
     * Omits type, which then stays null.
     */
    public LongInsertOrderRequest(String userId, String token, String orderNo, int eventId, List<Integer> listService, double totalMoney) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.eventId = eventId;
        this.listService = listService;
        this.totalMoney = totalMoney;
    }
}

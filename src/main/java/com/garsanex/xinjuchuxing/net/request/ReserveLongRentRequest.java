/*
 * Captures a long-term rental reservation. It holds who picks up, pick-up and send addresses,
 * start and end times as strings, and start and end rental periods as ints. There are no
 * accessors, so the constructor fixes every value.
 */
package com.garsanex.xinjuchuxing.net.request;

public class ReserveLongRentRequest {
    private String userId;
    private String token;
    private int isComeTakeCar;
    private String takeCarAddress;
    private String startTime;
    private String endTime;
    private int startDay;
    private int endDay;
    private int isSendCar;
    private String sendCarAddress;

    /**
     * userId               Y   用户编号
     token   密钥
     isComeTakeCar        Y   是否由用车人提车(0.否,1.是)
     takeCarAddress              提车地址
     startTime            Y   开始租车时间
     endTime              Y   结束租车时间
     startDay             Y   开始租期
     endDay               Y   结束租期
     isSendCar            Y   是否送车(0.否,1.是)
     sendCarAddress              送车地址
     */
    public ReserveLongRentRequest(String userId, String token, int isComeTakeCar, String takeCarAddress, String startTime, String endTime,
                                  int startDay, int endDay, int isSendCar, String sendCarAddress) {
        // Each address pairs with its flag, isComeTakeCar or isSendCar. Nothing here checks that
        // an address is given when its flag is set.
        this.userId = userId;
        this.token = token;
        this.isComeTakeCar = isComeTakeCar;
        this.takeCarAddress = takeCarAddress;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startDay = startDay;
        this.endDay = endDay;
        this.isSendCar = isSendCar;
        this.sendCarAddress = sendCarAddress;
    }
}

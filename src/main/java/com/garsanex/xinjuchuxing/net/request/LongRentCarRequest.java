/*
 * Holds a paged query: user id, token, cityId, branchId, an int page and type. The single
 * constructor sets all six, and there are no accessors to change them later.
 */
package com.garsanex.xinjuchuxing.net.request;

public class LongRentCarRequest {
    private String userId;
    private String token;
    private String cityId;
    private String branchId;
    /**
     * As a primitive, page is never null; it holds exactly the int given to the constructor.
     */
    private int page;
    private String type;

    public LongRentCarRequest(String userId, String token, String cityId, String branchId, int page, String type) {
        this.userId = userId;
        this.token = token;
        this.cityId = cityId;
        this.branchId = branchId;
        this.page = page;
        this.type = type;
    }
}

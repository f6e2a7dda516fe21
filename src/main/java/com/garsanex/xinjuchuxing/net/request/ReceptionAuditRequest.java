/*
 * Holds the fields for an audit status change on an official-car record: user id, token,
 * updateType, officialCarsId, a rejection reason and vehId. There are no accessors, so whichever
 * constructor is chosen fixes the values.
 */
package com.garsanex.xinjuchuxing.net.request;

public class ReceptionAuditRequest {
    private String userId;
    private String token;
    private int updateType;
    private int officialCarsId;
    private String approvalNotPassReason;
    private int vehId;

    /**
     * 修改状态（审核）
     */
    public ReceptionAuditRequest(String userId, String token, int updateType, int officialCarsId,int vehId) {
        // Of the three constructors, only this one receives vehId. Here approvalNotPassReason
        // keeps its default null.
        this.userId = userId;
        this.token = token;
        this.updateType = updateType;
        this.officialCarsId = officialCarsId;
        this.approvalNotPassReason = approvalNotPassReason;
        this.vehId = vehId;
    }

    /**
     * 修改状态（审核失败）
     */
    public ReceptionAuditRequest(String userId, String token, int updateType, int officialCarsId,String approvalNotPassReason) {
        // vehId is not a parameter of this constructor, so the field keeps its default 0.
        this.userId = userId;
        this.token = token;
        this.updateType = updateType;
        this.officialCarsId = officialCarsId;
        this.approvalNotPassReason = approvalNotPassReason;
        this.vehId = vehId;
    }

    public ReceptionAuditRequest(String userId, String token, int updateType, int officialCarsId) {
        // Both approvalNotPassReason (null) and vehId (0) stay at their defaults.
        this.userId = userId;
        this.token = token;
        this.updateType = updateType;
        this.officialCarsId = officialCarsId;
        this.approvalNotPassReason = approvalNotPassReason;
        this.vehId = vehId;
    }
}

/*
 * Carries a user id, token, updateType, officialCarsId and an optional approvalNotPassReason, all
 * as strings. The four-argument constructor leaves the reason null and the five-argument one sets
 * it as well. Setters let any field be changed after construction.
 */
package com.garsanex.xinjuchuxing.net.request;

public class HandleAuditRequest {
    private String userId;
    private String token;
    private String updateType;
    private String officialCarsId;
    /**
     * Stays null unless the five-argument constructor or setApprovalNotPassReason supplies it.
     */
    private String approvalNotPassReason;

    public HandleAuditRequest(String userId, String token, String updateType, String officialCarsId) {
        this.userId = userId;
        this.token = token;
        this.updateType = updateType;
        this.officialCarsId = officialCarsId;
    }

    public String getApprovalNotPassReason() {
        return approvalNotPassReason;
    }

    public String getOfficialCarsId() {
        return officialCarsId;
    }

    public String getToken() {
        return token;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getUserId() {
        return userId;
    }

    public void setApprovalNotPassReason(String approvalNotPassReason) {
        this.approvalNotPassReason = approvalNotPassReason;
    }

    public void setOfficialCarsId(String officialCarsId) {
        this.officialCarsId = officialCarsId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Same as the four-argument constructor, but also stores approvalNotPassReason.
     */
    public HandleAuditRequest(String userId, String token, String updateType, String officialCarsId, String approvalNotPassReason) {
        this.userId = userId;
        this.token = token;
        this.updateType = updateType;
        this.officialCarsId = officialCarsId;
        this.approvalNotPassReason = approvalNotPassReason;
    }
}

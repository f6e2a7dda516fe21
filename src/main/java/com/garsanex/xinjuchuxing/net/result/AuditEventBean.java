/*
 * Payload of the "handle_audit" event that MyAuditListAdapter posts: the decision (1 approve, 2
 * refuse), the official-car request id and the refusal reason.
 */
package com.garsanex.xinjuchuxing.net.result;

public class AuditEventBean {

    private int status;
    private String officialCarsId;
    private String approvalNotPassReason;

    public int getStatus() {
        return status;
    }

    public String getOfficialCarsId() {
        return officialCarsId;
    }

    public String getApprovalNotPassReason() {
        return approvalNotPassReason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOfficialCarsId(String officialCarsId) {
        this.officialCarsId = officialCarsId;
    }

    public void setApprovalNotPassReason(String approvalNotPassReason) {
        this.approvalNotPassReason = approvalNotPassReason;
    }
}

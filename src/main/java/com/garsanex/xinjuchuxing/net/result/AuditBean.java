/*
 * One official-car request waiting for the manager's approval (GET_READY_AUDIT_LIST): its id,
 * route, applicant, plate number, estimated time and the matter to handle.
 */
package com.garsanex.xinjuchuxing.net.result;

public class AuditBean {

    private String officialCarsId;
    private String origin;
    private String destination;
    private String userName;
    private String vehNo;
    private String estimatedTime;
    private String handleMatters;

    public String getOfficialCarsId() {
        return officialCarsId;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getUserName() {
        return userName;
    }

    public String getVehNo() {
        return vehNo;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public String getHandleMatters() {
        return handleMatters;
    }
}

/*
 * Deposit withdrawal (EXTRACT_MARGIN): user id, token, the balance and a flag, 0 from the wallet
 * and 1 when a reason is given. The six-argument form adds the chosen reason id and the reason
 * text; the four-argument form leaves reasonId 0 and reason null.
 */
package com.garsanex.xinjuchuxing.net.request;

public class WithDrawRequest {
    private String userId;
    private String token;
    private String balance;
    private int flag;
    private int reasonId;
    private String reason;

    public WithDrawRequest(String userId, String token, String balance, int flag) {
        this.userId = userId;
        this.token = token;
        this.balance = balance;
        this.flag = flag;
    }

    public WithDrawRequest(String userId, String token, String balance, int flag, int reasonId, String reason) {
        this.userId = userId;
        this.token = token;
        this.balance = balance;
        this.flag = flag;
        this.reasonId = reasonId;
        this.reason = reason;
    }
}

/*
 * Wraps one page of official-car requests waiting for approval in data.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class AuditLiseBean {

    private List<AuditBean> data;

    public List<AuditBean> getData() {
        return data;
    }
}

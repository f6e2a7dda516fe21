/*
 * Wraps one page of push messages (GET_PUSH_MESSAGE_LIST) in data.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class MessageListBean {

    private List<Message> data;

    public List<Message> getData() {
        return data;
    }
}

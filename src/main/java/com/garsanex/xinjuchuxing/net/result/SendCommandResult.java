/*
 * Reply to a car command (SEND_COMMAND, SEND_COMMAND_LONGRENT). result is "1" when the command was
 * sent; callers treat any other value as busy.
 */
package com.garsanex.xinjuchuxing.net.result;

public class SendCommandResult {

    private String result;

    public String getResult() {
        return result;
    }
}

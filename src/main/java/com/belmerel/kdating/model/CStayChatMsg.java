/*
 * Holds one message in a chat between the user and an AI, with optional suggestions.
 */
package com.belmerel.kdating.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CStayChatMsg implements Serializable {
    public enum Role {USER, AI}
    public Role role;
    public String text;
    public List<String> suggestions;
    public Date creationTime;
    public boolean isSent;
    public Boolean hasFailedToSend;

    public CStayChatMsg(Role role, String text) {
        // Delegates with null suggestions.
        this(role, text, null);
    }

    public CStayChatMsg(Role role, String text, List<String> suggestions) {
        this.role = role;
        this.text = text;
        this.suggestions = suggestions;
        // Timestamps the message when it is built on the device; it starts unsent, and a null
        // hasFailedToSend means no send outcome has been recorded yet.
        this.creationTime = new Date();
        this.isSent = false;
        this.hasFailedToSend = null;
    }
}

// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): a group: id, description and the user names that joined it in this process.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
    private final String groupId;
    private final String description;
    private final Set<String> members = new LinkedHashSet<>();

    EMGroup(String groupId, String description) {
        this.groupId = groupId;
        this.description = description;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getDescription() {
        return description;
    }

    synchronized void addMember(String user) {
        members.add(user);
    }

    synchronized boolean hasMember(String user) {
        return members.contains(user);
    }

    synchronized List<String> members() {
        return new ArrayList<>(members);
    }
}

// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): groups live in this process only; getJoinedGroupsFromServer answers from them.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    /** Creates the group, or joins it if it exists; the current user becomes a member. */
    public synchronized EMGroup createGroup(String groupId, String description) throws HyphenateException {
        String user = currentUser();
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId, description);
            groups.put(groupId, group);
        }
        group.addMember(user);
        return group;
    }

    /** The groups the current user joined (there is no server: this process is the server). */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        currentUser();
        return getAllGroups();
    }

    public synchronized List<EMGroup> getAllGroups() {
        String user = EMClient.getInstance().getCurrentUser();
        List<EMGroup> joined = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.hasMember(user)) {
                joined.add(group);
            }
        }
        return joined;
    }

    synchronized EMGroup group(String groupId) {
        return groups.get(groupId);
    }

    private String currentUser() throws HyphenateException {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            throw new HyphenateException("not logged in");
        }
        return EMClient.getInstance().getCurrentUser();
    }
}

// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): told about messages that arrive for the current user.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}

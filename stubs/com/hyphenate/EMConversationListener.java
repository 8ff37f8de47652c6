// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): told when a conversation changes (message sent, conversation deleted); one method, so callers may pass a lambda.
package com.hyphenate;

public interface EMConversationListener {
    void onConversationUpdate();
}

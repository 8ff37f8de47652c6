// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): told when the in-memory client connects (login) or is disconnected.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}

// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): told about push errors and asked whether a push channel may be used.
package com.hyphenate.push;

public abstract class PushListener {
    public abstract void onError(EMPushType pushType, long errorCode);

    /** There is no vendor push service here, so only the plain channel is supported. */
    public boolean isSupportPush(EMPushType pushType, EMPushConfig pushConfig) {
        return pushType == EMPushType.NORMAL;
    }
}

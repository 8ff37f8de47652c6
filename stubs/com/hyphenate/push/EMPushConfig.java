// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): push settings; this stand-in enables no vendor push.
package com.hyphenate.push;

public class EMPushConfig {
}

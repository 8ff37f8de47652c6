package function.base.event;

import com.squareup.otto.Bus;

/**
 * The app's one Otto event bus. Like every Otto bus it must be used on the main thread.
 */
public final class BusProvider {
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}

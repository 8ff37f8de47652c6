package function.callback;

/**
 * Callback without a value.
 */
public interface ICallback {
    void callback();
}

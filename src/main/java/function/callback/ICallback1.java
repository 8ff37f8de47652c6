package function.callback;

/**
 * Callback that hands over one value.
 */
public interface ICallback1<T> {
    void callback(T t);
}

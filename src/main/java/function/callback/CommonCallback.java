/*
 * Abstract callback that hands one value of type T to its implementer.
 */
package function.callback;

//callback
public abstract class CommonCallback<T> {

    public abstract void callback(T data);

}

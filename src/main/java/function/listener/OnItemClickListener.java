/*
 * Callback that receives a clicked item of type T and its position.
 */
package function.listener;

public interface OnItemClickListener<T> {

    void onItemClick(T item,int position);
}

package function.rxjava;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the source's work on an IO thread and delivers its items to the observer on the main
 * thread.
 */
public class RxJavaHelper {

    public static <T> void create(ObservableOnSubscribe<T> source, Observer<T> observer) {
        Observable.create(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}

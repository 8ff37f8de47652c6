package function;

import android.app.Application;

/**
 * foundation 模块的 Application 基类；应用的 AppContext 继承它
 */
public class BaseAppContext extends Application {
}

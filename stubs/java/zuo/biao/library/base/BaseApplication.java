/*
 * Stand-in for ZBLibrary's BaseApplication (zuo.biao.library), which no registry serves:
 * the application base class the app extends.
 */
package zuo.biao.library.base;

import android.app.Application;

public class BaseApplication extends Application {
}

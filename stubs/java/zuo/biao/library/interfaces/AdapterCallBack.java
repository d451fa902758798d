// Stand-in for ZBLibrary: zuo.biao.library.interfaces.AdapterCallBack (how a list screen makes and refreshes its adapter).
package zuo.biao.library.interfaces;

public interface AdapterCallBack<A> {
    A createAdapter();

    void refreshAdapter();
}

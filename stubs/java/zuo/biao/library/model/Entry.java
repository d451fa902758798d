// Stand-in for ZBLibrary: zuo.biao.library.model.Entry (a key/value pair; the app names the type only).
package zuo.biao.library.model;

public class Entry<K, V> {
}

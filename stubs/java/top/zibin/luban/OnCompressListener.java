/*
 * Stand-in for Luban's OnCompressListener (top.zibin.luban): told when a compression starts,
 * succeeds (with the compressed file) or fails.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

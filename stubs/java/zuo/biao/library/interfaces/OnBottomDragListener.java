// Stand-in for ZBLibrary: zuo.biao.library.interfaces.OnBottomDragListener (a bottom drag on an activity's screen).
package zuo.biao.library.interfaces;

public interface OnBottomDragListener {
    void onDragBottom(boolean rightToLeft);
}

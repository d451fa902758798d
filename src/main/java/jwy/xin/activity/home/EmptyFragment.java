package jwy.xin.activity.home;

import android.support.v4.app.Fragment;

/**
 * A page with no content: it backs one store tab of the home header, where switching tabs only
 * reloads the coupon list.
 */
public class EmptyFragment extends Fragment {
}

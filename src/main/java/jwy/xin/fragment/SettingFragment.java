package jwy.xin.fragment;

import android.support.v4.app.Fragment;

/**
 * Fallback tab of MerchantMainTabActivity, returned for a position outside its tabs; it shows
 * nothing.
 */
public class SettingFragment extends Fragment {

    public static SettingFragment createInstance() {
        return new SettingFragment();
    }
}

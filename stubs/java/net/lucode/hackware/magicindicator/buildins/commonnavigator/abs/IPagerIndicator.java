// Stand-in for MagicIndicator's indicator interface
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs): the mark drawn under the
// selected title, told where the titles lie and which page is shown.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The navigator's title views, in page order, after they were laid out. */
    void onTitleViewsLaidOut(List<View> titleViews);
}

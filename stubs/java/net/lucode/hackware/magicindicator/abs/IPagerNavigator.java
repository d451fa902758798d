// Stand-in for MagicIndicator's navigator interface (net.lucode.hackware.magicindicator): what a
// MagicIndicator forwards the pager's page events to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Rebuilds the navigator from its data. */
    void notifyDataSetChanged();
}

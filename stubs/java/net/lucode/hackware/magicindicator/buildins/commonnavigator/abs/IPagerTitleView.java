// Stand-in for MagicIndicator's title view interface
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs): a tab title that shows
// whether its page is the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}

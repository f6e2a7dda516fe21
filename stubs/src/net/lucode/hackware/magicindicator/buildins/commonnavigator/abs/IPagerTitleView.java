/*
 * Stand-in for MagicIndicator's ...buildins.commonnavigator.abs.IPagerTitleView (library not
 * served): a tab title of a CommonNavigator. enterPercent runs from 0 (not shown as current) to 1
 * (fully current) as the pager moves between pages.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}

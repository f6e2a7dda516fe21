/*
 * Stand-in for MagicIndicator's ...buildins.commonnavigator.abs.IPagerIndicator (library not
 * served): the mark under the current title of a CommonNavigator, told of the pager's movements.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}

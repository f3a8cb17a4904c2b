/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): where a title and its content lie. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;

    public int width() {
        return mRight - mLeft;
    }
}

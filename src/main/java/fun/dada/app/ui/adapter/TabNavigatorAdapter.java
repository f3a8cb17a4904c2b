/*
 * Supplies MagicIndicator's CommonNavigator with one color-fading title per entry in a fixed
 * string array and a single line indicator under the selected tab. Tab taps are forwarded by index
 * to an optional listener. The adapter itself does not switch pages, so the host must move its
 * pager in onTabClick.
 */
package fun.dada.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SizeUtils;

import fun.dada.app.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * Fixed at construction; its length is the tab count and each index picks the title text.
     */
    private final String[] titles;
    private OnTabClickListener listener;

    public TabNavigatorAdapter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(Color.GRAY);
        simplePagerTitleView.setSelectedColor(Color.BLACK);
        simplePagerTitleView.setText(titles[index]);
        // The listener field is read at click time, so a listener set after the titles are built
        // still receives taps; with none set, taps do nothing.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onTabClick(index);
                }
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // In wrap-content mode the line spans the width of the title's text.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // Accelerating start and decelerating end make the line's two edges move at different
        // rates as it slides between tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // The line is 2dp thick, offset 4dp from the bottom, in the accent color resolved against
        // the application context.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setYOffset(SizeUtils.dp2px(4));
        indicator.setColors(ContextCompat.getColor(Utils.getApp(), R.color.colorAccent));
        return indicator;
    }

    /**
     * Receives the index that getTitleView captured for the tapped title.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

}

/*
 * Shows a four-image introduction pager and, on its last page, an enter button that opens the home
 * route. The adapter builds one ImageView per page from guideImages, and the page-change listener
 * ties indicator and button visibility to whether the last page is selected. Once home is reached,
 * the activity records in preferences that the app has been opened and finishes.
 */
package fun.dada.app.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.doumidou.core.sdk.uikit.ultraviewpager.UltraViewPager;
import com.flyco.roundview.RoundTextView;
import com.gyf.barlibrary.ImmersionBar;

import fun.dada.app.R;

@Route(path="/ui/guide")
public class GuideActivity extends AppCompatActivity
{
    /**
     * Page order and count come from this array; its last index decides where the enter button
     * appears.
     */
    private final int[] guideImages = new int[] {R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03, R.drawable.guide_04};
    /**
     * Kept so onDestroy can release the bindings made in onCreate.
     */
    private Unbinder unbinder = null;

    @BindView(R.id.guide_pager)
    UltraViewPager mGuidePager;
    @BindView(R.id.guide_enter)
    RoundTextView mGuideEnter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding must follow setContentView so the ids exist, and precede initPager, which uses
        // both bound views.
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initPager();
    }

    private void initPager() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .navigationBarEnable(false)
                .statusBarColor(R.color.colorGuide)
                .statusBarDarkFont(true, 0.5f).init();
        mGuidePager.setAdapter(new GuidePagerAdapter());
        mGuidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // On the last page (index 3 of 4) the dots hide and the enter button shows; on
                // every other page the reverse.
                mGuidePager.setIndicatorVisible(position != guideImages.length - 1);
                mGuideEnter.setVisibility(position != guideImages.length - 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        // Accent colour marks the current dot and light grey the others, centred at the bottom; dp
        // sizes are converted to pixels.
        mGuidePager.initIndicator().setFocusColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setNormalColor(ContextCompat.getColor(this, R.color.colorGrayLight))
                .setRadius(SizeUtils.dp2px(4.0F)).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setIndicatorPadding(SizeUtils.dp2px(5.0F)).setMargin(0, 0, 0, SizeUtils.dp2px(10.0F)).build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in initPager.
        ImmersionBar.with(this).destroy();
        // The null check and reset keep unbind to one call, since the binding throws if cleared
        // twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.guide_enter)
    public void onViewClicked() {
        // The flag is written and the guide finished only in onArrival, so if navigation to home
        // does not arrive the guide stays open and the flag stays unset.
        ARouter.getInstance().build("/ui/home").navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // 告诉app，已经不是第一次打开
                SPUtils.getInstance("DaDaPrefs", 0).put("HAS_OPENED", true);
                // Finishing removes the guide from the back stack, so going back from home does
                // not return to it.
                finish();
            }
        });
    }

    /**
     * Pages are built on demand and removed when the pager discards them; the adapter holds no
     * state of its own.
     */
    private class GuidePagerAdapter extends PagerAdapter
    {

        @Override
        public int getCount()
        {
            return guideImages.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position)
        {
            // A fresh ImageView per call; the view itself is the page key, which isViewFromObject
            // compares by identity.
            ImageView imageView = new ImageView(GuideActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(guideImages[position]);
            imageView.setBackgroundColor(ContextCompat.getColor(GuideActivity.this, R.color.colorGuide));

            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
        {
            // Removes the view added in instantiateItem; without this, discarded pages would pile
            // up in the container.
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
        {
            return view == object;
        }
    }
}

/*
 * Full-screen image viewer: it receives a list of images and a start position through routing and
 * pages through them with one ImagesFragment each. When there is more than one image, a
 * "current/total" counter is shown. onCreate binds the views and injects the routed fields before
 * initPager, which reads both.
 */
package fun.dada.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bilibili.boxing_impl.view.HackyViewPager;
import com.gyf.barlibrary.ImmersionBar;

import fun.dada.app.R;
import fun.dada.app.data.model.Image;

import java.util.List;

@Route(path = "/ui/images")
public class ImagesActivity extends AppCompatActivity {

  @Autowired(name = "IMAGES")
  public List<Image> images;
  @Autowired(name = "IMAGES_POSITION")
  public int position;
  @BindView(R.id.images_pager)
  HackyViewPager mImagesPager;
  @BindView(R.id.images_indicator)
  TextView mImagesIndicator;

  private Unbinder unbinder = null;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_images);
    unbinder = ButterKnife.bind(this);
    ARouter.getInstance().inject(this);
    initPager();
  }

  private void initPager() {
    ImmersionBar.with(this).transparentBar().init();
    // With no images, the pager gets no adapter and the counter keeps its layout state. The
    // transparent bar above is still applied.
    if (images == null || images.isEmpty()) return;
    mImagesPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), images));
    mImagesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
      // The page index is zero-based, so page 0 of 3 shows "1/3". This parameter shadows the
      // injected position field.
      @Override public void onPageSelected(int position) {
        if (images.size() > 1) {
          mImagesIndicator.setText((position + 1) + "/" + images.size());
        }
      }
      @Override public void onPageScrollStateChanged(int state) {}
    });
    if (images.size() > 1) {
      mImagesIndicator.setVisibility(View.VISIBLE);
      mImagesIndicator.setText("1/" + images.size());
    } else {
      mImagesIndicator.setVisibility(View.GONE);
    }
    // A start page other than 0 fires onPageSelected, which replaces the "1/N" text set just
    // above. For page 0 the pager is already there, so the text stays "1/N".
    mImagesPager.setCurrentItem(this.position);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases the bar state set in initPager. unbinder is nulled afterwards so the views are
    // unbound only once.
    ImmersionBar.with(this).destroy();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  /**
   * Static, so it keeps no reference to the activity; it reads the same list the activity passed
   * in.
   */
  private static class ImagePagerAdapter extends FragmentPagerAdapter {

    private final List<Image> images;

    public ImagePagerAdapter(@NonNull FragmentManager fm, List<Image> images) {
      super(fm);
      this.images = images;
    }

    @NonNull @Override public Fragment getItem(int position) {
      return ImagesFragment.newInstance(images.get(position));
    }

    @Override public int getCount() {
      return images.size();
    }

  }

}

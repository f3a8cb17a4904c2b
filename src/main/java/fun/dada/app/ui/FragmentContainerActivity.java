/*
 * Hosts one routed fragment chosen by the FRAGMENT_ID extra and titles the screen from the topic
 * name or the TITLE extra. initView forwards the relevant injected extras into that fragment's
 * route, so it receives the same user id and flags, then puts it into the fragment_container view.
 */
package fun.dada.app.ui;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;
import fun.dada.app.data.model.Topic;

@Route(path = "/ui/fragment_container")
public class FragmentContainerActivity extends AActivity {

    @Autowired(name = "TITLE")
    public String title;

    @Autowired(name = "FRAGMENT_ID")
    public int fragmentId;

    @Autowired(name = "USER_ID")
    public int userId;

    @Autowired(name = "TOPIC")
    public Topic topic;

    @Autowired(name = "USER_CENTER_FLAG")
    public String userCenterFlag;

    @Autowired(name = "FOLLOWS_FLAG")
    public String followsFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initView() {
        // A non-null topic takes precedence over the TITLE extra.
        setTitle(topic != null ? topic.name : title);

        // Starts as a blank Fragment so an unmatched FRAGMENT_ID still commits an empty page.
        Fragment fragment = new Fragment();
        // 0 is the user center, 1 the follows list, 2 about, 3 and 4 settings pages, 5 collocation
        // for the topic; e.g. FollowsFragment row taps pass 0 with "OTHER".
        switch (fragmentId) {
            case 0:
                fragment = (Fragment) ARouter.getInstance()
                        .build("/ui/user_center")
                        .withString("USER_CENTER_FLAG", userCenterFlag)
                        .withInt("USER_ID", userId)
                        .navigation();
                break;
            case 1:
                fragment = (Fragment) ARouter.getInstance()
                        .build("/ui/follows")
                        .withString("USER_CENTER_FLAG", userCenterFlag)
                        .withString("FOLLOWS_FLAG", followsFlag)
                        .withInt("USER_ID", userId)
                        .navigation();
                break;
            case 2:
                fragment = (Fragment) ARouter.getInstance()
                        .build("/ui/about")
                        .navigation();
                break;
            case 3:
                fragment = (Fragment) ARouter.getInstance()
                        .build("/ui/setting_notify")
                        .navigation();
                break;
            case 4:
                fragment = (Fragment) ARouter.getInstance()
                        .build("/ui/setting_secret")
                        .navigation();
                break;
            case 5:
                fragment = (Fragment) ARouter.getInstance()
                        .build("/ui/collocation")
                        .withString("COLLOCATION_TAB_NAME", getString(R.string.title_topic_collocation))
                        .withParcelable("TOPIC", topic)
                        .navigation();
                break;
            default:
                break;
        }

        // replace removes whatever fragment is already in the container before adding this one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    protected void initListener() {

    }
}

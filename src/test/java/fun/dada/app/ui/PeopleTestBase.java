/*
 * Resolves ARouter paths to the activity class they open, and opens another user's profile the way
 * a follows row does. Both go through the router's own table, so a route's target can be compared
 * with the component of an intent the app started.
 */
package fun.dada.app.ui;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/** The people screens against the replacement server. */
public abstract class PeopleTestBase extends ScreenTestBase {

    /** The class a route opens. */
    protected static String target(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        // Fills the postcard's destination from the route table; without it getDestination gives
        // nothing to name.
        LogisticsCenter.completion(postcard);
        return postcard.getDestination().getName();
    }

    /** Opens a user's profile through the container screen, as a row of a follows list does. */
    protected UserCenterFragment profileOf(int userId) throws ClassNotFoundException {
        ARouter.getInstance().build("/ui/fragment_container")
                .withInt("FRAGMENT_ID", 0)
                .withString("USER_CENTER_FLAG", "OTHER")
                .withInt("USER_ID", userId)
                .navigation();
        // navigation only records the intent; nextStarted takes it, start runs the container
        // screen and content returns the fragment it holds.
        return content(start(nextStarted()));
    }
}

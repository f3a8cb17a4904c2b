/*
 * Drives the home tab's recommended and followings lists and the outfit tab's own and generated
 * lists, after seeding data through the api. Each test shows a routed fragment, then reads what
 * the list's adapter holds or the views of laid-out cells. The EventBus posts do the sign-in and
 * sign-out screens' part, so the lists must react to those events alone. Server state is read back
 * after taps, so clicks must reach the server before the assertion.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import fun.dada.app.R;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.event.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** J10-J13 and J16 from a cell: the home and outfit tabs' lists against the replacement server. */
public class OutfitFeedTest extends OutfitTestBase {

    /**
     * Goes through row, which lays the list out at 1080x1920 first so its holders are bound; a
     * position with no bound holder there makes row fail with a NullPointerException.
     */
    private static View cell(CollocationFragment list, int position) {
        return row(list.mPagingRecyclerView, position);
    }

    @Test
    public void recommendedFeedRefreshesLoadsMoreAndEndsWithTheFeed() throws Exception {
        // Eleven posts fill the first page of ten and leave more for a second page.
        signInAs(newMobile());
        for (int i = 1; i <= 11; i++) {
            publish("推荐" + i);
        }
        HomeFragment home = show("/ui/home_tab");
        // The home pager opens on page 1, the recommended list, not on page 0 (the followings
        // list).
        assertEquals(1, home.mViewPager.getCurrentItem());
        CollocationFragment feed = page(home, 1);
        // Newest first: the first page holds 推荐11 down to 推荐2.
        assertEquals(10, shown(feed).size());
        assertEquals("推荐11", shown(feed).get(0).summary);

        publish("推荐12");
        // A refresh replaces the page rather than adding to it, so the size stays 10 and the new
        // post leads.
        feed.mPagingRefreshLayout.autoRefresh();
        assertEquals(10, shown(feed).size());
        assertEquals("推荐12", shown(feed).get(0).summary);

        feed.mPagingRefreshLayout.autoLoadMore();
        // With twelve posts newest first, indices 0 to 9 hold 推荐12 to 推荐3, so the appended page
        // starts at index 10 with 推荐2.
        assertEquals("推荐2", shown(feed).get(10).summary);
        int total = 0;
        // Sums every page the server gives for a null type until the first empty page; each page
        // is fetched twice, once to test and once to count.
        for (int p = 1; !list(api.getCoordinatesByType(null, p)).isEmpty(); p++) {
            total += list(api.getCoordinatesByType(null, p)).size();
        }
        int before;
        // Loads more until a load adds nothing; autoLoadMore must still return true at the end of
        // the feed, and the final size must equal the server's total, with nothing dropped or
        // doubled.
        do {
            before = shown(feed).size();
            assertTrue(feed.mPagingRefreshLayout.autoLoadMore());
        } while (shown(feed).size() > before);
        assertEquals(total, shown(feed).size());
    }

    @Test
    public void followingsFeedAsksToSignInThenShowsFollowedAuthors() throws Exception {
        Post post = publishAsOther("关注的人的搭配");
        HomeFragment home = show("/ui/home_tab");
        CollocationFragment followings = page(home, 0);
        // Signed out, the followings page covers the list with a placeholder holding the sign-in
        // prompt fragment.
        assertEquals(View.VISIBLE, followings.mPlaceHolder.getVisibility());
        assertTrue(followings.getChildFragmentManager().findFragmentById(R.id.placeholder) instanceof NeedSignInFragment);
        assertTrue(shown(followings).isEmpty());

        UserInfo reader = signInAs(newMobile());
        ok(api.followUser(post.user.id));  // follows the author
        // Code 0 with the user makes the page drop its placeholder and load the followed author's
        // outfit.
        EventBus.getDefault().post(new EventCenter(0, reader));  // as the sign-in screen does
        assertEquals(View.GONE, followings.mPlaceHolder.getVisibility());
        assertEquals("关注的人的搭配", shown(followings).get(0).summary);

        signOut();
        // Code 1 brings the prompt back and empties the list.
        EventBus.getDefault().post(new EventCenter(1));  // as signing out does
        assertEquals(View.VISIBLE, followings.mPlaceHolder.getVisibility());
        assertTrue(shown(followings).isEmpty());
    }

    @Test
    public void myOutfitsTabListsMineUnderTheAddButton() throws Exception {
        signInAs(newMobile());
        publish("我的第一套");
        CollocationTabFragment tabs = show("/ui/collocation_tab");
        ImageButton add = tabs.mTitleBar.getTitleBarRightIb();
        // The outfit tab opens on page 1; the title bar's add button shows only while page 0, the
        // user's own outfits, is current.
        assertEquals(1, tabs.mViewPager.getCurrentItem());
        assertEquals(View.GONE, add.getVisibility());
        tabs.mViewPager.setCurrentItem(0);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(1, shown(page(tabs, 0)).size());
        assertEquals("我的第一套", shown(page(tabs, 0)).get(0).summary);
    }

    @Test
    public void aiTabShowsGeneratedOutfitsAsImagesAndOpensTheirDetail() {
        signInAs(newMobile());
        CollocationFragment ai = page(show("/ui/collocation_tab"), 1);
        // A newly signed-in user gets three generated outfits on this page.
        assertEquals(3, shown(ai).size());
        View cell = cell(ai, 0);
        // Generated cells hide both the like count and the author name.
        assertEquals(View.GONE, cell.findViewById(R.id.item_collocation_like_count).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.item_collocation_user_name).getVisibility());

        cell.performClick();
        Intent detail = nextStarted();
        assertEquals(CollocationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the outfit's id and the tab's name as extras.
        assertEquals(shown(ai).get(0).id, detail.getIntExtra("COORDINATES_ID", 0));
        assertEquals("智能推荐", detail.getStringExtra("COLLOCATION_TAB_NAME"));
    }

    @Test
    public void likeInAFeedCellCountsOnlyWhenSignedIn() throws Exception {
        Post post = publishAsOther("点赞");
        CollocationFragment feed = page(show("/ui/home_tab"), 1);
        // Signed out, tapping like leaves the server's count at 0.
        cell(feed, 0).findViewById(R.id.item_collocation_like_count).performClick();
        assertEquals(0, api.getCoordinate(post.id).blockingFirst().likesCount);

        signInAs(newMobile());
        cell(feed, 0).findViewById(R.id.item_collocation_like_count).performClick();
        assertTrue(shown(feed).get(0).liked);
        // Signed in, the tap marks the item liked and the cell's count reads 1.
        assertEquals("1", text(cell(feed, 0).findViewById(R.id.item_collocation_like_count)));
        // The last event posted has code 4.
        assertEquals(4, events.get(events.size() - 1).getCode());
    }
}

/*
 * Checks the following and follower lists opened from the counts on a profile, both on the
 * signed-in user's own profile and on someone else's. Accounts come from signing in with fresh
 * mobile numbers, and each follow is made through api while signed in as the follower, so the
 * order of the sign-in calls decides who follows whom. The lists show the newest follow first,
 * each row's button reflects the relationship, and paging is checked with a failed load-more and
 * its retry.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import fun.dada.app.R;
import fun.dada.app.data.model.UserInfo;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class FollowsTest extends PeopleTestBase {

    /** Taps a count on a profile and shows the list it opens. */
    private FollowsFragment listOf(View count) throws Exception {
        // Tapping a count records a started intent; starting that intent and taking its content
        // gives the list to inspect.
        click(count);
        return content(start(nextStarted()));
    }

    private static List<Integer> ids(FollowsFragment list) {
        // Ids come back in the order the list shows them, so the assertions also check the
        // ordering.
        List<UserInfo> users = shown(list.mPagingRecyclerView);
        return users.stream().map(user -> user.id).collect(Collectors.toList());
    }

    private static View row(FollowsFragment list, int position) {
        return row(list.mPagingRecyclerView, position);
    }

    private static TextView button(FollowsFragment list, int position) {
        return row(list, position).findViewById(R.id.item_follows_button);
    }

    @Test
    public void myFollowingsAndFollowersOpenFromMyProfile() throws Exception {
        String myMobile = newMobile();
        UserInfo me = signIn(myMobile);
        UserInfo a = signIn(newMobile());
        ok(api.followUser(me.id));  // a follows me
        UserInfo b = signIn(newMobile());
        signInAs(myMobile);
        ok(api.followUser(a.id));
        ok(api.followUser(b.id));

        UserCenterFragment center = (UserCenterFragment) shown((MineFragment) show("/ui/mine"));
        // The count shows 2 because me follows a and b; a following me adds a follower, not a
        // following.
        assertEquals("关注 2", text(center.mUserCenterFocusCount));
        FollowsFragment followings = listOf(center.mUserCenterFocusCount);
        assertEquals("我的关注", followings.getActivity().getTitle().toString());
        // b was followed last yet comes first, so the list runs from the newest follow to the
        // oldest.
        assertEquals(Arrays.asList(b.id, a.id), ids(followings));
        assertEquals("已关注", text(button(followings, 0)));
        // a's row, row 1, carries the mutual label because a also follows me, while b's row
        // carries only the followed label.
        assertEquals("互相关注", text(button(followings, 1)));

        FollowsFragment followers = listOf(center.mUserCenterFansCount);
        assertEquals("我的粉丝", followers.getActivity().getTitle().toString());
        assertEquals(Arrays.asList(a.id), ids(followers));

        // Nine more follows give 11, and the 10 asserted next shows the first load stops short of
        // that.
        for (int i = 0; i < 9; i++) {
            UserInfo other = signIn(newMobile());
            signInAs(myMobile);
            ok(api.followUser(other.id));
        }
        followings = listOf(center.mUserCenterFocusCount);
        assertEquals(10, ids(followings).size());
        network(false);
        // Both load-mores run after the list reopened at its first 10 rows.
        followings.mPagingRefreshLayout.autoLoadMore();  // fails: the next one asks for the same page
        network(true);
        followings.mPagingRefreshLayout.autoLoadMore();
        // The eleventh row arrives only if the retry asks for the page that failed; a skipped page
        // would leave the count at 10.
        assertEquals(11, ids(followings).size());
    }

    @Test
    public void anotherUsersListsOpenTheirRowsProfilesButNotMine() throws Exception {
        String myMobile = newMobile();
        UserInfo me = signIn(myMobile);
        UserInfo b = signIn(newMobile());
        String aMobile = newMobile();
        UserInfo a = signIn(aMobile);
        ok(api.followUser(me.id));
        ok(api.followUser(b.id));  // a follows me, then b
        signIn(newMobile());
        ok(api.followUser(a.id));  // a stranger follows a
        signInAs(myMobile);

        // The lists are viewed while signed in as me, so one row of a's followings is my own
        // account.
        UserCenterFragment profile = profileOf(a.id);
        FollowsFragment followings = listOf(profile.mUserCenterFocusCount);
        assertEquals("TA的关注", followings.getActivity().getTitle().toString());
        // b before me, newest follow first, as on my own profile.
        assertEquals(Arrays.asList(b.id, me.id), ids(followings));
        // Row 1 is my own account, whose follow button is hidden.
        assertEquals(View.GONE, button(followings, 1).getVisibility());
        click(row(followings, 1));
        // Tapping my own row starts nothing.
        assertNull(nextStarted());

        click(row(followings, 0));
        UserCenterFragment theirs = content(start(nextStarted()));
        // Another user's row opens their profile with their id, and their nickname becomes the
        // title.
        assertEquals(b.id, theirs.userId);
        assertEquals(b.nickName, theirs.getActivity().getTitle().toString());

        // a's only follower is the stranger who followed a above.
        assertEquals(1, ids(listOf(profile.mUserCenterFansCount)).size());
    }

    @Test
    public void theRowButtonFollowsAndUnfollowsAndAsksForSignInWhenSignedOut() throws Exception {
        String myMobile = newMobile();
        UserInfo me = signIn(myMobile);
        signIn(newMobile());
        ok(api.followUser(me.id));
        signInAs(myMobile);

        UserCenterFragment center = (UserCenterFragment) shown((MineFragment) show("/ui/mine"));
        FollowsFragment followers = listOf(center.mUserCenterFansCount);
        assertEquals("关注", text(button(followers, 0)));
        click(button(followers, 0));
        // After the tap the row turns mutual, and event code 11 is posted.
        assertEquals("互相关注", text(button(followers, 0)));
        assertTrue(posted(11));
        assertEquals("关注 1", text(center.mUserCenterFocusCount));  // the profile reloaded
        // A second tap unfollows and brings back the plain follow label.
        click(button(followers, 0));
        assertEquals("关注", text(button(followers, 0)));

        signOut();
        // After sign-out the open list's button leads to the sign-in route; target turns that
        // route into the class name to compare.
        click(button(followers, 0));
        assertEquals(target("/ui/sign_in"), nextStarted().getComponent().getClassName());
    }
}

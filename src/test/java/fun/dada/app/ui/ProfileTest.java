/*
 * Covers the profile screens. The mine tab switches between the sign-in prompt and the user's
 * profile on the sign-in and sign-out events. Another user's profile shows the follow state, and
 * its button toggles it. Signed out, the button and counts open sign-in. Another user's profile
 * also has pages of that user's outfits and wardrobe. Data is made through the api as other users,
 * then the profile is opened through the router as a follows row opens it.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import fun.dada.app.R;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.data.api.request.ProfileUpdateRequest;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.data.model.WardrobeItem;
import fun.dada.app.event.EventCenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class ProfileTest extends PeopleTestBase {

    @Test
    public void mineTabShowsTheSignInPromptThenMyProfile() throws Exception {
        MineFragment mine = show("/ui/mine");
        // Signed out, the tab shows the prompt fragment and the title is the fixed 我的.
        assertTrue(shown(mine) instanceof NeedSignInFragment);
        assertEquals("我的", text(mine.mTitleBar.getTitleBarTitle()));

        signInAs(newMobile());
        ProfileUpdateRequest profile = new ProfileUpdateRequest();
        profile.nickname = "小搭";
        profile.height = "175";
        profile.weight = "60";
        profile.province = "上海";
        profile.city = "上海市";
        profile.occupation = "设计师";
        ok(api.updateProfile(profile));
        // Code 0 here carries no user; idle lets the tab reload the profile before it is read.
        EventBus.getDefault().post(new EventCenter(0));  // as the sign-in screen does
        idle();

        UserCenterFragment center = (UserCenterFragment) shown(mine);
        assertEquals("小搭", text(mine.mTitleBar.getTitleBarTitle()));
        // The reload also stores the fresh profile, so the store's nickname follows the server.
        assertEquals("小搭", UserInfoStore.getInstance().getUserInfo().nickName);
        // The info line joins height with cm, weight with kg, province and city run together, and
        // occupation, with " | " between them.
        assertEquals("175cm | 60kg | 上海上海市 | 设计师", text(center.mUserCenterInfo));
        assertEquals("关注 0", text(center.mUserCenterFocusCount));
        // An empty signature shows this default text.
        assertEquals("这个人很懒，什么都没写", text(center.mUserCenterSignature));

        click(center.mUserCenterTopButton);
        assertEquals(UserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());

        signOut();
        EventBus.getDefault().post(new EventCenter(1));  // as the settings screen does on sign-out
        idle();
        assertTrue(shown(mine) instanceof NeedSignInFragment);
        assertEquals("我的", text(mine.mTitleBar.getTitleBarTitle()));
    }

    @Test
    public void anotherUsersProfileShowsTheFollowStateAndTheButtonToggles() throws Exception {
        String myMobile = newMobile();
        UserInfo me = signIn(myMobile);
        UserInfo other = signIn(newMobile());
        // The other user follows me first, so my follow below makes the state mutual (互相关注) rather
        // than a plain follow.
        ok(api.followUser(me.id));  // the other user follows me
        signInAs(myMobile);

        UserCenterFragment center = profileOf(other.id);
        assertEquals("关注", text(center.mUserCenterTopButton));
        // The fans count is the other user's: 0 before my follow, 1 after.
        assertEquals("粉丝 0", text(center.mUserCenterFansCount));
        click(center.mUserCenterTopButton);
        assertEquals("互相关注", text(center.mUserCenterTopButton));
        assertEquals("粉丝 1", text(center.mUserCenterFansCount));
        // Some event with code 11 was posted on the follow, not necessarily the last one.
        assertTrue(posted(11));
        click(center.mUserCenterTopButton);
        assertEquals("关注", text(center.mUserCenterTopButton));
        assertEquals(me.id, UserInfoStore.getInstance().getUserInfo().id);  // another's profile is not kept
    }

    @Test
    public void signedOutTheFollowButtonAndTheCountsOpenSignIn() throws Exception {
        UserInfo other = signIn(newMobile());
        signOut();
        UserCenterFragment center = profileOf(other.id);
        // Each of the three views must open the sign-in route's activity on its own tap.
        for (View view : new View[]{center.mUserCenterTopButton, center.mUserCenterFocusCount, center.mUserCenterFansCount}) {
            click(view);
            // target resolves the route, so the assertion does not depend on the sign-in
            // activity's class name.
            assertEquals(target("/ui/sign_in"), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void anotherUsersOutfitsAndWardrobeShowInTheirProfile() throws Exception {
        UserInfo other = signIn(newMobile());
        ok(api.createCoordinate("周末穿搭", "[1]", 1, "浙江", "杭州市", "2024-05-01", "[\"简约\"]", images(1)));
        // Adds one wardrobe item for the other user, with brand 素衣 and one image.
        ok(api.addWardrobeItem(12, "[\"2\"]", 1, "素衣", "199", null, null, images(1)));
        signInAs(newMobile());

        UserCenterFragment center = profileOf(other.id);
        // The profile pager has two pages: outfits at 0 and wardrobe at 1.
        assertEquals(2, center.mUserCenterPager.getAdapter().getCount());
        List<Post> shown = shown((CollocationFragment) page(center.getChildFragmentManager(), R.id.user_center_pager, 0));
        assertEquals(1, shown.size());
        assertEquals("周末穿搭", shown.get(0).summary);
        assertEquals(other.id, shown.get(0).user.id);

        // The wardrobe page is looked up only after it becomes current and the looper has run.
        center.mUserCenterPager.setCurrentItem(1);
        idle();
        WardrobeFragmentChild wardrobe = page(center.getChildFragmentManager(), R.id.user_center_pager, 1);
        List<WardrobeItem> items = shown(wardrobe.mPagingRecyclerView);
        assertEquals(1, items.size());
        assertEquals("素衣", items.get(0).brand);
    }
}

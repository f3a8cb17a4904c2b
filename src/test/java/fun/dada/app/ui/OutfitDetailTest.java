/*
 * Exercises the outfit detail screen: what it shows for a normal outfit and for an AI outfit, and
 * its title-bar button, which is share for other users' outfits and a more menu for the owner.
 * Sharing goes through a list dialog that may open an alert, and the tests also cover liking, the
 * full-screen image viewer and the topic link. Outfits are created through the test API and opened
 * with detail and a source label. Navigation is checked by reading the next started intent instead
 * of running it, and dialogs and popups are reached through Robolectric shadows, which keep the
 * latest one shown.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import fun.dada.app.R;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.widgets.SmoothImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J14-J18 and J22: an outfit's detail screen and where it leads. */
public class OutfitDetailTest extends OutfitTestBase {

    private static ImageButton titleButton(CollocationDetailActivity screen) {
        return bar(screen).getTitleBarRightIb();
    }

    private static int art(ImageButton button) {
        // Compares icons by the resource id the drawable was created from, which tells the share
        // icon from the more icon without comparing bitmaps.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** Picks an entry of the share sheet. */
    private static AlertDialog shareTo(int position) {
        // The sheet is the current dialog's first ListView; after the click, null means no alert
        // followed, as when the outfit never loaded.
        ListView targets = find(dialog(), ListView.class).get(0);
        targets.performItemClick(null, position, position);
        idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof AlertDialog ? (AlertDialog) latest : null;
    }

    @Test
    public void detailShowsTheOutfitItsAuthorAndFirstComments() throws Exception {
        Post post = publishAsOther("周末穿搭");
        UserInfo reader = signInAs(newMobile());
        ok(api.postComment(post.id, 0, "好看"));
        CollocationDetailActivity screen = detail(post.id, "推荐");
        // The description begins with its topic between # signs; the topic link test opens that
        // same topic.
        assertEquals("#通勤穿搭#周末穿搭", text(screen.mCollocationDetailDesc));
        assertEquals(1, screen.mCollocationDetailTags.getChildCount());
        assertEquals(1, screen.mCollocationDetailRelations.getAdapter().getItemCount());
        assertEquals(2, screen.mCollocationDetailPager.getAdapter().getCount());
        // The indicator reads page 1 of the pager's 2 pages.
        assertEquals("1/2", text(screen.mCollocationDetailIndicator));
        assertEquals("1", text(screen.mCollocationDetailComments));
        assertEquals("0", text(screen.mCollocationDetailLike));
        // The link to all comments counts the single comment posted above.
        assertEquals("查看全部1条评论", text(screen.mCollocationDetailTotalComments));
        // The top comment row shows the commenter's nickname, a colon and a space, then the body.
        assertEquals(reader.nickName + ": 好看", text(row(screen.mCollocationDetailTopComments, 0).findViewById(R.id.item_single_comment_content)));
        assertEquals(post.user.nickName, text(screen.mCollocationDetailUserName));
        // The reader does not own this outfit, so the title button is share.
        assertEquals(R.drawable.ic_title_bar_share, art(titleButton(screen)));

        screen.mCollocationDetailTotalComments.performClick();
        Intent comments = nextStarted();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        // The intent carries the outfit id under the same key CommentsTest uses to open the
        // screen.
        assertEquals(post.id, comments.getIntExtra("COORDINATES_ID", 0));
        screen.mCollocationDetailAvatar.performClick();
        Intent author = nextStarted();
        // The avatar tap opens a profile with FRAGMENT_ID 0 and the author's id as USER_ID.
        assertEquals(0, author.getIntExtra("FRAGMENT_ID", -1));
        assertEquals(post.user.id, author.getIntExtra("USER_ID", 0));
    }

    @Test
    public void ownerGetsTheMoreMenuAndSharesAsTheirs() throws Exception {
        signInAs(newMobile());
        Post post = publish("我的搭配");
        CollocationDetailActivity screen = detail(post.id, "推荐");
        ImageButton more = titleButton(screen);
        // The owner's title button is the more icon, and its popup's share entry opens the same
        // sheet.
        assertEquals(R.drawable.ic_title_bar_more, art(more));
        more.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.popup_more_share).performClick();
        AlertDialog share = shareTo(1);
        // Entry 1 gives an alert whose message starts with the owner's wording, then the
        // description, each on its own line.
        assertTrue(shadowOf(share).getMessage().toString().startsWith("来看看我的搭配\n我的搭配\n"));
        alert(AlertDialog.BUTTON_POSITIVE);
        // Confirming leaves no toast, unlike cancelling in the next test.
        assertEquals(null, toast());
    }

    @Test
    public void shareFromAnothersOutfitAndItsCancelTip() throws Exception {
        Post post = publishAsOther("分享的搭配");
        titleButton(detail(post.id, "推荐")).performClick();
        AlertDialog share = shareTo(0);
        // Entry 0's message is the wording, the description and a share link ending in the outfit
        // id, one per line.
        assertEquals("发现一套好看的搭配\n分享的搭配\nhttps://h5.example/coordinates-detail?id=" + post.id,
                shadowOf(share).getMessage().toString());
        alert(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("已取消分享", toast());
    }

    @Test
    public void shareBeforeTheOutfitLoadsOnlyTellsSo() throws Exception {
        CollocationDetailActivity screen = detail(999999, "推荐");  // no such outfit: nothing loads
        screen.findViewById(R.id.collocation_detail_share).performClick();
        // With no outfit loaded, no alert follows the sheet, and the only feedback is the toast.
        assertEquals(null, shareTo(0));
        assertEquals("内容为空", toast());
    }

    @Test
    public void aiOutfitDetailShowsItsPicturesAndItemsOnly() throws Exception {
        signInAs(newMobile());
        // The first outfit on page 1 of the AI list.
        Post ai = list(api.getAiCoordinates(1)).get(0);
        CollocationDetailActivity screen = detail(ai.id, "智能推荐");
        assertEquals("智能搭配", text(bar(screen).getTitleBarTitle()));
        // The pager holds one page more than the outfit has images.
        assertEquals(ai.images.size() + 1, screen.mCollocationDetailPager.getAdapter().getCount());
        assertEquals(ai.items.size(), screen.mCollocationDetailRelations.getAdapter().getItemCount());
        // An AI outfit hides the author block, the like button and the title button.
        assertEquals(View.GONE, screen.mCollocationDetailUserInfoContainer.getVisibility());
        assertEquals(View.GONE, screen.mCollocationDetailLike.getVisibility());
        assertEquals(View.GONE, titleButton(screen).getVisibility());
    }

    @Test
    public void likeOnTheDetailTogglesWhenSignedInAndIsIgnoredSignedOut() throws Exception {
        Post post = publishAsOther("赞一下");
        CollocationDetailActivity screen = detail(post.id, "推荐");
        click(screen.mCollocationDetailLike);
        // Signed out, the tap is ignored and the server count stays 0.
        assertEquals(0, api.getCoordinate(post.id).blockingFirst().likesCount);

        signInAs(newMobile());
        click(screen.mCollocationDetailLike);
        // Signed in, the count rises to 1 in the accent colour, and the second tap returns it to
        // 0.
        assertEquals("1", text(screen.mCollocationDetailLike));
        assertEquals(screen.getColor(R.color.colorAccent), screen.mCollocationDetailLike.getCurrentTextColor());
        click(screen.mCollocationDetailLike);
        assertEquals("0", text(screen.mCollocationDetailLike));
    }

    @Test
    public void imageOpensFullScreenAtItsPageAndATapCloses() throws Exception {
        Post post = publishAsOther("看大图");
        CollocationDetailActivity screen = detail(post.id, "推荐");
        laidOut(screen.getWindow().getDecorView());
        // Clicking the pager's second child sends position 1 to the viewer as IMAGES_POSITION.
        screen.mCollocationDetailPager.getChildAt(1).performClick();
        Intent images = nextStarted();
        assertEquals(1, images.getIntExtra("IMAGES_POSITION", -1));

        ImagesActivity viewer = start(images);
        assertEquals(1, viewer.mImagesPager.getCurrentItem());
        // Position 1 of the two pages shows as 2/2.
        assertEquals("2/2", text(viewer.mImagesIndicator));
        SmoothImageView photo = ((ImagesFragment) page(viewer.getSupportFragmentManager(), R.id.images_pager, 1)).mItemImagesPhotoView;
        await(() -> photo.getDrawable() instanceof BitmapDrawable);  // Glide answers from its threads
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;  // the fitted photo always covers the centre
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A down and an up 50 ms apart at the centre make one tap, and advancing the clock 500 ms
        // lets any delayed reaction to it run before the finishing check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void topicLinkListsTheTopicsOutfits() throws Exception {
        Post post = publishAsOther("话题里的搭配");
        CollocationDetailActivity screen = detail(post.id, "推荐");
        Spanned desc = (Spanned) screen.mCollocationDetailDesc.getText();
        // The first clickable span in the description is the topic; calling onClick directly
        // avoids locating its text on screen.
        desc.getSpans(0, desc.length(), ClickableSpan.class)[0].onClick(screen.mCollocationDetailDesc);
        FragmentContainerActivity topic = start(nextStarted());
        assertEquals("通勤穿搭", text(bar(topic).getTitleBarTitle()));
        // The just-published outfit heads the topic's list.
        assertEquals(post.id, shown((CollocationFragment) content(topic)).get(0).id);
    }
}

/*
 * Covers the wardrobe item detail screen for the owner, for another user and when signed out: the
 * header fields, the outfits and AI images tabs, and the delete and share actions reached from the
 * title bar. Items are either added through the API by myItem or taken from the seeded
 * STYLISTS_SHIRT, and the screen opens on the id passed as WARDROBE_ITEM_ID. page finds a tab's
 * fragment by type so its list can be checked.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import fun.dada.app.R;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.WardrobeItem;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J33 an item, J34 and J35 its outfit and AI image tabs, J37 deleting and J38 sharing it. */
public class WardrobeDetailTest extends ScreenTestBase {

    /** The stylist's seed item: a white shirt used by two AI outfits. */
    static final int STYLISTS_SHIRT = 1;

    /** Signs in (the screens read the signed-in user too) and adds an item of one photo. */
    WardrobeItem myItem() throws Exception {
        signInAs(newMobile());
        // Category 12, colours 2 and 8, season 1, price, note and two tags; the header test reads
        // these back as 衬衫, two colour chips, 春季, 199元 and the tags joined by a comma.
        ok(api.addWardrobeItem(12, "[\"2\",\"8\"]", 1, "素衣", "199", "常穿", "[\"简约\",\"棉\"]", images(1)));
        // The account is new, so the first item on the first page is the one just added.
        return list(api.getMyItems(0, 0, 0, 0, 0, null, 1)).get(0);
    }

    static WardrobeDetailActivity open(int id) {
        return start(WardrobeDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), WardrobeDetailActivity.class)
                .putExtra("WARDROBE_ITEM_ID", id));
    }

    static <T extends Fragment> T page(WardrobeDetailActivity detail, Class<T> type) {
        // Returns the first attached fragment of the requested type, or null when the pager has
        // not created one.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void myItemShowsItsFieldsAndTheOwnersActions() throws Exception {
        WardrobeItem item = myItem();
        WardrobeDetailActivity detail = open(item.id);
        assertEquals("衬衫", text(detail.findViewById(R.id.wardrobe_detail_header_category)));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.wardrobe_detail_header_color)).getChildCount());
        assertEquals("春季", text(detail.findViewById(R.id.wardrobe_detail_header_season)));
        assertEquals("素衣", text(detail.findViewById(R.id.wardrobe_detail_header_brand)));
        assertEquals("199元", text(detail.findViewById(R.id.wardrobe_detail_header_price)));
        assertEquals("常穿", text(detail.findViewById(R.id.wardrobe_detail_header_note)));
        assertEquals("简约,棉", text(detail.findViewById(R.id.wardrobe_detail_header_tags)));
        assertNotNull(find(detail.mWardrobeDetailIndicator, "我的搭配"));
        // The owner's outfits tab is labelled 我的搭配 and the pager opens on index 1; another user's
        // tab reads TA的搭配.
        assertEquals(1, detail.mWardrobeDetailPager.getCurrentItem());
        more(detail, R.id.popup_more_share);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void someoneElsesItemOffersOnlySharing() throws Exception {
        signIn(newMobile());
        WardrobeDetailActivity detail = open(STYLISTS_SHIRT);
        assertEquals("衬衫", text(detail.findViewById(R.id.wardrobe_detail_header_category)));
        assertNotNull(find(detail.mWardrobeDetailIndicator, "TA的搭配"));
        // For someone else's item the title bar button opens the share dialog directly, and no
        // owner popup window is shown.
        bar(detail).getTitleBarRightIb().performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signedOutTheItemShowsTheRefusal() throws Exception {
        // With the IO scheduler handler cleared the request runs on a real thread, so the test
        // waits for the empty view to turn visible and the content to hide.
        RxJavaPlugins.setIoSchedulerHandler(null);  // the refusal comes after the screen is up
        WardrobeDetailActivity detail = open(STYLISTS_SHIRT);
        await(() -> detail.mWardrobeDetailEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.mWardrobeDetailEmpty.getVisibility());
        assertEquals(View.GONE, detail.mWardrobeDetailCoordinator.getVisibility());
        assertFalse(text(detail.findViewById(R.id.wardrobe_detail_empty_content)).isEmpty());
    }

    @Test
    public void outfitsTabListsTheOutfitsOfThisItem() throws Exception {
        WardrobeItem item = myItem();
        // The outfit is created naming this item's id, so the outfits tab lists exactly that one
        // post.
        ok(api.createCoordinate("配这件衬衫", "[" + item.id + "]", 0, null, null, null, null, images(1)));
        CollocationFragment outfits = page(open(item.id), CollocationFragment.class);
        List<Post> shown = shown(outfits);
        assertEquals(1, shown.size());
        assertEquals("配这件衬衫", shown.get(0).summary);
    }

    @Test
    public void aiImagesTabShowsTheAiOutfitsWithThisItem() throws Exception {
        signIn(newMobile());
        WardrobeDetailActivity detail = open(STYLISTS_SHIRT);
        WardrobeFragmentChild images = page(detail, WardrobeFragmentChild.class);
        assertEquals(2, images.mPagingRecyclerView.getAdapter().getItemCount());
        row(images.mPagingRecyclerView, 0).performClick();
        // Tapping an AI image row starts no other screen; an id with no item shows the not-found
        // message in the empty view.
        assertNull(nextStarted());

        WardrobeDetailActivity gone = open(99999);
        assertEquals("单品不存在", text(gone.findViewById(R.id.empty_view_content)));
    }

    @Test
    public void deleteAsksFirstAndCancelKeepsTheItem() throws Exception {
        WardrobeItem item = myItem();
        WardrobeDetailActivity detail = open(item.id);
        more(detail, R.id.popup_more_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel closes the confirmation and keeps the item; confirm then deletes it, finishes the
        // screen and leaves posted(5) true.
        press(R.string.button_cancel);
        assertFalse(confirm.isShowing());
        assertEquals(1, list(api.getMyItems(0, 0, 0, 0, 0, null, 1)).size());

        more(detail, R.id.popup_more_delete);
        press(R.string.button_confirm);
        assertTrue(detail.isFinishing());
        assertTrue(posted(5));
        assertTrue(list(api.getMyItems(0, 0, 0, 0, 0, null, 1)).isEmpty());
    }

    @Test
    public void shareHandsTheItemToTheShareServiceAndReportsACancel() throws Exception {
        signIn(newMobile());
        WardrobeDetailActivity detail = open(STYLISTS_SHIRT);
        click(bar(detail).getTitleBarRightIb());
        ListView list = (ListView) find(dialog(), "微信好友").getParent();
        // Row 0 of the share list opens a dialog whose message is the share text: the title
        // string, the category line, and a link ending in the item's id.
        list.performItemClick(null, 0, 0);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        String shared = shadowOf(share).getMessage().toString();
        assertTrue(shared.startsWith(string(R.string.title_share_wardrobe_item_other) + "\n分类：衬衫"));
        assertTrue(shared.endsWith("wardrobe-detail?id=" + STYLISTS_SHIRT));
        // The positive button completes the share and closes every dialog shown; row 2 cancelled
        // afterwards gives the cancel toast.
        alert(DialogInterface.BUTTON_POSITIVE);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }

        bar(detail).getTitleBarRightIb().performClick();
        list.performItemClick(null, 2, 2);
        alert(DialogInterface.BUTTON_NEGATIVE);
        assertToast(R.string.tips_share_cancel);
    }
}

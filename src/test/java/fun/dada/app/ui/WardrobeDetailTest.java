package fun.dada.app.ui;

import static fun.dada.app.ui.WardrobeListTest.getString;
import static fun.dada.app.ui.WardrobeListTest.idle;
import static fun.dada.app.ui.WardrobeListTest.toast;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fun.dada.app.R;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.data.ApiTestBase;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.WardrobeItem;
import fun.dada.app.ui.adapter.CoordinatesAdapter;
import fun.dada.app.widgets.TitleBar;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J33 an item, J34 and J35 its outfit and AI image tabs, J37 deleting and J38 sharing it. */
public class WardrobeDetailTest extends ApiTestBase {

    /** The stylist's seed item: a white shirt used by two AI outfits. */
    static final int STYLISTS_SHIRT = 1;

    /** Signs in (the screens read the signed-in user too) and adds an item of one photo. */
    WardrobeItem myItem() throws Exception {
        UserInfoStore.getInstance().saveUserInfo(signIn(newMobile()));
        ok(api.addWardrobeItem(12, "[\"2\",\"8\"]", 1, "素衣", "199", "常穿", "[\"简约\",\"棉\"]", images(1)));
        return list(api.searchWardrobe(0, 0, 0, 0, 0, null, 1)).get(0);
    }

    static WardrobeDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WardrobeDetailActivity.class).putExtra("WARDROBE_ITEM_ID", id);
        WardrobeDetailActivity detail = Robolectric.buildActivity(WardrobeDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows this text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Fragment> T page(WardrobeDetailActivity detail, Class<T> type) {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static TitleBar bar(android.app.Activity screen) {
        return screen.findViewById(R.id.title_bar);
    }

    /** Opens the owner's "more" popup and taps one of its entries. */
    static void more(WardrobeDetailActivity detail, int entry) {
        bar(detail).getTitleBarRightIb().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        idle();
    }

    @Test
    public void myItemShowsItsFieldsAndTheOwnersActions() throws Exception {
        WardrobeItem item = myItem();
        WardrobeDetailActivity detail = open(item.id);
        assertEquals("衬衫", text(detail, R.id.wardrobe_detail_header_category));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.wardrobe_detail_header_color)).getChildCount());
        assertEquals("春季", text(detail, R.id.wardrobe_detail_header_season));
        assertEquals("素衣", text(detail, R.id.wardrobe_detail_header_brand));
        assertEquals("199元", text(detail, R.id.wardrobe_detail_header_price));
        assertEquals("常穿", text(detail, R.id.wardrobe_detail_header_note));
        assertEquals("简约,棉", text(detail, R.id.wardrobe_detail_header_tags));
        assertNotNull(find(detail.mWardrobeDetailIndicator, "我的搭配"));
        assertEquals(1, detail.mWardrobeDetailPager.getCurrentItem());
        more(detail, R.id.popup_more_share);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void someoneElsesItemOffersOnlySharing() throws Exception {
        signIn(newMobile());
        WardrobeDetailActivity detail = open(STYLISTS_SHIRT);
        assertEquals("衬衫", text(detail, R.id.wardrobe_detail_header_category));
        assertNotNull(find(detail.mWardrobeDetailIndicator, "TA的搭配"));
        bar(detail).getTitleBarRightIb().performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signedOutTheItemShowsTheRefusal() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(null);  // the refusal comes after the screen is up
        WardrobeDetailActivity detail = open(STYLISTS_SHIRT);
        for (int i = 0; i < 250 && detail.mWardrobeDetailEmpty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.VISIBLE, detail.mWardrobeDetailEmpty.getVisibility());
        assertEquals(View.GONE, detail.mWardrobeDetailCoordinator.getVisibility());
        assertFalse(text(detail, R.id.wardrobe_detail_empty_content).isEmpty());
    }

    @Test
    public void outfitsTabListsTheOutfitsOfThisItem() throws Exception {
        WardrobeItem item = myItem();
        ok(api.createOutfit("配这件衬衫", "[" + item.id + "]", 0, null, null, null, null, images(1)));
        CollocationFragment outfits = page(open(item.id), CollocationFragment.class);
        List<Post> shown = ((CoordinatesAdapter) outfits.mPagingRecyclerView.getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals("配这件衬衫", shown.get(0).summary);
    }

    @Test
    public void aiImagesTabShowsTheAiOutfitsWithThisItem() throws Exception {
        signIn(newMobile());
        WardrobeDetailActivity detail = open(STYLISTS_SHIRT);
        WardrobeFragmentChild images = page(detail, WardrobeFragmentChild.class);
        assertEquals(2, images.mPagingRecyclerView.getAdapter().getItemCount());
        images.mPagingRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        WardrobeDetailActivity gone = open(99999);
        assertEquals("单品不存在", text(gone, R.id.empty_view_content));
    }

    @Test
    public void deleteAsksFirstAndCancelKeepsTheItem() throws Exception {
        WardrobeItem item = myItem();
        WardrobeDetailActivity detail = open(item.id);
        more(detail, R.id.popup_more_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), getString(R.string.button_cancel)).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(1, list(api.searchWardrobe(0, 0, 0, 0, 0, null, 1)).size());

        more(detail, R.id.popup_more_delete);
        find(confirm.getWindow().getDecorView(), getString(R.string.button_confirm)).performClick();
        idle();
        assertTrue(detail.isFinishing());
        assertTrue(events.stream().anyMatch(e -> e.getCode() == 5));
        assertTrue(list(api.searchWardrobe(0, 0, 0, 0, 0, null, 1)).isEmpty());
    }

    @Test
    public void shareHandsTheItemToTheShareServiceAndReportsACancel() throws Exception {
        signIn(newMobile());
        WardrobeDetailActivity detail = open(STYLISTS_SHIRT);
        bar(detail).getTitleBarRightIb().performClick();
        idle();
        Dialog targets = ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((ViewGroup) find(targets.getWindow().getDecorView(), "微信好友").getParent());
        list.performItemClick(null, 0, 0);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        String shared = shadowOf(share).getMessage().toString();
        assertTrue(shared.startsWith(getString(R.string.title_share_wardrobe_item_other) + "\n分类：衬衫"));
        assertTrue(shared.endsWith("wardrobe-detail?id=" + STYLISTS_SHIRT));
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }

        bar(detail).getTitleBarRightIb().performClick();
        list.performItemClick(null, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(getString(R.string.tips_share_cancel), toast());
    }
}

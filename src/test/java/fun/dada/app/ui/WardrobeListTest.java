/*
 * Robolectric tests of the wardrobe screen. Items are put on the server through api before the
 * screen opens. Each test then drives the paging list, the filter panels or the add button, and
 * checks what the list shows or which activity starts. openWardrobe, or start in the select-mode
 * test, must run first, because it sets screen and every lookup helper reads it. List contents are
 * compared as category names, newest first.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import fun.dada.app.R;
import fun.dada.app.data.model.WardrobeItem;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** J29 my wardrobe, J30 its filter, J24 picking an item for an outfit. */
public class WardrobeListTest extends ScreenTestBase {

    /**
     * The activity hosting the screen under test. It is null until openWardrobe or start sets it,
     * so list, click(int) and filterRow throw before then.
     */
    private FragmentActivity screen;

    private WardrobeFragment openWardrobe() {
        WardrobeFragment wardrobe = show("/ui/wardrobe");
        screen = wardrobe.getActivity();
        return wardrobe;
    }

    private WardrobeFragmentChild list() {
        // Looked up again on every call rather than cached, so the price check can compare two
        // results and see whether a refused range replaced the list child.
        return wardrobeList(screen);
    }

    /** The category names the list shows, in order. */
    private List<String> shown() {
        List<WardrobeItem> items = shown(list().mPagingRecyclerView);
        return items.stream().map(item -> item.category.name).collect(Collectors.toList());
    }

    private void click(int id) {
        click(screen.findViewById(id));
    }

    /** The row at position in the list of that id inside the open filter panel. */
    private View filterRow(int listId, int position) {
        // Scoped to the filter content view because the colour panel and the season panel are both
        // reached through single_list.
        return row(screen.findViewById(R.id.wardrobe_filter_content).findViewById(listId), position);
    }

    private void tapRow(int listId, int position) {
        click(filterRow(listId, position));
    }

    private void tapParent(int position) {
        // Clicks the check view inside the parent row, whereas tapRow clicks the whole row.
        click(filterRow(R.id.category_filter_parent, position).findViewById(R.id.item_category_filter_parent_check));
    }

    @Test
    public void signedOutTheWardrobeAsksToSignIn() {
        WardrobeFragment wardrobe = openWardrobe();
        assertEquals(View.GONE, wardrobe.mWardrobeFilterView.getVisibility());
        assertEquals(View.GONE, wardrobe.mWardrobeList.getVisibility());
        assertEquals(View.VISIBLE, wardrobe.mWardrobeNeedSignInContainer.getVisibility());
        assertNotNull(screen.findViewById(R.id.need_sign_in_confirm));
    }

    @Test
    public void myItemsComeTenAPageRefreshAndOpen() throws Exception {
        signIn(newMobile());
        // Twelve items against a page of ten: page one holds ten and page two holds two.
        for (int i = 0; i < 12; i++) {
            ok(api.addWardrobeItem(12, "[]", 0, null, null, null, null, images(1)));
        }
        openWardrobe();
        RecyclerView grid = list().mPagingRecyclerView;
        assertEquals(10, grid.getAdapter().getItemCount());
        list().mPagingRefreshLayout.autoLoadMore();
        assertEquals(12, grid.getAdapter().getItemCount());
        list().mPagingRefreshLayout.autoRefresh();
        assertEquals(10, grid.getAdapter().getItemCount());
        network(false);
        list().mPagingRefreshLayout.autoLoadMore();  // fails: the next one asks for the same page
        network(true);
        // Asks again for page two, so 10 + 2 gives the 12 checked below. A page counter advanced
        // by the failed call would ask for page three and leave 10.
        list().mPagingRefreshLayout.autoLoadMore();
        list().mPagingRefreshLayout.autoLoadMore();  // past the end: the list stays
        assertEquals(12, grid.getAdapter().getItemCount());

        idle();
        // Row 0 holds the newest item, as the filter test's expected order shows, and its id is
        // what the detail intent must carry.
        WardrobeItem newest = (WardrobeItem) shown(grid).get(0);
        row(grid, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(WardrobeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest.id, detail.getIntExtra("WARDROBE_ITEM_ID", 0));
    }

    @Test
    public void aFailedFilterRequestShowsItsMessage() {
        signIn(newMobile());
        ok(api.logout());  // the server ends the session the app still holds
        openWardrobe();
        // Only checks that some toast appeared, not its text. Opening sends the filter request,
        // which the server rejects because the session has ended.
        assertNotNull(toast());
    }

    @Test
    public void addingAnItemNeedsStorageAccess() {
        signIn(newMobile());
        WardrobeFragment wardrobe = openWardrobe();
        click(wardrobe.mTitleBar.getTitleBarRightIb());
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Robolectric records the permission request but never answers it, so the test hands the
        // denial to the activity itself.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertToast(R.string.error_tips_request_permission);

        // Granted on the application so the second tap finds the permission already held and goes
        // straight to the add screen without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        wardrobe.mTitleBar.getTitleBarRightIb().performClick();
        Intent add = nextStarted();
        assertEquals(WardrobeDetailActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(true, add.getBooleanExtra("IS_ADD_MODE", false));
    }

    @Test
    public void filterByCategoryColorSeasonPriceAndTags() throws Exception {
        signIn(newMobile());
        // Argument order as these calls bear it out: category id, colour ids as a JSON array,
        // season, brand, price, a sixth value left null, tags as a JSON array, images.
        ok(api.addWardrobeItem(12, "[\"2\"]", 1, null, "100", null, "[\"简约\"]", images(1)));        // shirt, spring
        ok(api.addWardrobeItem(21, "[\"8\"]", 0, null, "300", null, "[\"街头\",\"牛仔\"]", images(1))); // jeans, all seasons
        ok(api.addWardrobeItem(14, "[\"10\"]", 4, null, "900", null, "[\"自己的\"]", images(1)));     // coat, winter
        openWardrobe();
        // Newest first: the coat, added last, leads and the shirt, added first, ends the list.
        List<String> all = List.of("外套", "牛仔裤", "衬衫");
        assertEquals(all, shown());

        click(R.id.wardrobe_filter_category);
        tapParent(1);                                   // 上衣
        // Child position 2 under 上衣 is 衬衫, which only the shirt (category 12) has, and the filter
        // bar then shows that name.
        tapRow(R.id.category_filter_child, 2);          // 全部, T恤, 衬衫
        assertEquals(List.of("衬衫"), shown());
        assertEquals("衬衫", text(screen.findViewById(R.id.wardrobe_filter_category)));
        click(R.id.wardrobe_filter_category);
        tapParent(0);                                   // 全部
        assertEquals(all, shown());

        click(R.id.wardrobe_filter_color);
        assertEquals(View.VISIBLE, filterRow(R.id.single_list, 0).findViewById(R.id.item_color_picker_check).getVisibility());
        // Position n is colour id n. Only the jeans carry "8", so only 牛仔裤 remains.
        tapRow(R.id.single_list, 8);                    // 全部, then ids 1.., 8 = 蓝色
        assertEquals(List.of("牛仔裤"), shown());
        tapRow(R.id.single_list, 0);
        assertEquals(all, shown());

        click(R.id.wardrobe_filter_season);
        tapRow(R.id.single_list, 4);                    // 冬季 (all-season items match too)
        // The coat has season 4 and the jeans season 0, the all-season value, so both pass; the
        // shirt's season 1 does not.
        assertEquals(List.of("外套", "牛仔裤"), shown());
        tapRow(R.id.single_list, 4);                    // tapped again: no season
        assertEquals(all, shown());

        click(R.id.wardrobe_filter_more);
        ((TextView) screen.findViewById(R.id.wardrobe_filter_more_price_low)).setText("500");
        ((TextView) screen.findViewById(R.id.wardrobe_filter_more_price_high)).setText("100");
        WardrobeFragmentChild before = list();
        // A low of 500 above a high of 100 is refused with a toast, and the list child is not
        // replaced.
        click(R.id.wardrobe_filter_more_confirm);
        assertToast(R.string.tips_price_input_error);
        assertEquals(before, list());
        ((TextView) screen.findViewById(R.id.wardrobe_filter_more_price_low)).setText("200");
        ((TextView) screen.findViewById(R.id.wardrobe_filter_more_price_high)).setText("1000");
        click(R.id.wardrobe_filter_more_confirm);
        // A range of 200 to 1000 keeps the jeans at 300 and the coat at 900 and drops the shirt at
        // 100.
        assertEquals(List.of("外套", "牛仔裤"), shown());

        click(R.id.wardrobe_filter_more);
        click(R.id.wardrobe_filter_more_cancel);        // clears price and tags
        assertEquals(all, shown());
        ViewGroup tags = screen.findViewById(R.id.wardrobe_filter_more_tags).findViewById(R.id.tag_group_item_group);
        // Tags are found by their text, and only the jeans carry 街头.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if ("街头".equals(text(tags.getChildAt(i).findViewById(R.id.tv_tag)))) {
                tags.getChildAt(i).performClick();
            }
        }
        click(R.id.wardrobe_filter_more_confirm);
        assertEquals(List.of("牛仔裤"), shown());
    }

    @Test
    public void selectModeReturnsTheTappedItem() throws Exception {
        signIn(newMobile());
        ok(api.addWardrobeItem(21, "[\"8\"]", 2, "蓝调", null, null, null, images(1)));
        // Opens the select mode directly instead of calling openWardrobe, and sets screen for
        // list().
        screen = start(WardrobeFilterActivity.class, null);
        RecyclerView grid = list().mPagingRecyclerView;
        row(grid, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result goes back to the caller as a parcel, as between processes.
        Parcel parcel = Parcel.obtain();
        shadowOf(screen).getResultIntent().writeToParcel(parcel, 0);
        // Rewound to the start, since writing left the position at the end and reading from there
        // would find nothing.
        parcel.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(parcel);
        // Lets the unparcelled extras find the WardrobeItem class; without it, reading the item
        // can fail with a class-not-found error.
        result.setExtrasClassLoader(WardrobeItem.class.getClassLoader());
        WardrobeItem picked = result.getParcelableExtra("wardrobe_filter_resp");
        assertEquals("蓝调", picked.brand);
        assertEquals(21, picked.categoryId);
        assertEquals(2, picked.season);
        assertEquals(true, screen.isFinishing());
    }
}

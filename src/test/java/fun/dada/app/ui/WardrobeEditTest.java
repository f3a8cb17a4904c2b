/*
 * Drives the wardrobe detail screen in add and edit mode, and the category picker it opens. A
 * gallery picture is set up before every test; photos are picked and cropped from it, and the test
 * waits for the compressed copy to reach the header. Field editors are answered by request code, 1
 * for category, 8 for brand and 9 for price, while tags are delivered as a direct result on 12.
 * Each save is checked on the server as well as on screen.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fun.dada.app.R;
import fun.dada.app.data.model.Category;
import fun.dada.app.data.model.WardrobeItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** J31 adding an item with photos, J32 choosing its category, J36 editing it. */
public class WardrobeEditTest extends ScreenTestBase {

    @Before
    public void galleryHasAPicture() throws Exception {
        galleryHas(300, 400);  // over 100 KB: compressed and renamed with no extension
    }

    /** Picks the gallery's picture, lets it be cropped and waits for the compressed photo. */
    static void pickPhoto(WardrobeDetailActivity detail) throws InterruptedException {
        // Counts the header's photos first, because compression finishes on another thread and the
        // wait must see the count grow past this number rather than just be non-zero.
        int before = detail.mWardrobeDetailHeader.getSelectedImages().size();
        pickPhoto(detail, 2048);
        await(() -> detail.mWardrobeDetailHeader.getSelectedImages().size() > before);
    }

    static void edit(Activity screen, int requestCode, String value) {
        // Answers the given request code with the text editor: types the value and taps the
        // editor's title bar text button to return it.
        answer(screen, requestCode, ModifyContentActivity.class, editor -> {
            editor.mModifyContentEdit.setText(value);
            bar(editor).getTitleBarRightTextBtn().performClick();
        });
    }

    private static void tapChild(Activity picker, int position) {
        row(picker.findViewById(R.id.category_filter_child), position).performClick();
    }

    @Test
    public void addAnItemWithAPhotoCategoryColorsSeasonPriceAndTags() throws Exception {
        signIn(newMobile());
        WardrobeDetailActivity detail = start(WardrobeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WardrobeDetailActivity.class).putExtra("IS_ADD_MODE", true));
        TextView confirm = bar(detail).getTitleBarRightTextBtn();
        // Saving is refused in order: first with no photo, then with a photo but no category.
        confirm.performClick();
        assertToast(R.string.tips_add_collocation_image_null);

        pickPhoto(detail);
        assertEquals(1, detail.mWardrobeDetailHeader.getSelectedImages().size());
        confirm.performClick();
        assertToast(R.string.tips_category_must_not_be_null);

        detail.findViewById(R.id.wardrobe_detail_header_category_container).performClick();
        answer(detail, 1, CategoryFilterActivity.class, picker -> tapChild(picker, 1));   // 上衣: T恤, 衬衫
        assertEquals("衬衫", text(detail.findViewById(R.id.wardrobe_detail_header_category)));

        View colors = sheet(detail, R.id.wardrobe_detail_header_color_container);
        RecyclerView palette = colors.findViewById(R.id.picker_sheet_list);
        // Palette rows 1 to 6 are tapped but only five colours are kept; the saved ids 2 to 6 show
        // that row i maps to colour id i plus 1 and the sixth tap is ignored.
        for (int i = 1; i <= 6; i++) {          // a sixth colour is not taken
            row(palette, i).performClick();
        }
        colors.findViewById(R.id.picker_sheet_confirm).performClick();
        assertEquals(5, ((ViewGroup) detail.findViewById(R.id.wardrobe_detail_header_color)).getChildCount());

        ListView seasons = (ListView) find(sheet(detail, R.id.wardrobe_detail_header_season_container), "春季").getParent();
        // Season row 1 is saved as season 1.
        seasons.performItemClick(null, 1, 1);
        detail.findViewById(R.id.wardrobe_detail_header_price_container).performClick();
        edit(detail, 9, "259");
        assertEquals("259元", text(detail.findViewById(R.id.wardrobe_detail_header_price)));
        // The tag result is handed straight to onActivityResult on request code 12 instead of
        // opening the tag screen.
        detail.onActivityResult(12, Activity.RESULT_OK, new Intent()   // what the tag screen returns
                .putStringArrayListExtra("modify_content_resp", new ArrayList<>(List.of("简约", "棉"))));

        click(confirm);
        assertTrue(detail.isFinishing());
        assertTrue(posted(5));
        WardrobeItem added = list(api.getMyItems(0, 0, 0, 0, 0, null, 1)).get(0);
        assertEquals("衬衫", added.category.name);
        // Colours come back in the order they were picked.
        assertEquals(List.of(2, 3, 4, 5, 6), added.colors.stream().map(c -> c.id).collect(java.util.stream.Collectors.toList()));
        assertEquals(1, added.season);
        assertEquals("259", added.price);
        assertEquals("棉", added.tags.get(1).name);
        assertEquals(1, added.images.size());
        assertFalse(added.images.get(0).url.endsWith(".png"));  // the compressor's name
        assertServed(added.images);
    }

    @Test
    public void categoryPickerOpensOnTheParentOfTheCurrentOne() {
        Category shirt = new Category();
        // The picker is given category 12 with parent 1; it opens with 5 parent rows, the 4
        // children of parent 1, and child row 1, the current category, checked.
        shirt.id = 12;
        shirt.parentId = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryFilterActivity.class).putExtra("CATEGORY", shirt);
        CategoryFilterActivity picker = start(CategoryFilterActivity.class, intent);
        RecyclerView parents = picker.findViewById(R.id.category_filter_parent);
        assertEquals(5, parents.getAdapter().getItemCount());
        RecyclerView children = picker.findViewById(R.id.category_filter_child);
        assertEquals(4, children.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(children, 1).findViewById(R.id.item_category_filter_child_check).getVisibility());

        // Choosing parent row 1 swaps the child list; its first child, 牛仔裤 with id 21, is returned
        // under category_filter_resp and the picker finishes.
        click(row(parents, 1).findViewById(R.id.item_category_filter_parent_check));
        assertEquals("牛仔裤", text(row(children, 0).findViewById(R.id.item_category_filter_child_name)));
        tapChild(picker, 0);
        Category picked = shadowOf(picker).getResultIntent().getParcelableExtra("category_filter_resp");
        assertEquals(21, picked.id);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void editTheItemsPhotosAndFields() throws Exception {
        signInAs(newMobile());
        // Added without price, note or tags, so only photo, brand and colours are edited below.
        ok(api.addWardrobeItem(12, "[\"2\",\"8\"]", 1, "素衣", null, null, null, images(1)));
        WardrobeItem item = list(api.getMyItems(0, 0, 0, 0, 0, null, 1)).get(0);
        WardrobeDetailActivity detail = start(new Intent(RuntimeEnvironment.getApplication(), WardrobeDetailActivity.class)
                .putExtra("WARDROBE_ITEM_ID", item.id));

        startEditing(detail);
        assertEquals(1, detail.mWardrobeDetailHeader.getSelectedImages().size());
        // The tabs pager is hidden while editing and shown again after a save.
        assertEquals(View.GONE, detail.mWardrobeDetailPager.getVisibility());

        RecyclerView photos = detail.findViewById(R.id.wardrobe_detail_header_images);
        // Deleting the only photo makes saving refuse with the no-photo toast.
        click(row(photos, 0).findViewById(R.id.item_single_add_image_delete));
        TextView confirm = bar(detail).getTitleBarRightTextBtn();
        confirm.performClick();
        assertToast(R.string.tips_add_collocation_image_null);

        row(photos, 0).performClick();   // the add cell
        pickPhoto(detail);
        detail.findViewById(R.id.wardrobe_detail_header_brand_container).performClick();
        edit(detail, 8, "麻衣");
        // Confirming the colour sheet untouched keeps colours 2 and 8, because it opens with the
        // item's colours selected.
        click(sheet(detail, R.id.wardrobe_detail_header_color_container).findViewById(R.id.picker_sheet_confirm));
        assertEquals(List.of("2", "8"), detail.mWardrobeDetailHeader.getSelectedColors());  // confirmed as it opened
        click(confirm);
        assertTrue(posted(5));
        assertEquals(View.VISIBLE, detail.mWardrobeDetailPager.getVisibility());
        assertEquals("麻衣", text(detail.findViewById(R.id.wardrobe_detail_header_brand)));
        assertEquals(List.of("2", "8"), detail.mWardrobeDetailHeader.getSelectedColors());
        WardrobeItem edited = api.getWardrobeItem(item.id).blockingFirst();
        assertEquals("麻衣", edited.brand);
        assertEquals(2, edited.colors.size());
        // The new photo is uploaded, so the saved URL differs from the first one.
        assertFalse(edited.images.get(0).url.equals(item.images.get(0).url));

        startEditing(detail);
        click(confirm);  // keeps the photo: sent again from the image loader's cache
        WardrobeItem kept = api.getWardrobeItem(item.id).blockingFirst();
        assertServed(kept.images);
        startEditing(detail);
        // After an unchanged save, opening the editor again shows as many photos as the server
        // kept.
        assertEquals(kept.images.size(), detail.mWardrobeDetailHeader.getSelectedImages().size());

        click(confirm);
        // The screen's private wardrobeItem field is changed by reflection so the next edit cannot
        // download its photo.
        WardrobeItem shown = ReflectionHelpers.getField(detail, "wardrobeItem");
        shown.images.get(0).url += "-gone";  // a photo that can no longer be fetched
        threads(true);
        more(detail, R.id.popup_more_edit);
        await(() -> photos.getAdapter().getItemCount() > 0);
        threads(false);
        // A photo that fails to download is dropped rather than kept, leaving no selected images.
        assertEquals(0, detail.mWardrobeDetailHeader.getSelectedImages().size());
        assertEquals(1, photos.getAdapter().getItemCount());  // the add cell
    }

    /** Opens the edit form from the owner's popup and waits for the item's photos to come back into it. */
    private static void startEditing(WardrobeDetailActivity detail) throws InterruptedException {
        threads(true);  // the photos are downloaded on a worker thread
        more(detail, R.id.popup_more_edit);
        await(() -> !detail.mWardrobeDetailHeader.getSelectedImages().isEmpty());
        threads(false);
    }
}

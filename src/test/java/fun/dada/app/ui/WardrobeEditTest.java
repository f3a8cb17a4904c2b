package fun.dada.app.ui;

import static fun.dada.app.ui.WardrobeDetailTest.bar;
import static fun.dada.app.ui.WardrobeDetailTest.find;
import static fun.dada.app.ui.WardrobeDetailTest.text;
import static fun.dada.app.ui.WardrobeListTest.getString;
import static fun.dada.app.ui.WardrobeListTest.idle;
import static fun.dada.app.ui.WardrobeListTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.yalantis.ucrop.UCropActivity;

import fun.dada.app.R;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.data.ApiTestBase;
import fun.dada.app.data.model.Category;
import fun.dada.app.data.model.WardrobeItem;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** J31 adding an item with photos, J32 choosing its category, J36 editing it. */
public class WardrobeEditTest extends ApiTestBase {

    @Before
    public void galleryHasAPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.copy(images(1).get("image1").toPath(), new File(pictures, "shirt.png").toPath());
    }

    /** Answers the screen's request of this code by starting the requested screen, doing act there and returning. */
    static <T extends Activity> void answer(Activity screen, int requestCode, Class<T> type, java.util.function.Consumer<T> act) {
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        if (requestCode >= 0) {  // a fragment's request comes with a code of the activity's own
            assertEquals(requestCode, request.requestCode);
        }
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, request.intent).setup().get();
        idle();
        act.accept(started);
        shadowOf(screen).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    /** Picks the gallery's picture, lets it be cropped and waits for the compressed photo. */
    static void pickPhoto(WardrobeDetailActivity detail) throws InterruptedException {
        int before = detail.mWardrobeDetailHeader.getSelectedImages().size();
        answer(detail, 2048, BoxingActivity.class, gallery -> {
            GridView grid = gallery.findViewById(android.R.id.list);
            grid.performItemClick(null, 0, 0);
            answer(gallery, -1, UCropActivity.class, cropper -> { });
        });
        for (int i = 0; i < 250 && detail.mWardrobeDetailHeader.getSelectedImages().size() == before; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static void edit(Activity screen, int requestCode, String value) {
        answer(screen, requestCode, ModifyContentActivity.class, editor -> {
            editor.mModifyContentEdit.setText(value);
            bar(editor).getTitleBarRightTextBtn().performClick();
        });
    }

    private static void tapChild(Activity picker, int position) {
        RecyclerView children = picker.findViewById(R.id.category_filter_child);
        children.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void addAnItemWithAPhotoCategoryColorsSeasonPriceAndTags() throws Exception {
        signIn(newMobile());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WardrobeDetailActivity.class).putExtra("IS_ADD_MODE", true);
        WardrobeDetailActivity detail = Robolectric.buildActivity(WardrobeDetailActivity.class, intent).setup().get();
        idle();
        TextView confirm = bar(detail).getTitleBarRightTextBtn();
        confirm.performClick();
        assertEquals(getString(R.string.tips_add_collocation_image_null), toast());

        pickPhoto(detail);
        assertEquals(1, detail.mWardrobeDetailHeader.getSelectedImages().size());
        confirm.performClick();
        assertEquals(getString(R.string.tips_category_must_not_be_null), toast());

        detail.findViewById(R.id.wardrobe_detail_header_category_container).performClick();
        answer(detail, 1, CategoryFilterActivity.class, picker -> tapChild(picker, 1));   // 上衣: T恤, 衬衫
        assertEquals("衬衫", text(detail, R.id.wardrobe_detail_header_category));

        detail.findViewById(R.id.wardrobe_detail_header_color_container).performClick();
        idle();
        Dialog colors = ShadowDialog.getLatestDialog();
        RecyclerView palette = colors.findViewById(R.id.picker_sheet_list);
        for (int i = 1; i <= 6; i++) {          // a sixth colour is not taken
            palette.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        colors.findViewById(R.id.picker_sheet_confirm).performClick();
        assertEquals(5, ((ViewGroup) detail.findViewById(R.id.wardrobe_detail_header_color)).getChildCount());

        detail.findViewById(R.id.wardrobe_detail_header_season_container).performClick();
        idle();
        ListView seasons = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "春季").getParent();
        seasons.performItemClick(null, 1, 1);
        detail.findViewById(R.id.wardrobe_detail_header_price_container).performClick();
        edit(detail, 9, "259");
        assertEquals("259元", text(detail, R.id.wardrobe_detail_header_price));
        detail.onActivityResult(12, Activity.RESULT_OK, new Intent()   // what the tag screen returns
                .putStringArrayListExtra("modify_content_resp", new ArrayList<>(List.of("简约", "棉"))));

        confirm.performClick();
        idle();
        assertTrue(detail.isFinishing());
        assertTrue(events.stream().anyMatch(e -> e.getCode() == 5));
        WardrobeItem added = list(api.searchWardrobe(0, 0, 0, 0, 0, null, 1)).get(0);
        assertEquals("衬衫", added.category.name);
        assertEquals(List.of(2, 3, 4, 5, 6), added.colors.stream().map(c -> c.id).collect(java.util.stream.Collectors.toList()));
        assertEquals(1, added.season);
        assertEquals("259", added.price);
        assertEquals("棉", added.tags.get(1).name);
        assertEquals(1, added.images.size());
    }

    @Test
    public void categoryPickerOpensOnTheParentOfTheCurrentOne() {
        Category shirt = new Category();
        shirt.id = 12;
        shirt.parentId = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryFilterActivity.class).putExtra("CATEGORY", shirt);
        CategoryFilterActivity picker = Robolectric.buildActivity(CategoryFilterActivity.class, intent).setup().get();
        idle();
        RecyclerView parents = picker.findViewById(R.id.category_filter_parent);
        assertEquals(5, parents.getAdapter().getItemCount());
        RecyclerView children = picker.findViewById(R.id.category_filter_child);
        assertEquals(4, children.getAdapter().getItemCount());
        assertEquals(android.view.View.VISIBLE, children.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_category_filter_child_check).getVisibility());

        parents.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_category_filter_parent_check).performClick();
        idle();
        assertEquals("牛仔裤", ((TextView) children.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_category_filter_child_name)).getText().toString());
        tapChild(picker, 0);
        Category picked = shadowOf(picker).getResultIntent().getParcelableExtra("category_filter_resp");
        assertEquals(21, picked.id);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void editTheItemsPhotosAndFields() throws Exception {
        UserInfoStore.getInstance().saveUserInfo(signIn(newMobile()));
        ok(api.addWardrobeItem(12, "[\"2\",\"8\"]", 1, "素衣", null, null, null, images(1)));
        WardrobeItem item = list(api.searchWardrobe(0, 0, 0, 0, 0, null, 1)).get(0);
        WardrobeDetailActivity detail = WardrobeDetailTest.open(item.id);

        RxJavaPlugins.setIoSchedulerHandler(null);  // the photo is downloaded on a worker thread
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        WardrobeDetailTest.more(detail, R.id.popup_more_edit);
        for (int i = 0; i < 250 && detail.mWardrobeDetailHeader.getSelectedImages().isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        assertEquals(1, detail.mWardrobeDetailHeader.getSelectedImages().size());
        assertEquals(View.GONE, detail.mWardrobeDetailPager.getVisibility());

        RecyclerView photos = detail.findViewById(R.id.wardrobe_detail_header_images);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_single_add_image_delete).performClick();
        idle();
        TextView confirm = bar(detail).getTitleBarRightTextBtn();
        confirm.performClick();
        assertEquals(getString(R.string.tips_add_collocation_image_null), toast());

        photos.findViewHolderForAdapterPosition(0).itemView.performClick();   // the add cell
        pickPhoto(detail);
        detail.findViewById(R.id.wardrobe_detail_header_brand_container).performClick();
        edit(detail, 8, "麻衣");
        confirm.performClick();
        idle();
        assertTrue(events.stream().anyMatch(e -> e.getCode() == 5));
        assertEquals(View.VISIBLE, detail.mWardrobeDetailPager.getVisibility());
        assertEquals("麻衣", text(detail, R.id.wardrobe_detail_header_brand));
        assertEquals(List.of("2", "8"), detail.mWardrobeDetailHeader.getSelectedColors());
        WardrobeItem edited = api.getWardrobeItem(item.id).blockingFirst();
        assertEquals("麻衣", edited.brand);
        assertEquals(2, edited.colors.size());
        assertFalse(edited.images.get(0).url.equals(item.images.get(0).url));
    }
}

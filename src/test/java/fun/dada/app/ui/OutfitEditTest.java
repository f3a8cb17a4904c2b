package fun.dada.app.ui;

import static fun.dada.app.ui.WardrobeDetailTest.bar;
import static fun.dada.app.ui.WardrobeEditTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.yalantis.ucrop.UCropActivity;

import fun.dada.app.R;
import fun.dada.app.data.model.Post;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.time.Year;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J23 publishing, J25 the topic and J26 the tags of an outfit, J27 editing and J28 deleting it. */
public class OutfitEditTest extends OutfitTestBase {

    @Before
    public void galleryHasAPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.copy(images(1).get("image1").toPath(), new File(pictures, "look.png").toPath());
    }

    /** Idles until done, for what answers from a worker thread (the compressor, downloads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static int photos(CollocationEditActivity form) {
        return form.mAddCollocationImages.getAdapter().getItemCount();
    }

    /** The form in add mode, its photo picker left unanswered. */
    private static CollocationEditActivity addForm() throws Exception {
        CollocationEditActivity form = start(new Intent(RuntimeEnvironment.getApplication(), CollocationEditActivity.class)
                .putExtra("IS_ADD_MODE", true));
        shadowOf(form).getNextStartedActivityForResult();
        return form;
    }

    private static View sheet(CollocationEditActivity form, int row) {
        form.findViewById(row).performClick();
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static CollocationDetailActivity detail(Post post) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), CollocationDetailActivity.class)
                .putExtra("COORDINATES_ID", post.id).putExtra("COLLOCATION_TAB_NAME", "推荐"));
    }

    private static void more(CollocationDetailActivity detail, int entry) {
        bar(detail).getTitleBarRightIb().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        idle();
    }

    @Test
    public void publishFromTheAddButtonWithPhotoItemPlaceAndDate() throws Exception {
        start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));  // loads the area list
        signInNew();
        ok(api.addWardrobeItem(21, "[\"8\"]", 0, "蓝调", null, null, null, images(1)));
        CollocationTabFragment tabs = show("/ui/collocation_tab");
        tabs.mViewPager.setCurrentItem(0);
        tabs.mTitleBar.getTitleBarRightIb().performClick();
        CollocationEditActivity form = start(nextStarted());
        View publish = bar(form).getTitleBarRightTextBtn();
        publish.performClick();
        assertEquals("请至少添加一张图片", toast());

        answer(form, 2048, BoxingActivity.class, gallery -> {
            ((GridView) gallery.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
            answer(gallery, -1, UCropActivity.class, cropper -> { });
        });
        await(() -> photos(form) == 2);
        form.mAddCollocationDesc.setText("  ");
        publish.performClick();
        assertEquals("请填写搭配描述", toast());

        form.mAddCollocationDesc.setText(" 蓝色系 ");
        row(form.mAddCollocationWardrobe, 0).performClick();
        answer(form, 3, WardrobeFilterActivity.class, filter -> row(((WardrobeFragmentChild) filter.getSupportFragmentManager()
                .findFragmentById(R.id.wardrobe_list)).mPagingRecyclerView, 0).performClick());
        View area = sheet(form, R.id.collocation_edit_location_container);
        PeopleTestBase.scroll((WheelPicker) ((ViewGroup) area.findViewById(R.id.area_picker_view)).getChildAt(0), 19);
        area.findViewById(R.id.area_picker_confirm).performClick();
        View date = sheet(form, R.id.collocation_edit_date_container);
        PeopleTestBase.scroll((WheelPicker) ((ViewGroup) date.findViewById(R.id.date_picker_view)).getChildAt(0), 1);
        date.findViewById(R.id.date_picker_confirm).performClick();
        publish.performClick();
        idle();

        assertTrue(form.isFinishing());
        assertTrue(events.stream().anyMatch(e -> e.getCode() == 4));
        CollocationFragment mine = (CollocationFragment) tabs.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.home_tab_view_pager + ":0");
        assertEquals("蓝色系", shown(mine).get(0).summary);
        Post sent = api.getNotice(shown(mine).get(0).id).blockingFirst();
        assertEquals("蓝调", sent.items.get(0).brand);
        assertEquals("广东", sent.province);
        assertTrue(sent.date.startsWith(String.valueOf(Year.now().getValue() + 1)));
        assertEquals(1, sent.images.size());
        assertEquals(null, sent.topic);
    }

    @Test
    public void topicIsChosenFromTheListAndComesBackPreselected() throws Exception {
        signInNew();
        CollocationEditActivity form = addForm();
        form.findViewById(R.id.collocation_edit_topic_container).performClick();
        answer(form, 11, TopicsActivity.class, topics -> {
            assertEquals(4, topics.mFlowTagLayout.getChildCount());
            topics.mFlowTagLayout.getChildAt(1).performClick();
        });
        assertEquals("周末出游", form.mCollocationEditTopic.getText().toString());

        form.findViewById(R.id.collocation_edit_topic_container).performClick();
        answer(form, 11, TopicsActivity.class, topics -> {
            assertTrue(topics.mFlowTagLayout.getChildAt(1).isSelected());
            topics.mFlowTagLayout.getChildAt(2).performClick();
        });
        assertEquals("约会装扮", form.mCollocationEditTopic.getText().toString());
    }

    @Test
    public void tagsArePickedFromGroupsAndTypedButNotMoreThanTwelve() throws Exception {
        signInNew();
        CollocationEditActivity form = addForm();
        form.mCollocationEditTags.performClick();
        answer(form, 12, TagsActivity.class, tags -> {
            ViewGroup style = find(tags.mTagsListContainer.getChildAt(0), com.doumidou.core.sdk.tag.FlowTagLayout.class).get(0);
            ViewGroup occasion = find(tags.mTagsListContainer.getChildAt(1), com.doumidou.core.sdk.tag.FlowTagLayout.class).get(0);
            style.getChildAt(1).performClick();                       // 复古
            tags.mTagsAppend.append("通勤 上班 1 2 3 4 5 6 7 8 9 10 ");
            assertTrue(occasion.getChildAt(0).isSelected());           // a typed group tag is checked in its group
            tags.onBackPressed();
            assertEquals("最多只能添加12个标签", toast());
            assertFalse(tags.isFinishing());

            tags.mTagsAppend.setText("复古 通勤 上班 ");
            tags.onBackPressed();
        });
        assertEquals("复古,通勤,上班", form.mCollocationEditTags.getText().toString());
    }

    @Test
    public void editMyOutfitFromItsDetail() throws Exception {
        signInNew();
        Post post = publish("旧描述");
        CollocationDetailActivity detail = detail(post);
        RxJavaPlugins.setIoSchedulerHandler(null);  // the photos are downloaded on a worker thread
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        more(detail, R.id.popup_more_edit);
        CollocationEditActivity form = start(nextStarted());
        await(() -> photos(form) == 3);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        assertEquals("旧描述", form.mAddCollocationDesc.getText().toString());
        assertEquals("通勤穿搭", form.mCollocationEditTopic.getText().toString());
        assertEquals("浙江杭州市", form.mAddCollocationLocation.getText().toString());
        assertEquals("2024-05-01", form.mAddCollocationDate.getText().toString());
        assertEquals("简约", form.mCollocationEditTags.getText().toString());
        assertEquals(2, form.mAddCollocationWardrobe.getAdapter().getItemCount());

        row(form.mAddCollocationImages, 0).findViewById(R.id.item_single_add_image_delete).performClick();
        form.mAddCollocationDesc.setText("新描述");
        bar(form).getTitleBarRightTextBtn().performClick();
        idle();

        assertTrue(form.isFinishing());
        assertEquals("#通勤穿搭#新描述", detail.mCollocationDetailDesc.getText().toString());
        Post edited = api.getNotice(post.id).blockingFirst();
        assertEquals(1, edited.images.size());
        assertEquals(1, edited.items.get(0).id);
        assertEquals("简约", edited.tags.get(0).name);
    }

    @Test
    public void deleteAsksFirstAndCancelKeepsTheOutfit() throws Exception {
        signInNew();
        Post post = publish("要删的");
        CollocationDetailActivity detail = detail(post);
        more(detail, R.id.popup_more_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        WardrobeDetailTest.find(confirm.getWindow().getDecorView(), "取消").performClick();
        assertFalse(confirm.isShowing());
        assertEquals(1, list(api.getNotices(1)).size());

        more(detail, R.id.popup_more_delete);
        WardrobeDetailTest.find(confirm.getWindow().getDecorView(), "确定").performClick();
        idle();
        assertTrue(detail.isFinishing());
        assertTrue(events.stream().anyMatch(e -> e.getCode() == 4));
        List<Post> mine = list(api.getNotices(1));
        assertTrue(mine.isEmpty());
    }
}

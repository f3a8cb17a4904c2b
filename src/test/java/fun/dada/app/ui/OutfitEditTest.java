/*
 * Walks the outfit edit form through publishing, choosing a topic and tags, editing an existing
 * outfit and deleting one. The gallery gets a picture before each test. The form's sub-screens
 * (photo picker, wardrobe filter, topics, tags) are answered by running the started activity under
 * its request code and returning its result, so the order of taps and answers matters. Outcomes
 * are checked through the API, the lists shown and the event codes posted.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.aigestudio.wheelpicker.WheelPicker;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import fun.dada.app.R;
import fun.dada.app.data.model.Post;

import java.time.Year;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J23 publishing, J25 the topic and J26 the tags of an outfit, J27 editing and J28 deleting it. */
public class OutfitEditTest extends OutfitTestBase {

    @Before
    public void galleryHasAPicture() throws Exception {
        // Runs before each test, so the photo picker always has a picture to return.
        galleryHas(30, 40);
    }

    private static int photos(CollocationEditActivity form) {
        // The images list holds an add cell besides the photos, so one photo gives 2.
        return form.mAddCollocationImages.getAdapter().getItemCount();
    }

    /** The form in add mode, its photo picker left unanswered. */
    private static CollocationEditActivity addForm() throws Exception {
        CollocationEditActivity form = start(new Intent(RuntimeEnvironment.getApplication(), CollocationEditActivity.class)
                .putExtra("IS_ADD_MODE", true));
        // Taking the picker request the add form starts on opening keeps it from being mistaken
        // for a screen the test opens later.
        shadowOf(form).getNextStartedActivityForResult();
        return form;
    }

    @Test
    public void publishFromTheAddButtonWithPhotoItemPlaceAndDate() throws Exception {
        startHome();
        signInAs(newMobile());
        ok(api.addWardrobeItem(21, "[\"8\"]", 0, "蓝调", null, null, null, images(1)));
        CollocationTabFragment tabs = show("/ui/collocation_tab");
        tabs.mViewPager.setCurrentItem(0);
        tabs.mTitleBar.getTitleBarRightIb().performClick();
        CollocationEditActivity form = start(nextStarted());
        View publish = bar(form).getTitleBarRightTextBtn();
        publish.performClick();
        // Publishing without a photo is refused with a toast.
        assertEquals("请至少添加一张图片", toast());

        pickPhoto(form, 2048);
        // The picked photo arrives asynchronously; 2 cells means one photo plus the add cell.
        await(() -> photos(form) == 2);
        // A description of only spaces is refused like an empty one.
        form.mAddCollocationDesc.setText("  ");
        publish.performClick();
        assertEquals("请填写搭配描述", toast());

        // The surrounding spaces are trimmed, as the summary asserted below shows.
        form.mAddCollocationDesc.setText(" 蓝色系 ");
        int title = form.mAddCollocationWardrobeTitle.getWidth();  // four cells fit beside it
        assertTrue(title > 0);
        // Each wardrobe cell is (screen width − title width − 62dp) / 4 in integer pixels; for
        // example, with a 1080 px screen, a 200 px title and 62dp = 186 px, this gives 694 / 4 =
        // 173.
        assertEquals((ScreenUtils.getScreenWidth() - title - SizeUtils.dp2px(62)) / 4, row(form.mAddCollocationWardrobe, 0).getWidth());
        row(form.mAddCollocationWardrobe, 0).performClick();
        // Request code 3 answers the wardrobe filter with the first item in its list, the one with
        // the brand added above.
        answer(form, 3, WardrobeFilterActivity.class, filter -> row(wardrobeList(filter).mPagingRecyclerView, 0).performClick());
        View area = sheet(form, R.id.collocation_edit_location_container);
        // The province wheel is moved to index 19, and the sent outfit's province is checked
        // below.
        scroll((WheelPicker) ((ViewGroup) area.findViewById(R.id.area_picker_view)).getChildAt(0), 19);
        area.findViewById(R.id.area_picker_confirm).performClick();
        View date = sheet(form, R.id.collocation_edit_date_container);
        // One step on the first date wheel lands on next year, which the sent date must start
        // with.
        scroll((WheelPicker) ((ViewGroup) date.findViewById(R.id.date_picker_view)).getChildAt(0), 1);
        date.findViewById(R.id.date_picker_confirm).performClick();
        click(publish);

        assertTrue(form.isFinishing());
        // Publishing finishes the form and posts event code 4.
        assertTrue(posted(4));
        CollocationFragment mine = page(tabs, 0);
        assertEquals("蓝色系", shown(mine).get(0).summary);
        Post sent = api.getCoordinate(shown(mine).get(0).id).blockingFirst();
        assertEquals("蓝调", sent.items.get(0).brand);
        assertEquals("广东", sent.province);
        assertTrue(sent.date.startsWith(String.valueOf(Year.now().getValue() + 1)));
        assertEquals(1, sent.images.size());
        // No topic was chosen, so none is sent.
        assertEquals(null, sent.topic);
    }

    @Test
    public void topicIsChosenFromTheListAndComesBackPreselected() throws Exception {
        signInAs(newMobile());
        CollocationEditActivity form = addForm();
        form.findViewById(R.id.collocation_edit_topic_container).performClick();
        // Request code 11 opens the topics screen, where 4 topics are shown and the second is
        // picked.
        answer(form, 11, TopicsActivity.class, topics -> {
            assertEquals(4, topics.mFlowTagLayout.getChildCount());
            topics.mFlowTagLayout.getChildAt(1).performClick();
        });
        assertEquals("周末出游", text(form.mCollocationEditTopic));

        form.findViewById(R.id.collocation_edit_topic_container).performClick();
        answer(form, 11, TopicsActivity.class, topics -> {
            // Reopening shows the earlier choice as selected, and picking another replaces it.
            assertTrue(topics.mFlowTagLayout.getChildAt(1).isSelected());
            topics.mFlowTagLayout.getChildAt(2).performClick();
        });
        assertEquals("约会装扮", text(form.mCollocationEditTopic));
    }

    @Test
    public void tagsArePickedFromGroupsAndTypedButNotMoreThanTwelve() throws Exception {
        signInAs(newMobile());
        CollocationEditActivity form = addForm();
        form.mCollocationEditTags.performClick();
        answer(form, 12, TagsActivity.class, tags -> {
            ViewGroup style = find(tags.mTagsListContainer.getChildAt(0), com.doumidou.core.sdk.tag.FlowTagLayout.class).get(0);
            ViewGroup occasion = find(tags.mTagsListContainer.getChildAt(1), com.doumidou.core.sdk.tag.FlowTagLayout.class).get(0);
            style.getChildAt(1).performClick();                       // 复古
            // Twelve typed words plus the one picked from the group make 13 tags, one over the
            // limit of 12.
            tags.mTagsAppend.append("通勤 上班 1 2 3 4 5 6 7 8 9 10 ");
            assertTrue(occasion.getChildAt(0).isSelected());           // a typed group tag is checked in its group
            tags.onBackPressed();
            assertEquals("最多只能添加12个标签", toast());
            // Going back with too many tags shows a toast and keeps the screen open.
            assertFalse(tags.isFinishing());

            tags.mTagsAppend.setText("复古 通勤 上班 ");
            style.getChildAt(1).performClick();                       // 复古 unchecked
            tags.onBackPressed();
        });
        // The word unchecked in its group is left out even though it was typed, and the remaining
        // tags come back comma-joined.
        assertEquals("通勤,上班", text(form.mCollocationEditTags));
    }

    /** Opens the edit form from the owner's popup and waits for this many cells (photos and the add cell). */
    private static CollocationEditActivity edit(CollocationDetailActivity detail, int cells) throws Exception {
        threads(true);  // the photos are downloaded on a worker thread
        more(detail, R.id.popup_more_edit);
        CollocationEditActivity form = start(nextStarted());
        await(() -> photos(form) == cells);
        // Worker threads are switched off again before returning, so the rest of the test runs
        // without them.
        threads(false);
        return form;
    }

    @Test
    public void editMyOutfitFromItsDetail() throws Exception {
        signInAs(newMobile());
        Post post = publish("旧描述");
        CollocationDetailActivity detail = detail(post.id, "推荐");
        // Three cells: the two saved photos plus the add cell.
        CollocationEditActivity form = edit(detail, 3);
        assertEquals("旧描述", text(form.mAddCollocationDesc));
        assertEquals("通勤穿搭", text(form.mCollocationEditTopic));
        assertEquals("浙江杭州市", text(form.mAddCollocationLocation));
        assertEquals("2024-05-01", text(form.mAddCollocationDate));
        assertEquals("简约", text(form.mCollocationEditTags));
        // Every field is filled from the saved outfit, including its two wardrobe items.
        assertEquals(2, form.mAddCollocationWardrobe.getAdapter().getItemCount());

        // Deleting the first photo leaves one.
        row(form.mAddCollocationImages, 0).findViewById(R.id.item_single_add_image_delete).performClick();
        form.mAddCollocationDesc.setText("新描述");
        click(bar(form).getTitleBarRightTextBtn());

        assertTrue(form.isFinishing());
        // The detail screen behind the form shows the new description with its topic prefix.
        assertEquals("#通勤穿搭#新描述", text(detail.mCollocationDetailDesc));
        Post edited = api.getCoordinate(post.id).blockingFirst();
        assertEquals(1, edited.images.size());
        assertEquals(1, edited.items.get(0).id);
        assertEquals("简约", edited.tags.get(0).name);
        assertServed(edited.images);  // the kept photo, sent again from the image loader's cache
        // Reopening the form waits for 2 cells: the one kept photo and the add cell.
        assertEquals(2, photos(edit(detail, 2)));
    }

    @Test
    public void deleteAsksFirstAndCancelKeepsTheOutfit() throws Exception {
        signInAs(newMobile());
        Post post = publish("要删的");
        CollocationDetailActivity detail = detail(post.id, "推荐");
        more(detail, R.id.popup_more_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        press(R.string.button_cancel);
        assertFalse(confirm.isShowing());
        // Cancelling closes the dialog, and the outfit still appears on page 1 of mine.
        assertEquals(1, list(api.getMyCoordinates(1)).size());

        more(detail, R.id.popup_more_delete);
        press(R.string.button_confirm);
        assertTrue(detail.isFinishing());
        // Confirming finishes the detail screen, posts event code 4 and empties the list.
        assertTrue(posted(4));
        List<Post> mine = list(api.getMyCoordinates(1));
        assertTrue(mine.isEmpty());
    }
}

package fun.dada.app.data;

import fun.dada.app.data.api.request.ItemRequest;
import fun.dada.app.data.model.Category;
import fun.dada.app.data.model.Tag;
import fun.dada.app.data.model.WardrobeItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WardrobeTest extends ApiTestBase {

    @Test
    public void catalogueHasParentsBeforeChildrenColorsTopicsAndTagGroups() {
        Set<Integer> parents = new HashSet<>();
        for (Category category : list(api.getCategories())) {
            if (category.parentId == 0) parents.add(category.id);
            else assertTrue(parents.contains(category.parentId));
        }
        assertFalse(parents.isEmpty());
        assertTrue(list(api.getColors()).get(0).color.startsWith("#"));
        assertFalse(list(api.getTopics()).get(0).name.isEmpty());
        Tag group = list(api.getTags("items")).get(0);
        assertFalse(group.group.isEmpty());
        assertFalse(group.tags.get(0).name.isEmpty());
    }

    @Test
    public void itemIsAddedReadEditedAndDeleted() throws Exception {
        signIn(newMobile());
        ok(api.addWardrobeItem(12, "[\"2\"]", 1, "素衣", "199", "常穿", "[\"简约\",\"通勤\"]", images(2)));
        WardrobeItem item = list(api.searchWardrobe(0, 0, 0, 0, 0, null, 1)).get(0);
        assertEquals("衬衫", item.category.name);
        assertEquals(2, item.colors.get(0).id);
        assertEquals(80, item.images.get(1).height);

        ItemRequest request = new ItemRequest();
        request.brand = "麻衣";
        request.tags = "";
        ok(api.updateStatus(item.id, request));
        ok(api.uploadImages(item.id, images(1)));
        WardrobeItem read = api.getWardrobeItem(item.id).blockingFirst();
        assertEquals("麻衣", read.brand);
        assertEquals("199", read.price);
        assertTrue(read.tags.isEmpty());
        assertEquals(1, read.images.size());

        ok(api.markRead(item.id));
        assertTrue(api.getWardrobeItem(item.id).toList().blockingGet().isEmpty());
    }

    @Test
    public void myItemsFilterByCategoryColorSeasonPriceAndTags() throws Exception {
        signIn(newMobile());
        ok(api.addWardrobeItem(12, "[\"2\"]", 1, null, "100", null, "[\"简约\"]", images(1)));        // shirt, spring
        ok(api.addWardrobeItem(21, "[\"8\"]", 0, null, "300", null, "[\"街头\",\"牛仔\"]", images(1))); // jeans, all seasons
        ok(api.addWardrobeItem(14, "[\"10\"]", 4, null, "900", null, "[\"自己的\"]", images(1)));     // coat, winter

        assertEquals(List.of("外套", "衬衫"), categories(api.searchWardrobe(1, 0, 0, 0, 0, null, 1)));  // parent category
        assertEquals(List.of("牛仔裤"), categories(api.searchWardrobe(0, 8, 0, 0, 0, null, 1)));
        assertEquals(List.of("牛仔裤", "衬衫"), categories(api.searchWardrobe(0, 0, 1, 0, 0, null, 1)));
        assertEquals(List.of("外套", "牛仔裤"), categories(api.searchWardrobe(0, 0, 0, 200, 1000, null, 1)));
        assertEquals(List.of("牛仔裤"), categories(api.searchWardrobe(0, 0, 0, 0, 0, "[\"街头\"]", 1)));

        List<Tag> mine = list(api.searchTags("items"));
        assertEquals("风格", mine.get(0).group);
        assertEquals(2, mine.get(0).tags.size());
        assertEquals("其他", mine.get(mine.size() - 1).group);
        assertEquals("自己的", mine.get(mine.size() - 1).tags.get(0).name);
    }

    private static List<String> categories(io.reactivex.Observable<List<WardrobeItem>> call) {
        List<String> names = new ArrayList<>();
        for (WardrobeItem item : list(call)) names.add(item.category.name);
        return names;
    }
}

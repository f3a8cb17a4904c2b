/*
 * Runs one wardrobe item through add, list, read, edit, image upload and delete against the
 * server, checking each step from a fresh read.
 */
package fun.dada.app.data;

import fun.dada.app.data.api.request.ItemRequest;
import fun.dada.app.data.model.WardrobeItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WardrobeTest extends ApiTestBase {

    @Test
    public void itemIsAddedReadEditedAndDeleted() throws Exception {
        signIn(newMobile());
        ok(api.addWardrobeItem(12, "[\"2\"]", 1, "素衣", "199", "常穿", "[\"简约\",\"通勤\"]", images(2)));
        WardrobeItem item = list(api.getMyItems(0, 0, 0, 0, 0, null, 1)).get(0);
        assertEquals("衬衫", item.category.name);
        assertEquals(2, item.colors.get(0).id);
        // images(2) makes the second image 80 high, so this checks that the uploaded images keep
        // their order.
        assertEquals(80, item.images.get(1).height);

        ItemRequest request = new ItemRequest();
        request.brand = "麻衣";
        request.tags = "";
        ok(api.updateWardrobeItem(item.id, request));
        // Uploading one image leaves exactly one. The price, absent from the request, keeps its
        // value, while the empty tags text clears the tags.
        ok(api.uploadItemImages(item.id, images(1)));
        WardrobeItem read = api.getWardrobeItem(item.id).blockingFirst();
        assertEquals("麻衣", read.brand);
        assertEquals("199", read.price);
        assertTrue(read.tags.isEmpty());
        assertEquals(1, read.images.size());

        ok(api.deleteItem(item.id));
        assertTrue(api.getWardrobeItem(item.id).toList().blockingGet().isEmpty());
    }
}

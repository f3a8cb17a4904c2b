/*
 * Exercises outfit calls end to end against the server. publish signs in a fresh user, adds one
 * wardrobe item, creates an outfit that uses it and returns that outfit from the user's first
 * page, and each test starts from it. The main test then reads, edits, likes twice, comments with
 * a reply and deletes, checking each step on a fresh read.
 */
package fun.dada.app.data;

import fun.dada.app.data.api.request.OutfitRequest;
import fun.dada.app.data.model.Comment;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.WardrobeItem;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OutfitTest extends ApiTestBase {

    /** Signs in a new user with one item and one outfit (topic 1) using it. */
    private Post publish() throws Exception {
        signIn(newMobile());
        ok(api.addWardrobeItem(11, "[]", 0, null, null, null, "", images(1)));
        WardrobeItem item = list(api.getMyItems(0, 0, 0, 0, 0, null, 1)).get(0);
        // The items are passed as a JSON array text of ids, so item 7 gives "[7]", and the two
        // images give the outfit two pictures.
        ok(api.createCoordinate("周末穿搭", "[" + item.id + "]", 1, "浙江", "杭州市", "2024-05-01", "[\"简约\"]", images(2)));
        return list(api.getMyCoordinates(1)).get(0);
    }

    @Test
    public void outfitIsPublishedEditedLikedCommentedAndDeleted() throws Exception {
        Post post = publish();
        Post read = api.getCoordinate(post.id).blockingFirst();
        assertEquals("周末穿搭", read.summary);
        assertEquals(1, read.topic.id);
        assertEquals(1, read.items.size());
        assertEquals(2, read.images.size());
        // The outfit's own url is expected to equal its first image's url.
        assertEquals(read.images.get(0).url, read.url);

        OutfitRequest request = new OutfitRequest();
        request.summary = "改过的描述";
        request.tags = "";
        ok(api.updateCoordinate(post.id, request));
        ok(api.uploadCoordinateImages(post.id, images(3)));
        ok(api.likeCoordinate(post.id));
        read = api.getCoordinate(post.id).blockingFirst();
        assertEquals("改过的描述", read.summary);
        assertTrue(read.tags.isEmpty());
        assertEquals(3, read.images.size());
        assertEquals(1, read.likesCount);
        assertTrue(read.liked);
        // A second like on the same post toggles it off, taking the count from 1 back to 0.
        ok(api.likeCoordinate(post.id));
        assertEquals(0, api.getCoordinate(post.id).blockingFirst().likesCount);

        ok(api.postComment(post.id, 0, "好看"));
        Comment comment = list(api.getCoordinateComments(post.id, 1)).get(0);
        // Parent id 0 posts a top-level comment, and the reply uses the first comment's id. The
        // page therefore still holds one comment with the reply as its child, while commentsCount
        // counts both.
        ok(api.postComment(post.id, comment.id, "谢谢"));
        List<Comment> comments = list(api.getCoordinateComments(post.id, 1));
        assertEquals(1, comments.size());
        assertEquals("谢谢", comments.get(0).children.get(0).body);
        assertEquals(2, api.getCoordinate(post.id).blockingFirst().commentsCount);

        ok(api.deleteCoordinate(post.id));
        // After deletion the read emits nothing rather than failing, so toList gives an empty
        // list.
        assertTrue(api.getCoordinate(post.id).toList().blockingGet().isEmpty());
    }

    @Test
    public void emptyPageEndsTheList() throws Exception {
        int author = publish().user.id;
        assertEquals(1, list(api.getUserCoordinates(author, 1)).size());
        assertTrue(api.getUserCoordinates(author, 2).toList().blockingGet().isEmpty());
    }

    @Test
    public void aiOutfitsOfAnUnknownItemPostTheRefusal() {
        signIn(newMobile());
        assertTrue(list(api.getItemAiImages(999999, 1)).isEmpty());
        assertEquals(12, events.get(0).getCode());
    }
}

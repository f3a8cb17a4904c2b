/*
 * Drives the outfit comments screen against the test API: comments and replies are seeded through
 * api, the screen is opened with the outfit id under COORDINATES_ID, and assertions compare the
 * rendered rows with the server's first page. Publishing always goes through the input box and
 * publish button, so the sign-in state at the moment of the tap decides the outcome. Paging is
 * checked with a failed load-more followed by a retry, and then by a new comment that restarts the
 * list without duplicate ids.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fun.dada.app.R;
import fun.dada.app.data.model.Comment;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.UserInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J19-J21: an outfit's comments, posting one and replying to one. */
public class CommentsTest extends OutfitTestBase {

    /** The comments screen as the outfit detail opens it. */
    private static CommentsActivity comments(int outfitId) throws Exception {
        // The outfit detail test checks for this same extra key on the intent it starts, so the
        // two must stay in step.
        return start(new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("COORDINATES_ID", outfitId));
    }

    /**
     * Types into the input and taps publish, so sign-in checks, the reply target and the list
     * refresh all run as they would for a user.
     */
    private static void publish(CommentsActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.edit_box_input)).setText(text);
        click(screen.findViewById(R.id.edit_box_publish));
    }

    @Test
    public void commentsListShowsEachCommentWithItsReplies() throws Exception {
        Post post = publishAsOther("有评论的搭配");
        UserInfo reader = signInAs(newMobile());
        ok(api.postComment(post.id, 0, "好看"));
        // Parent id 0 makes a top-level comment, and the id of the first comment on page 1 makes
        // this a reply, which shows nested rather than as a second row.
        ok(api.postComment(post.id, list(api.getCoordinateComments(post.id, 1)).get(0).id, "同意"));
        // Signing out before opening shows the list can be read without an account.
        signOut();
        View row = row(comments(post.id).mPagingRecyclerView, 0);
        assertEquals("好看", text(row.findViewById(R.id.item_comment_content)));
        assertEquals(reader.nickName, text(row.findViewById(R.id.item_comment_user_name)));
        View replies = row.findViewById(R.id.item_comment_sub_list);
        assertEquals(View.VISIBLE, replies.getVisibility());
        // Each reply line is the replier's nickname, a colon and a space, then the reply body.
        assertEquals(reader.nickName + ": 同意", text(find(replies, TextView.class).get(0)));
    }

    @Test
    public void publishingSignedOutOpensSignInAndSignedInPostsTheComment() throws Exception {
        Post post = publishAsOther("求评论");
        CommentsActivity screen = comments(post.id);
        publish(screen, "沙发");
        // Signed out, publish starts the sign-in screen, and the empty first page confirms nothing
        // was posted.
        assertEquals(SignInActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(list(api.getCoordinateComments(post.id, 1)).isEmpty());

        signInAs(newMobile());
        // The same screen instance, now signed in, posts the comment, puts it at the top of both
        // the server page and the list, and clears the input.
        publish(screen, "沙发");
        assertEquals("沙发", list(api.getCoordinateComments(post.id, 1)).get(0).body);
        assertEquals("沙发", text(row(screen.mPagingRecyclerView, 0).findViewById(R.id.item_comment_content)));
        assertEquals("", text(screen.findViewById(R.id.edit_box_input)));
        // A successful comment leaves event code 6 as the last recorded event.
        assertEquals(6, events.get(events.size() - 1).getCode());

        // Ten more give eleven comments in all, so the 11 rows asserted below are only reached
        // once the second page loads.
        for (int i = 0; i < 10; i++) {
            ok(api.postComment(post.id, 0, "第" + i + "楼"));
        }
        screen.mPagingRefreshLayout.autoRefresh();
        // The load-more fails with the network off; if the page number advanced anyway, the retry
        // would skip a page and fall short of 11 rows.
        network(false);
        screen.mPagingRefreshLayout.autoLoadMore();  // fails: the next one asks for the same page
        network(true);
        screen.mPagingRefreshLayout.autoLoadMore();
        assertEquals(11, shown(screen.mPagingRecyclerView).size());
        publish(screen, "板凳");  // the list starts again from its first page
        List<Comment> shown = shown(screen.mPagingRecyclerView);
        // The first row matches the server's newest comment and every id is distinct, so the
        // restart replaced the old rows rather than appending to them.
        assertEquals(list(api.getCoordinateComments(post.id, 1)).get(0).id, shown.get(0).id);
        assertEquals(shown.size(), shown.stream().map(c -> c.id).distinct().count());
    }

    @Test
    public void replyIsPostedUnderItsComment() throws Exception {
        Post post = publishAsOther("回复测试");
        UserInfo first = signInAs(newMobile());
        ok(api.postComment(post.id, 0, "第一条"));
        signInAs(newMobile());
        CommentsActivity screen = comments(post.id);
        // Tapping the reply button of the first row makes the next publish a reply to that
        // comment, and the hint names its author.
        row(screen.mPagingRecyclerView, 0).findViewById(R.id.item_comment_replay).performClick();
        assertEquals("回复" + first.nickName, ((EditText) screen.findViewById(R.id.edit_box_input)).getHint().toString());
        publish(screen, "同感");

        List<Comment> comments = list(api.getCoordinateComments(post.id, 1));
        // Only one top-level comment exists, with the reply among its children, so the publish
        // went to the reply target and not to the top level.
        assertEquals(1, comments.size());
        assertEquals("同感", comments.get(0).children.get(0).body);
        View replies = row(screen.mPagingRecyclerView, 0).findViewById(R.id.item_comment_sub_list);
        assertTrue(text(find(replies, TextView.class).get(0)).endsWith(": 同感"));
    }
}

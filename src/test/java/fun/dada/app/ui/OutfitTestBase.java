/*
 * Lets outfit tests seed outfits and reach the lists that show them. publish creates an outfit as
 * the signed-in user and reads it back as the newest of that user's own outfits; publishAsOther
 * does the same as a fresh user and then signs out. page finds a tab host's list by the pager's
 * fragment tag, and detail starts the detail screen with the extras a feed cell passes.
 */
package fun.dada.app.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import fun.dada.app.R;

import fun.dada.app.data.model.Post;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;

/** The outfit screens' tests: users publish outfits (through the data layer) for the screens to show. */
public abstract class OutfitTestBase extends ScreenTestBase {

    /** The signed-in user publishes an outfit: topic 1, the stylist's shirt (item 1), tag 简约, two images. */
    protected Post publish(String summary) throws IOException {
        // The arguments in order: summary, item ids as JSON, topic, province, city, date, tags as
        // JSON and two images.
        ok(api.createCoordinate(summary, "[1]", 1, "浙江", "杭州市", "2024-05-01", "[\"简约\"]", images(2)));
        // Takes the first entry of page 1 of the user's outfits as the one just made, so it relies
        // on that list being newest first.
        return list(api.getMyCoordinates(1)).get(0);
    }

    /** The list of a tab host's page (the home and the outfit tabs). */
    protected static CollocationFragment page(Fragment tabs, int position) {
        // Both the home tab and the outfit tab host their pages in a pager with the id
        // home_tab_view_pager.
        return page(tabs.getChildFragmentManager(), R.id.home_tab_view_pager, position);
    }

    /** The detail as a feed cell opens it. */
    protected static CollocationDetailActivity detail(int id, String tab) throws ClassNotFoundException {
        return start(new Intent(RuntimeEnvironment.getApplication(), CollocationDetailActivity.class)
                .putExtra("COORDINATES_ID", id).putExtra("COLLOCATION_TAB_NAME", tab));
    }

    /** Another user publishes an outfit; the test goes on signed out. */
    protected Post publishAsOther(String summary) throws IOException {
        // signIn, not signInAs: the user store is left alone, so the screens never see this user.
        signIn(newMobile());
        Post post = publish(summary);
        signOut();
        return post;
    }
}

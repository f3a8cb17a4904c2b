/*
 * Binds one comment per list row: its author name, body, relative time and avatar, plus a nested
 * block that lists each direct reply as a gray "name: " prefix followed by the reply body in
 * black. convert hands every row to convertComment, which rebuilds the reply block from scratch on
 * each bind because rows are recycled. Clicks on the reply button are not handled here but routed
 * through the adapter's item child click listener.
 */
package fun.dada.app.ui.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.doumidou.core.sdk.image.ImageLoader;
import com.doumidou.core.sdk.image.ImageOptions;
import com.flyco.roundview.RoundLinearLayout;

import fun.dada.app.DateFormats;
import fun.dada.app.R;
import fun.dada.app.data.model.Comment;
import fun.dada.app.common.UiUtils;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public CommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        // convertComment is protected, so a subclass can override it while convert keeps the
        // dispatch.
        convertComment(helper, item);
    }

    protected void convertComment(BaseViewHolder helper, Comment comment) {
        RoundLinearLayout container = helper.getView(R.id.item_comment_sub_list);
        if (null != comment.children && !comment.children.isEmpty()) {
            container.setVisibility(View.VISIBLE);

            // A recycled row still holds the reply views of the comment it showed before, so they
            // are cleared before new TextViews are added; without this, replies would pile up
            // across binds.
            container.removeAllViews();
            int subSize = comment.children.size();

            for (int i = 0; i < subSize; i++) {
                Comment sub = comment.children.get(i);
                TextView subView = new TextView(mContext);
                // A reply with no user or an empty nickname gets an empty prefix, so only its body
                // shows.
                SpannableStringBuilder subContent = new SimplifySpanBuild()
                        .append(new SpecialTextUnit((null != sub.user && null != sub.user.nickName && !TextUtils.isEmpty(sub.user.nickName)) ? sub.user.nickName + ": " : "", Color.GRAY))
                        .append(new SpecialTextUnit(sub.body, Color.BLACK)).build();
                subView.setText(subContent);
                container.addView(subView);
            }
        } else {
            // Clearing here too means a row that had replies and is reused for a comment without
            // any keeps no stale children while hidden.
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }

        helper.setText(R.id.item_comment_content, comment.body);
        helper.setText(R.id.item_comment_user_name, (null != comment.user && null != comment.user.nickName && !TextUtils.isEmpty(comment.user.nickName)) ? comment.user.nickName : "");
        // createdAt is parsed with the app's date-time pattern and shown as a span relative to
        // now.
        helper.setText(R.id.item_comment_time, TimeUtils.getFriendlyTimeSpanByNow(comment.createdAt, DateFormats.dateTimeFormat));
        // Without a user or avatar the URI is parsed from an empty string; the placeholder and
        // error drawables are chosen by sex, with 0 passed when user is null.
        ImageLoader.getInstance().display(helper.itemView.getContext(), new ImageOptions.Builder()
                .uri(Uri.parse((null != comment.user && null != comment.user.avatar && !TextUtils.isEmpty(comment.user.avatar)) ? comment.user.getAvatar() : ""))
                .shape(2)
                .placeholder(UiUtils.getDefaultAvatar(null != comment.user ? comment.user.sex : 0))
                .error(UiUtils.getDefaultAvatar(null != comment.user ? comment.user.sex : 0))
                .target(helper.getView(R.id.item_comment_user_avatar))
                .build());

        // Registers the reply view so taps reach the adapter's item child click listener, which
        // the hosting screen sets.
        helper.addOnClickListener(R.id.item_comment_replay);
    }

}

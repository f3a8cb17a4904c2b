/*
 * Binds user rows for a follow list: avatar, sex icon, location, a height, weight and occupation
 * line, nickname and a follow button. The signed-in user is read from UserInfoStore once at
 * construction and compared by id on every bind to hide the button on that user's own row. Button
 * taps go through the adapter's item child click listener; this class only draws the state given
 * by isFollowing.
 */
package fun.dada.app.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.doumidou.core.sdk.image.ImageLoader;
import com.doumidou.core.sdk.image.ImageOptions;
import com.flyco.roundview.RoundTextView;

import fun.dada.app.R;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.common.UiUtils;
import fun.dada.app.common.UserInfoStore;

public class FollowsAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    /**
     * Captured once, so a login change after the adapter is built is not seen by it; when null, no
     * row matches and every button shows.
     */
    private final UserInfo currentUser;

    public FollowsAdapter(int layoutResId) {
        super(layoutResId);
        currentUser = UserInfoStore.getInstance().getUserInfo();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        convertFollow(helper, item);
    }

    protected void convertFollow(final BaseViewHolder helper, UserInfo userInfo) {
        ImageLoader.getInstance().display(helper.itemView.getContext(), new ImageOptions.Builder()
                .uri(Uri.parse(userInfo.avatar != null && !TextUtils.isEmpty(userInfo.avatar) ? userInfo.getAvatar() : ""))
                .shape(2)
                .placeholder(UiUtils.getDefaultAvatar(userInfo.sex))
                .error(UiUtils.getDefaultAvatar(userInfo.sex))
                .target(helper.getView(R.id.item_follows_user_avatar))
                .build());

        helper.setImageResource(R.id.item_follows_user_sex, UiUtils.getSexIcon(userInfo.sex));

        // Province and city are joined with no separator, and either may be missing; a province
        // alone gives just the province.
        StringBuilder location = new StringBuilder();
        if (userInfo.province != null && !TextUtils.isEmpty(userInfo.province)) {
            location.append(userInfo.province);
        }
        if (userInfo.city != null && !TextUtils.isEmpty(userInfo.city)) {
            location.append(userInfo.city);
        }
        helper.setText(R.id.item_follows_location, location.toString().trim());

        // Parts are joined with " | ". Example: height 0, weight 60, occupation "Designer" gives
        // "60kg | Designer"; height 170 alone gives "170cm ", which trim turns into "170cm".
        StringBuilder desc = new StringBuilder();
        if (userInfo.height > 0) {
            desc.append(userInfo.height);
            desc.append("cm");
            desc.append(" ");
        }
        if (userInfo.weight > 0) {
            if (userInfo.height > 0) {
                desc.append(" ");
                desc.append("|");
                desc.append(" ");
            }
            desc.append(userInfo.weight);
            desc.append("kg");
        }
        // The separator before the occupation depends on weight only, so with a height but no
        // weight the occupation follows the height's trailing space.
        if (userInfo.occupation != null && !TextUtils.isEmpty(userInfo.occupation)) {
            if (userInfo.weight > 0) {
                desc.append(" ");
                desc.append("|");
                desc.append(" ");
            }
            desc.append(userInfo.occupation);
        }

        // An empty or null nickname shows as blank, so a reused row keeps no other user's name.
        if (userInfo.nickName != null && !TextUtils.isEmpty(userInfo.nickName)) {
            helper.setText(R.id.item_follows_user_name, userInfo.nickName);
        } else {
            helper.setText(R.id.item_follows_user_name, "");
        }

        helper.setText(R.id.item_follows_desc, desc.toString().trim());

        RoundTextView button = helper.getView(R.id.item_follows_button);
        // 1 and 2 draw the same outlined gray style and differ only in the label; 0 draws the
        // filled accent button with a darker pressed color. Any other value matches no case, so
        // nothing here changes the button's text or colors.
        switch (userInfo.isFollowing) {
            case 1:
                button.setText(R.string.button_focused);
                button.getDelegate().setStrokeWidth(1);
                button.getDelegate().setStrokeColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.colorGrayDark));
                button.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.colorGrayDark));
                // Background and pressed colors of 0 are transparent, so only the outline shows.
                button.getDelegate().setBackgroundColor(0);
                button.getDelegate().setBackgroundPressColor(0);
                break;
            case 2:
                // duplex
                button.setText(R.string.button_focused_duplex);
                button.getDelegate().setStrokeWidth(1);
                button.getDelegate().setStrokeColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.colorGrayDark));
                button.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.colorGrayDark));
                button.getDelegate().setBackgroundColor(0);
                button.getDelegate().setBackgroundPressColor(0);
                break;
            case 0:
                button.setText(R.string.button_focus);
                button.getDelegate().setStrokeWidth(0);
                button.getDelegate().setStrokeColor(0);
                button.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
                button.getDelegate().setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.colorAccent));
                button.getDelegate().setBackgroundPressColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.colorAccentDark));
                break;
        }

        helper.addOnClickListener(R.id.item_follows_button);
        // The button is visible on every row except the one whose id equals the signed-in user's
        // id.
        helper.setGone(R.id.item_follows_button, !(null != currentUser && currentUser.id == userInfo.id));
    }

}

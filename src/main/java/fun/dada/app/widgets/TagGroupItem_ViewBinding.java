/*
 * Binds the title and flow layout of TagGroupItem by id when constructed and clears them on
 * unbind; an instance can be unbound only once.
 */
package fun.dada.app.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.doumidou.core.sdk.tag.FlowTagLayout;

import fun.dada.app.R;

public class TagGroupItem_ViewBinding implements Unbinder {
    private TagGroupItem target;

    @UiThread
    public TagGroupItem_ViewBinding(TagGroupItem target, View source) {
        this.target = target;

        // Required lookups fail at once if the id is missing or the view has another type, rather
        // than leaving a null field.
        target.mTagGroupItemTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tag_group_item_title, "field 'mTagGroupItemTitle'", TextView.class);
        target.mTagGroupItemGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tag_group_item_group, "field 'mTagGroupItemGroup'", FlowTagLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagGroupItem target = this.target;
        // target is nulled before the fields, so a second unbind hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTagGroupItemTitle = null;
        target.mTagGroupItemGroup = null;
    }
}

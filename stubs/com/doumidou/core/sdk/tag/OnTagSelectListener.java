/* Stand-in for the app maker's SDK, tags: told the checked positions after a tap on a FlowTagLayout tag.
   The app's implementations override one of two names, so both are default methods and both are called. */
package com.doumidou.core.sdk.tag;

import java.util.List;

public interface OnTagSelectListener {

    default void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
    }

    default void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
    }
}

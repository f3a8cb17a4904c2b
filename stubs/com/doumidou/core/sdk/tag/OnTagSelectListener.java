/* Stand-in for the app maker's SDK, tags: told the checked positions after a tap on a FlowTagLayout tag. */
package com.doumidou.core.sdk.tag;

import java.util.List;

public interface OnTagSelectListener {

    void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList);
}

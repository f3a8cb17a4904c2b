/* Stand-in for the app maker's SDK, tags: an adapter that tells FlowTagLayout which tags start checked. */
package com.doumidou.core.sdk.tag;

public interface SelectableTagAdapter {

    boolean isSelected(int position);
}

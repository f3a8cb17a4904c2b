/* Stand-in for FlycoDialog (com.flyco.dialog): a dialog button was clicked. */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}

/*
 * A Dialog whose layout holds one message TextView. Every show goes through showMessage, which
 * sets the text and hides the view when the text is null or empty, so a plain show() never keeps
 * an earlier message.
 */
package fun.dada.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import fun.dada.app.R;

/**
 * A spinner with an optional message below it, shared by a screen's showLoading calls.
 */
public class LoadingDialog extends Dialog {

    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.layout_loading_dialog);
        setCanceledOnTouchOutside(false);
        message = findViewById(R.id.loading_dialog_message);
    }

    @Override
    public void show() {
        showMessage(null);
    }

    public void showMessage(String text) {
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        super.show();
    }
}

/*
 * Wraps a text input and a publish button inflated from one layout, with both fields wired by
 * ButterKnife. A tap on the publish button passes the current input text to the InputCallback, and
 * the text stays in the box. Bindings are dropped on detach and restored on the next attach, so
 * the setters do nothing while the view is detached.
 */
package fun.dada.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.flyco.roundview.RoundTextView;

import fun.dada.app.R;

public class EditBox extends FrameLayout {

    private View rootView;
    private Unbinder unbinder;

    @BindView(R.id.edit_box_input) AppCompatEditText mEditBoxInput;
    @BindView(R.id.edit_box_publish) RoundTextView mEditBoxPublish;

    public EditBox(Context context) {
        this(context, null);
    }

    public EditBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rootView = inflate(context, R.layout.layout_edit_box, this);
        // Binding here, and not only on attach, lets setText and setHintText work right after
        // construction, before the view is attached.
        unbinder = ButterKnife.bind(this, rootView);
    }

    /**
     * Bound in the constructor and again when attached after a detach; between the two the bound
     * fields are null, which is why the setters below check for null. The unbinder is cleared
     * because unbinding twice throws.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) unbinder = ButterKnife.bind(this, rootView);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinder.EMPTY is skipped and kept as is; because it is not null, the attach hook will
        // not rebind in that case.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Invoked through the debounced listener set in EditBox_ViewBinding; with no callback set the
     * tap does nothing.
     */
    @OnClick(R.id.edit_box_publish)
    public void onViewClicked() {
        if (inputCallback != null) {
            inputCallback.onSubmit(mEditBoxInput.getText().toString());
        }
    }

    public interface InputCallback {
        void onSubmit(String text);
    }

    private InputCallback inputCallback;

    public void setText(String text) {
        if (mEditBoxInput != null) mEditBoxInput.setText(text);
    }

    public void setHintText(String hint) {
        if (mEditBoxInput != null) mEditBoxInput.setHint(hint);
    }

    public void setOnEditBoxCallback(InputCallback callback) {
        inputCallback = callback;
    }

    /**
     * Asks KeyboardUtils to bring up the soft keyboard for the input field.
     */
    public void showKeyboard(){
        KeyboardUtils.showSoftInput(mEditBoxInput);
    }
}

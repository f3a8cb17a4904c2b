/*
 * A single-field edit screen: it shows a text box prefilled with OLD_CONTENT and, when confirm is
 * tapped, returns the text to the caller under the result extra modify_content_resp with
 * RESULT_OK. The three Autowired fields come from the launch Intent. oldContent also serves as the
 * working value: the text watcher overwrites it on every edit, so the confirm handler returns the
 * latest trimmed text.
 */
package fun.dada.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;

@Route(path = "/ui/modify_content")
public class ModifyContentActivity extends AActivity {

    @BindView(R.id.modify_content_edit)
    AppCompatEditText mModifyContentEdit;

    @Autowired(name = "OLD_CONTENT")
    public String oldContent;

    @Autowired(name = "TITLE")
    public String title;

    @Autowired(name = "IS_NUMBER_INPUT")
    public boolean isNumberInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_content;
    }

    @Override
    protected void initViews() {
        // A null or empty TITLE extra falls back to the title_modify_content string.
        String t = getString(R.string.title_modify_content);
        if (title != null && !TextUtils.isEmpty(title)) {
            t = title;
        }
        setTitle(t);
        titleBar.setRightTextButton(R.string.button_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sends oldContent as it stands at click time: the original value if the user
                // never typed, otherwise the last trimmed edit. For example, typing "  Bob "
                // returns "Bob".
                intent.putExtra("modify_content_resp", oldContent);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        titleBar.getTitleBarRightTextBtn().setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        mModifyContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, whitespace-only input is returned as an empty string.
                oldContent = s.toString().trim();
            }
        });

        // The watcher is attached before setText, so this initial fill also runs afterTextChanged
        // and replaces oldContent with its trimmed copy.
        if (oldContent != null && !TextUtils.isEmpty(oldContent)) {
            mModifyContentEdit.setText(oldContent);
        }
        if (isNumberInput) {
            // Sets the edit box's input type to TYPE_CLASS_NUMBER. The returned text is still a
            // String.
            mModifyContentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The keyboard request is posted to the main looper and runs 500 ms later rather than at
        // once.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mModifyContentEdit);
            }
        }, 500);

    }

    @Override
    protected void initData() {

    }
}

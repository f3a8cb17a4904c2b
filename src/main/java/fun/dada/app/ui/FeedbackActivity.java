/*
 * Lets the user send written feedback with an optional contact from a title bar submit button.
 * Empty content shows a tip and sends nothing, and a blank contact is sent as null. A loading view
 * shows from subscription until the result arrives: success shows a toast and closes the screen,
 * while failure shows the message and keeps the typed text. The keyboard opens on the content
 * field shortly after setup.
 */
package fun.dada.app.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.rx.RxHelper;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.api.observer.NetworkAwareObserver;

import retrofit2.Response;

@Route(path = "/ui/feedbacks")
public class FeedbackActivity extends AActivity {

    @BindView(R.id.feedback_content)
    EditText mFeedbacksContent;
    @BindView(R.id.feedback_contact)
    EditText mFeedbacksContact;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.label_setting_feedback);
        titleBar.setRightTextButton(R.string.button_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(FeedbackActivity.this);
                // Both inputs are trimmed, so content made only of spaces counts as empty and is
                // rejected below.
                String content = mFeedbacksContent.getText().toString().trim();
                String contact = mFeedbacksContact.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort(R.string.tips_content_null);
                    return;
                }

                // A blank contact is sent as null rather than as an empty string.
                ApiRepository.getInstance().submitFeedback(content, TextUtils.isEmpty(contact) ? null : contact)
                        .compose(RxHelper.applySchedulers())
                        .subscribe(new NetworkAwareObserver<Response<Void>>() {
                            @Override
                            public void onNext(Response<Void> response) {
                                onResponse(response);
                            }

                            public void onResponse(Response<Void> response) {
                                ToastUtils.showShort(R.string.tips_success);
                                hideLoading();
                                // The screen closes only on success; after a failure the user can
                                // edit the text and submit again.
                                finish();
                            }

                            @Override
                            protected void onFailure(String msg) {
                                ToastUtils.showShort(msg);
                                hideLoading();
                            }

                            @Override
                            protected void onStart() {
                                super.onStart();

                                showLoading(getString(R.string.tips_submit));
                            }
                        });
            }
        });

        // Posting to the main looper with a 500 ms delay opens the keyboard on the content field
        // half a second after setup instead of during it.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                KeyboardUtils.showSoftInput(mFeedbacksContent);
            }
        }, 500);
    }

    @Override
    protected void reload() {

    }
}

/* Stand-in for the app maker's SDK, TagsEditText: an EditText in which a word ended by a space, comma or
   new line becomes a tag (shown on a shaded background); Enter/Done also ends the word being typed. */
package com.doumidou.core.sdk.uikit.tagedit;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TagsEditText extends AppCompatEditText {

    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();
    }

    private static final int TAG_BACKGROUND = 0xFFDDE6F0;

    private final List<String> tags = new ArrayList<>();
    private TagsEditListener listener;
    private boolean rewriting;

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!rewriting) {
                    readTags(false);
                }
            }
        });
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                readTags(true);
                if (listener != null) {
                    listener.onEditingFinished();
                }
                return true;
            }
        });
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    /** Replaces the tags and drops any word being typed; the listener is not told. */
    public void setTags(String... tags) {
        this.tags.clear();
        for (String tag : tags) {
            this.tags.add(tag);
        }
        show("");
    }

    public List<String> getTags() {
        return new ArrayList<>(tags);
    }

    /** Reads the tags back from the text; with finish, the word being typed becomes a tag too. */
    private void readTags(boolean finish) {
        String text = String.valueOf(getText());
        List<String> found = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ' || c == ',' || c == '\n') {
                addWord(found, text.substring(start, i));
                start = i + 1;
            }
        }
        String typing = text.substring(start).trim();
        if (finish) {
            addWord(found, typing);
            typing = "";
        }
        if (found.equals(tags) && !finish) {
            return;
        }
        boolean changed = !found.equals(tags);
        tags.clear();
        tags.addAll(found);
        show(typing);
        if (changed && listener != null) {
            listener.onTagsChanged(getTags());
        }
    }

    private static void addWord(List<String> words, String word) {
        if (!word.trim().isEmpty()) {
            words.add(word.trim());
        }
    }

    /** Writes the tags, each shaded and followed by a space, then the word being typed. */
    private void show(String typing) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (String tag : tags) {
            int start = text.length();
            text.append(tag);
            text.setSpan(new BackgroundColorSpan(TAG_BACKGROUND), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(' ');
        }
        text.append(typing);
        rewriting = true;
        setText(text);
        setSelection(text.length());
        rewriting = false;
    }
}

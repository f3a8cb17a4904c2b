/* Stand-in for SimplifySpan before 2.2 (cn.iwgang.simplifyspan): the span behind a clickable unit; keeps the unit's
 * colour, draws no underline and passes clicks to the unit's listener. */
package cn.iwgang.simplifyspan.customspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;

public class CustomClickableSpan extends ClickableSpan {
    private final SpecialClickableUnit mSpecialClickableUnit;

    public CustomClickableSpan(SpecialClickableUnit specialClickableUnit) {
        mSpecialClickableUnit = specialClickableUnit;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (mSpecialClickableUnit.getOnClickListener() != null) {
            mSpecialClickableUnit.getOnClickListener().onClick((TextView) widget, this);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}

/* Stand-in for SimplifySpan before 2.2 (cn.iwgang.simplifyspan): builds styled text from plain pieces and special
 * units (colour, size in sp, click). */
package cn.iwgang.simplifyspan;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.unit.BaseSpecialUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

public class SimplifySpanBuild {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public SimplifySpanBuild append(BaseSpecialUnit specialUnit) {
        int start = mBuilder.length();
        mBuilder.append(specialUnit.getText());
        applyUnit(specialUnit, start, mBuilder.length());
        return this;
    }

    /** Appends text; each unit styles every place its own text occurs in it. */
    public SimplifySpanBuild appendNormalText(String text, BaseSpecialUnit... specialUnits) {
        int start = mBuilder.length();
        mBuilder.append(text);
        for (BaseSpecialUnit unit : specialUnits) {
            String unitText = unit.getText();
            if (unitText == null || unitText.isEmpty()) {
                continue;
            }
            for (int i = text.indexOf(unitText); i >= 0; i = text.indexOf(unitText, i + unitText.length())) {
                applyUnit(unit, start + i, start + i + unitText.length());
            }
        }
        return this;
    }

    private void applyUnit(BaseSpecialUnit unit, int start, int end) {
        if (!(unit instanceof SpecialTextUnit) || start == end) {
            return;
        }
        SpecialTextUnit textUnit = (SpecialTextUnit) unit;
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (textUnit.getSpecialClickableUnit() != null) {
            mBuilder.setSpan(new CustomClickableSpan(textUnit.getSpecialClickableUnit()), start, end, flags);
        }
        if (textUnit.getTextColor() != 0) {
            mBuilder.setSpan(new ForegroundColorSpan(textUnit.getTextColor()), start, end, flags);
        }
        if (textUnit.getTextSize() > 0) {
            mBuilder.setSpan(new AbsoluteSizeSpan(Math.round(textUnit.getTextSize()), true), start, end, flags);
        }
    }

    public SpannableStringBuilder build() {
        return mBuilder;
    }
}

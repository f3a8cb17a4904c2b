/* Stand-in for SimplifySpan before 2.2 (cn.iwgang.simplifyspan): text in a colour, optionally a size (sp) and a click. */
package cn.iwgang.simplifyspan.unit;

public class SpecialTextUnit extends BaseSpecialUnit {
    private final int textColor;
    private final float textSize;
    private SpecialClickableUnit specialClickableUnit;

    public SpecialTextUnit(String text, int textColor) {
        this(text, textColor, 0);
    }

    public SpecialTextUnit(String text, int textColor, float textSize) {
        super(text);
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public SpecialTextUnit setClickableUnit(SpecialClickableUnit specialClickableUnit) {
        this.specialClickableUnit = specialClickableUnit;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public SpecialClickableUnit getSpecialClickableUnit() {
        return specialClickableUnit;
    }
}

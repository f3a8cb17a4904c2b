/* Stand-in for SimplifySpan before 2.2 (cn.iwgang.simplifyspan): a piece of special text. */
package cn.iwgang.simplifyspan.unit;

public abstract class BaseSpecialUnit {
    protected String text;

    public BaseSpecialUnit(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

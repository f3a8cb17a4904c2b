/*
 * An immutable carrier posted on EventBus: a numeric code that tells events apart, plus an
 * optional payload that the one-argument constructor leaves null.
 */
package fun.dada.app.event;

/**
 * An app-wide event posted on the default EventBus: a code and an optional payload.
 */
public class EventCenter {

    private final int code;
    private final Object data;

    public EventCenter(int code) {
        this(code, null);
    }

    public EventCenter(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}

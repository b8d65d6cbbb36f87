package cn.com.zenvifen.common.model;

/**
 * An event posted on RxBusUtil: a type code and its content.
 */
public class Event {
    /**
     * Both fields are final and set only in the constructor.
     */
    private final int type;
    private final String content;

    public Event(int type, String content) {
        this.type = type;
        this.content = content;
    }
}

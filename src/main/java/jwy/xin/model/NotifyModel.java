package jwy.xin.model;

/**
 * Push message carried in an IM command message's action text.
 */
public class NotifyModel {

    private int type;
    private String title;
    private String content;
    /**
     * Picks the sound VideoUtils plays.
     */
    private int messageType;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getMessageType() {
        return messageType;
    }
}

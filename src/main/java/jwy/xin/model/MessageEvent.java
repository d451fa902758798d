package jwy.xin.model;

/**
 * EventBus event carrying one message text, e.g. "登录成功" or "付款成功".
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

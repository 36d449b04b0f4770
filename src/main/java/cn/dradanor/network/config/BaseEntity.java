package cn.dradanor.network.config;

/**
 * The dial server's reply: code 200 with data, or another code with a message.
 */
public class BaseEntity<T> {
    public static final int SUCCESS = 200;
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

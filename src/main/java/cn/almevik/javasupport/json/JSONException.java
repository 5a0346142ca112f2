/*
 * Checked exception for JSON work, made from either a message or an underlying Throwable.
 */
package cn.almevik.javasupport.json;

public class JSONException extends Exception {

    /**
     * Set only by the Throwable constructor, so getCause returns null for message-only exceptions.
     */
    private Throwable cause;

    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}

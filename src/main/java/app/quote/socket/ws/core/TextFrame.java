package app.quote.socket.ws.core;

/**
 * One text frame to send.
 */
public class TextFrame {

    public final String payload;

    public TextFrame(String payload) {
        this.payload = payload;
    }
}

package app.chat.model;

/**
 * One message of the conversation: the recognised text (textOrg) and its translation
 * (textTranslate), stored as a row of the Conversation table.
 */
public class ChatMessage {

    public enum Sender {
        SENT, RECEIVED
    }

    public String id;
    public String textOrg;
    public String textTranslate;
    public long textTime;
    public Sender sender;
    public boolean selected;

    public ChatMessage() {
    }

    public ChatMessage(String textTranslate, long textTime, Sender sender, String textOrg) {
        this.textTranslate = textTranslate;
        this.textTime = textTime;
        this.sender = sender;
        this.textOrg = textOrg;
    }
}

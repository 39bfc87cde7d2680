package app.model;

/**
 * One row of the History table; favorite is "1" for a starred row and "0" otherwise.
 */
public class HistoryItem {
    public String id;
    public String sourceLang;
    public String sourceText;
    public String targetLang;
    public String targetText;
    public String favorite;
}

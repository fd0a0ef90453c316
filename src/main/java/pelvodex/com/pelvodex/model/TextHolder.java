/*
 * Holds one string, set at construction and read through getText; there is no setter.
 */
package pelvodex.com.pelvodex.model;

public class TextHolder
{
    String text;

    public TextHolder() {
    }

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

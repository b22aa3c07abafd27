package io.fennemex.oversea.customer.util;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html tag handler for the reply markup on systems without compact Html mode: the named tag
 * stands as a block of its own, so its end starts a new line.
 */
public class ReplyHtmlTagHandler implements Html.TagHandler {
    private final String tag;

    public ReplyHtmlTagHandler(String tag) {
        this.tag = tag;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // A newline is added only on the closing tag, and never to empty text or text already
        // ending a line, so blank lines don't pile up.
        if (!opening && this.tag.equalsIgnoreCase(tag)
                && output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }
}

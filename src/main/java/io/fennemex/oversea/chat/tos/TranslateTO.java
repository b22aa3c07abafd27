/*
 * Stores the translated text of one message id in one language code, extending ChatLitePalSupport.
 * A nested TranslateTextResult holds a single result string.
 */
package io.fennemex.oversea.chat.tos;

import io.fennemex.oversea.chat.data.ChatLitePalSupport;

public class TranslateTO extends ChatLitePalSupport {
    private long msgId;
    private String languageCode;
    private String translateText;

    /**
     * The only constructor takes all three values; the setters can change each one later.
     */
    public TranslateTO(long msgId, String languageCode, String translateText) {
        this.msgId = msgId;
        this.languageCode = languageCode;
        this.translateText = translateText;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getTranslateText() {
        return translateText;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    /**
     * Holds just one result string with no message id or language code, so the caller pairs it
     * with a message when building a TranslateTO.
     */
    public static class TranslateTextResult {
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}

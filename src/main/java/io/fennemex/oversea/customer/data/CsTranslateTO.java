/*
 * Keeps one translation of a chat message into a target language. It is keyed by message id and
 * language code and extends CsLitePalSupport from the db package. A nested holder carries only the
 * translated text returned by a translate request.
 */
package io.fennemex.oversea.customer.data;

import io.fennemex.oversea.customer.db.CsLitePalSupport;

/**
 * 反馈消息的翻译结果
 */
public class CsTranslateTO extends CsLitePalSupport {
    private long msgId; // 会话消息的id
    private String languageCode; // 要翻译的目标语言的标识
    private String translateText; // 翻译后的结果

    /**
     * The only constructor takes all three values, so callers must supply the id, the target
     * language and the text together.
     */
    public CsTranslateTO(long msgId, String languageCode, String translateText) {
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
     * Holds just the result string. It is separate from the outer class so a translate reply can
     * be read without a message id or language.
     */
    public static class TranslateResultTO {
        private String result; // 翻译结果

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}

package io.fennemex.oversea.customer.data;

import io.fennemex.oversea.customer.db.CsLitePalSupport;

import java.util.List;

/**
 * A FAQ title kept in the local database for searching: id, title and its language.
 */
public class SimpleFaqTO extends CsLitePalSupport {
    private int faqId;
    private String name;
    /**
     * Only language has a setter, so rows can be tagged before they are stored.
     */
    private String language;

    public int getFaqId() {
        return faqId;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** Reply of player/getAllFaqTitle. */
    public static class SimpleFaqListTO {
        /**
         * Null when the reply holds no list.
         */
        private List<SimpleFaqTO> resultList;

        public List<SimpleFaqTO> getResultList() {
            return resultList;
        }
    }
}

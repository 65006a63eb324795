package com.alnedor.haohao.greendao.entity;

/**
 * One product search keyword (table SEARCH_PRODUCT_WORDS). The table has no key, so a word
 * searched twice is stored twice.
 */
public class SearchProductWords {

    private String keyWords;

    public SearchProductWords() {
    }

    public SearchProductWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}

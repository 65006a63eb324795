package com.alnedor.haohao.greendao.entity;

/**
 * One shop search keyword (table SEARCH_SHOP_WORDS). The table has no key, so a word searched
 * twice is stored twice.
 */
public class SearchShopWords {

    private String keyWords;

    public SearchShopWords() {
    }

    public SearchShopWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}

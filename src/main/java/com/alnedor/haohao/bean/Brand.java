package com.alnedor.haohao.bean;

/**
 * A brand in the letter-sorted brand list: its name and the pinyin the list is sorted by.
 */
public class Brand {

    private String pinyin;
    private String name;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Plain bean with two boxed Integer fields, both null until set. Its getters and setters just read
 * and write the fields, with no checks or defaults.
 */
package com.alralin.mvvm.model.request;

/**
 * Java bean: callers use both {@code req.setPageNum(n)} and {@code req.pageNum = n}.
 */
public class HoneyLogReq {
    private Integer currencyCategory;
    private Integer pageNum;

    public Integer getCurrencyCategory() {
        return currencyCategory;
    }

    public void setCurrencyCategory(Integer currencyCategory) {
        this.currencyCategory = currencyCategory;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }
}

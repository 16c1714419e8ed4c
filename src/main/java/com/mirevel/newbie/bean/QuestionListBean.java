/*
 * Plain holder shaped like a list response: pagination describes which slice of all questions this
 * is, and list holds its rows. Every field stays null or 0 until its setter runs, so a response
 * without list leaves getList() null.
 */
package com.mirevel.newbie.bean;

import java.util.List;

/**
 * One page of questions, as api/list/get and api/list/search return it.
 */
public class QuestionListBean {

    private PaginationBean pagination;
    private List<ListBean> list;

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * With total and page_size, current tells whether more pages follow. For total 45 and
     * page_size 20, page 2 covers rows 21 to 40, and 2*20=40 < 45 means page 3 exists with 5 rows.
     */
    public static class PaginationBean {
        /**
         * All questions, over every page.
         */
        private int total;
        /**
         * Rows per page: 45 questions at 20 a page make 3 pages.
         */
        private int page_size;
        /**
         * The page this is, 1-based.
         */
        private int current;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }
    }

    /**
     * One row: a title to show and the route its tap opens.
     */
    public static class ListBean {
        private String title;
        /**
         * Where a tap on the row goes, e.g. the question's flow.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

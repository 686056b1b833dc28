package com.alreto.www.zhihuijiaoyu.entity;

/**
 * One item of a home-page section.
 */
public class ClassifyItemBean {
    public String id;
    public String title;
    public String name;
    /**
     * photo and photourl are separate fields, both kept as sent.
     */
    public String photo;
    public String photourl;
    public String schoolname;
    public String time;
}

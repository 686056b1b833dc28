package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 首页精选栏目: name is the section code, note its title, content its items.
 */
public class ClassifyChoiceBean {
    /**
     * A code, so match sections on name, not on note.
     */
    public String name;
    public String note;
    public List<ClassifyItemBean> content;
}

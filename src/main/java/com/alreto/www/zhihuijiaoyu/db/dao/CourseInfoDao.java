/*
 * Declares the course-info table operations: insert, single-column updates by id, deletes, lookups
 * by numeric or string id, a full edit and closing the database.
 */
package com.alreto.www.zhihuijiaoyu.db.dao;

import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;

import java.util.ArrayList;

/**
 * 课件信息表dao
 *
 */
public interface CourseInfoDao {

    /**
     * DbManager reads the result as 0 for an existing course, as the new row id when positive, and
     * as a failure otherwise.
     */
    long insert(Courseware info);

    int update(Courseware info);

    //修改课件状态
    int update(int id, int state);
    int updated(String ducumentId, int state);

    int updateProgress(int id, int progress);

    int updatePrice(int id,int state);

    int updateImgProgress(int cid, int imgProgress);
    int updateImgState(int cid, int imgState);

    int updateAll(int id);

    int delete(int cid);

    int delete(Courseware course);

    Courseware queryOne(int cid);
    Courseware queryOneid(String id);

    ArrayList<Courseware> queryAll();

    /**
     * 编辑课件
     */
    int updateCourseware(Courseware courseware);

    /**
     * 关闭数据库
     */
    public void closeDB();
}

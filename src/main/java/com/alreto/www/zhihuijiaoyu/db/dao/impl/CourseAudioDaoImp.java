/*
 * Reads and writes rows of the course_audio table, each linked by sid to one courseware step and
 * holding path, url, size, duration, state, progress and x, y. Every method except closeDB is
 * synchronized on the instance and uses the SQLiteDatabase passed to the constructor. Writes go
 * through ContentValues. Reads build raw SQL by concatenating int values and map each row back
 * into a CoursewarePageVoice.
 */
package com.alreto.www.zhihuijiaoyu.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alreto.www.zhihuijiaoyu.db.dao.CourseAudioDao;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;

import java.util.ArrayList;

/**
 * 课件音频表dao
 *
 */
public class CourseAudioDaoImp implements CourseAudioDao {

    /**
     * Supplied by whoever builds this DAO; closeDB closes it for every other holder of the same
     * SQLiteDatabase object.
     */
    private SQLiteDatabase db;

    public CourseAudioDaoImp(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 新增一条课件音频表记录
     */
    @Override
    public synchronized long insert(CoursewarePageVoice info) {
        ContentValues cv = new ContentValues();
        cv.put("sid", info.sid);
        cv.put("path", info.filePath);
        cv.put("url", info.url);
        cv.put("size", info.size);
        cv.put("duration", info.duration);
        cv.put("state", info.state);
        cv.put("x", String.valueOf(info.x));
        cv.put("y", String.valueOf(info.y));
        return db.insert("course_audio", null, cv);
    }

    @Override
    public synchronized int update(CoursewarePageVoice info) {
        ContentValues cv = new ContentValues();
        cv.put("progress", info.progress);
        cv.put("state", info.state);
        cv.put("url", info.url);
        cv.put("path", info.filePath);
        return db.update("course_audio", cv, "id = ?", new String[]{info.id + ""});
    }

    @Override
    public synchronized int update(int id, int state) {
        ContentValues cv = new ContentValues();
        cv.put("state", state);
        return db.update("course_audio", cv, "id = ?", new String[]{id + ""});
    }

    @Override
    public synchronized int updateProgress(int id, int progress) {
        ContentValues cv = new ContentValues();
        cv.put("progress", progress);
        return db.update("course_audio", cv, "id = ?", new String[]{id + ""});
    }


    @Override
    public synchronized int delete(CoursewarePageVoice info) {
        return db.delete("course_audio", "id = ?", new String[]{info.id + ""});
    }

    @Override
    public synchronized int delete(int id) {
        return db.delete("course_audio", "id = ?", new String[]{id + ""});
    }

    @Override
    public synchronized int deleteBySid(int sid) {
        return db.delete("course_audio", "sid = ?", new String[]{sid + ""});
    }

    @Override
    public synchronized ArrayList<CoursewarePageVoice> queryOne(int id) {
        ArrayList<CoursewarePageVoice> infos = new ArrayList<CoursewarePageVoice>();
        Cursor cursor = db.rawQuery("select * from course_audio where id= " + id + " limit 0,1", null);
        while (cursor.moveToNext()) {
            CoursewarePageVoice info = new CoursewarePageVoice();
            info.id = cursor.getInt(cursor.getColumnIndex("id"));
            info.sid = cursor.getInt(cursor.getColumnIndex("sid"));
            info.filePath = cursor.getString(cursor.getColumnIndex("path"));
            info.duration = cursor.getInt(cursor.getColumnIndex("duration"));
            info.progress = cursor.getInt(cursor.getColumnIndex("progress"));
            info.size = cursor.getInt(cursor.getColumnIndex("size"));
            info.x = cursor.getFloat(cursor.getColumnIndex("x"));
            info.y = cursor.getFloat(cursor.getColumnIndex("y"));
            info.state = cursor.getInt(cursor.getColumnIndex("state"));
            info.url = cursor.getString(cursor.getColumnIndex("url"));
            infos.add(info);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();//释放游标资源
        }
        return infos;
    }

    @Override
    public synchronized ArrayList<CoursewarePageVoice> queryAll(int sid) {
        ArrayList<CoursewarePageVoice> infos = new ArrayList<CoursewarePageVoice>();
        Cursor cursor = db.rawQuery("select * from course_audio where sid = " + sid, null);
        while (cursor.moveToNext()) {
            CoursewarePageVoice info = new CoursewarePageVoice();
            info.id = cursor.getInt(cursor.getColumnIndex("id"));
            info.sid = cursor.getInt(cursor.getColumnIndex("sid"));
            info.filePath = cursor.getString(cursor.getColumnIndex("path"));
            info.duration = cursor.getInt(cursor.getColumnIndex("duration"));
            info.progress = cursor.getInt(cursor.getColumnIndex("progress"));
            info.size = cursor.getInt(cursor.getColumnIndex("size"));
            info.x = cursor.getFloat(cursor.getColumnIndex("x"));
            info.y = cursor.getFloat(cursor.getColumnIndex("y"));
            info.state = cursor.getInt(cursor.getColumnIndex("state"));
            info.url = cursor.getString(cursor.getColumnIndex("url"));
            infos.add(info);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();//释放游标资源
        }
        return infos;
    }

    @Override
    public void closeDB() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

}

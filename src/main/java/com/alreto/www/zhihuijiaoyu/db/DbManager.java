/*
 * Keeps a courseware's row, its steps and each step's audio and video rows in step with each other
 * through the four course DAOs. The DAOs sit in static fields that a static block fills.
 * reCreateDb clears them, and the getters rebuild them on the next call. updateCourseware writes
 * the course row first, then its steps, then each step's media under the new step id. Deletion
 * runs the other way, removing media by step id before the steps. The loaders attach audio to each
 * step but never query the video table.
 */
package com.alreto.www.zhihuijiaoyu.db;

import android.text.TextUtils;
import android.util.Log;

import com.alreto.www.zhihuijiaoyu.db.dao.CourseAudioDao;
import com.alreto.www.zhihuijiaoyu.db.dao.CourseInfoDao;
import com.alreto.www.zhihuijiaoyu.db.dao.CourseStepDao;
import com.alreto.www.zhihuijiaoyu.db.dao.CourseVideoDao;
import com.alreto.www.zhihuijiaoyu.db.dao.impl.CourseAudioDaoImp;
import com.alreto.www.zhihuijiaoyu.db.dao.impl.CourseInfoDaoImp;
import com.alreto.www.zhihuijiaoyu.db.dao.impl.CourseStepDaoImp;
import com.alreto.www.zhihuijiaoyu.db.dao.impl.CourseVideoDaoImp;
import com.alreto.www.zhihuijiaoyu.module.courseware.ImageInfo;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVideo;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;
import com.alreto.www.zhihuijiaoyu.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class DbManager {

    /**
     * A DAO field becomes null after reCreateDb and the getters rebuild it on the next call, which
     * is why the methods below never read the fields directly.
     */
    private static CourseInfoDao courseInfoDao;

    private static CourseStepDao courseStepDao;

    private static CourseAudioDao courseAudioDao;

    private static CourseVideoDao courseVideoDao;

    static {
        // The course-info DAO is first built on getSQLiteDatabase() while the others use
        // getWritableDatabase(); after reCreateDb its getter rebuilds it on getWritableDatabase()
        // like the rest.
        courseInfoDao = new CourseInfoDaoImp(CacheDBHelper.getHelper().getSQLiteDatabase());
        courseStepDao = new CourseStepDaoImp(CacheDBHelper.getHelper().getWritableDatabase());
        courseAudioDao = new CourseAudioDaoImp(CacheDBHelper.getHelper().getWritableDatabase());
        courseVideoDao = new CourseVideoDaoImp(CacheDBHelper.getHelper().getWritableDatabase());
    }

    public static CourseInfoDao getCourseInfoDao() {
        if (courseInfoDao == null)
            courseInfoDao = new CourseInfoDaoImp(CacheDBHelper.getHelper().getWritableDatabase());
        return courseInfoDao;
    }

    public static CourseStepDao getCourseStepDao() {
        if (courseStepDao == null)
            courseStepDao = new CourseStepDaoImp(CacheDBHelper.getHelper().getWritableDatabase());
        return courseStepDao;
    }

    public static CourseAudioDao getCourseAudioDao() {
        if (courseAudioDao == null)
            courseAudioDao = new CourseAudioDaoImp(CacheDBHelper.getHelper().getWritableDatabase());
        return courseAudioDao;
    }

    public static CourseVideoDao getCourseVideoDao() {
        if (courseVideoDao == null)
            courseVideoDao = new CourseVideoDaoImp(CacheDBHelper.getHelper().getWritableDatabase());
        return courseVideoDao;
    }

    /**
     * The helper recreates the database first, then the fields are cleared so the next getter call
     * wraps the new database instead of the old one.
     */
    public static void reCreateDb() {
        CacheDBHelper.getHelper().reCreateDb();
        courseInfoDao = null;
        courseStepDao = null;
        courseAudioDao = null;
        courseVideoDao = null;

    }

    /**
     * 修改课件所有信息
     * 先删除所有step和step下的audio与video 在插入step和step下的audio与video
     *
     * @param courseware
     * @return 成功后的courseware的id, 不允许编辑返回-2, 异常返回-1
     */
    public static int updateCourseware(Courseware courseware) {
        // Folder that receives compressed step and video-cover images, each named crop-<current
        // millis>.jpeg.
        String rootPath = courseware.getImageSavePath();
        int cid = -1;
        // Snapshot of the stored course with its steps and audio, read before anything changes; it
        // is null for a course not yet in the table and picks the restore path in the catch block.
        Courseware coursewareTemp = getCourseware(courseware.id);
        try {
            if (!TextUtils.isEmpty(courseware.cover)) {
                if (!courseware.cover.startsWith("http://")) {
                    // 处理cover的宽高问题
                    ImageInfo whCover = ImageUtils.getWH(courseware.cover);
                    courseware.width = whCover.width;
                    courseware.height = whCover.height;
                } else {
                    courseware.img_state = 4;
                }
            }
            // The insert result picks the path: 0 is treated as an already stored course to edit,
            // a positive value is the new row id, and anything else skips the step writing and is
            // returned as is, e.g. -1.
            cid = (int) getCourseInfoDao().insert(courseware);
            Log.i("devuser", "cid" + cid);
            // The -2 return happens before any write, so a course whose state is not 0 is left
            // untouched.
            if (cid == 0) {
                //更新courseware
                if (courseware.state != 0) {
                    //状态不为0时不允许编辑
                    return -2;
                }
                //更新courseware数据
                getCourseInfoDao().updateCourseware(courseware);
                //查询所有step
                List<CoursewarePage> steps = getCourseStepDao().queryAll(courseware.id);
                // Media rows are deleted per old step id before deleteByCid removes the steps,
                // because those ids are read from the step rows that are about to go.
                for (CoursewarePage coursewarePage : steps) {
                    //删除所有audio video
                    getCourseAudioDao().deleteBySid(coursewarePage.id);
                    getCourseVideoDao().deleteBySid(coursewarePage.id);
                }
                //删除所有step
                getCourseStepDao().deleteByCid(courseware.id);
                // cid takes the caller's id so the loop below reattaches the fresh steps to the
                // same course.
                cid = courseware.id;
            }
            if (cid > 0) {
                //插入新的step audio video 保存到数据库
                courseware.id = cid;
                if (courseware.steps != null) {
                    // Steps are renumbered from list order, so a list of three gets step values 1,
                    // 2 and 3 whatever they carried before.
                    for (int i = 0; i < courseware.steps.size(); i++) {
                        CoursewarePage step = courseware.steps.get(i);
                        step.cid = cid;
                        if (!TextUtils.isEmpty(step.path)) {
                            // Paths starting with drawable are kept and not measured. Other images
                            // outside the save folder are compressed into it, and images already
                            // inside it are only measured. An empty path gives the step state 4.
                            if (!step.path.startsWith("drawable")) {
                                //处理图片压缩问题
                                if (!step.path.contains(courseware.getImageSavePath())) {
                                    step.path = ImageUtils.compressImage(step.path, rootPath + String.format("crop-%s.jpeg", System.currentTimeMillis()));
                                }
                                // 处理宽高问题
                                ImageInfo whPath = ImageUtils.getWH(step.path);
                                step.width = whPath.width;
                                step.height = whPath.height;
                            }
                        } else {
                            step.state = 4;
                        }
                        step.step = i + 1;
                        // The new step row id is written back to the step and becomes sid for that
                        // step's audio and videos.
                        int sid = (int) getCourseStepDao().insert(step);
                        step.id = sid;
                        if (step.audio != null) {
                            for (CoursewarePageVoice audio : step.audio) {
                                audio.sid = sid;
                                // Audio without a local file gets state 4, and the inserted row id
                                // is stored back on the object.
                                if (TextUtils.isEmpty(audio.filePath)) {
                                    audio.state = 4;
                                }
                                audio.id = (int) getCourseAudioDao().insert(audio);
                            }
                        }
                        if (step.videos != null) {
                            for (CoursewarePageVideo video : step.videos) {
                                video.sid = sid;
                                // Video covers follow the step-image rule: compress when outside
                                // the save folder, then measure. A missing cover sets img_state 4,
                                // and a missing video file sets state 4.
                                if (!TextUtils.isEmpty(video.cover_path)) {
                                    if (!video.cover_path.contains(courseware.getImageSavePath())) {
                                        // 处理视频缩略图压缩问题
                                        video.cover_path = ImageUtils.compressImage(video.cover_path, rootPath + String.format("crop-%s.jpeg", System.currentTimeMillis()));
                                    }
                                    // 处理视频图片宽高问题
                                    ImageInfo whVideo = ImageUtils.getWH(video.cover_path);
                                    video.width = whVideo.width;
                                    video.height = whVideo.height;
                                } else {
                                    video.img_state = 4;
                                }
                                if (TextUtils.isEmpty(video.filePath)) {
                                    video.state = 4;
                                }
                                // Unlike audio, the inserted video's row id is not copied back to
                                // the object.
                                getCourseVideoDao().insert(video);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure an edited courseware is rewritten from the copy read before any change,
            // with its steps and their audio (the copy holds no videos); a new one is deleted
            // completely. Both paths return -1.
            if (coursewareTemp != null) {
                // The restore runs outside any try, so an exception here leaves the method instead
                // of reaching the return of -1.
                List<CoursewarePage> steps = getCourseStepDao().queryAll(coursewareTemp.id);
                for (CoursewarePage coursewarePage : steps) {
                    //删除所有audio video
                    getCourseAudioDao().deleteBySid(coursewarePage.id);
                    getCourseVideoDao().deleteBySid(coursewarePage.id);
                }
                //删除所有step
                getCourseStepDao().deleteByCid(coursewareTemp.id);
                //更新courseware数据
                getCourseInfoDao().updateCourseware(coursewareTemp);
                // Each restored audio row is linked to the sid returned by re-inserting its step.
                for (CoursewarePage step : coursewareTemp.steps) {
                    step.cid = coursewareTemp.id;
                    int sid = (int) getCourseStepDao().insert(step);
                    for (CoursewarePageVoice audio : step.audio) {
                        audio.sid = sid;
                        getCourseAudioDao().insert(audio);
                    }
                }
            } else {
                // For a new course, courseware.id was set to the inserted cid before the step
                // loop, so this removes the freshly written rows; if the failure came before that
                // assignment, the id the caller passed is used.
                deleteCourseware(courseware);
            }
            return -1;
        }


        return cid;
    }

    /**
     * Removes media by step, then the steps, then the course row. Any exception is swallowed and
     * gives false, and rows already deleted stay gone; true means every call finished without
     * throwing.
     */
    public static boolean deleteCourseware(Courseware course) {
        boolean res = false;
        try {
            //查询所有step
            List<CoursewarePage> steps = getCourseStepDao().queryAll(course.id);
            for (CoursewarePage coursewarePage : steps) {
                //删除所有audio video
                getCourseAudioDao().deleteBySid(coursewarePage.id);
                getCourseVideoDao().deleteBySid(coursewarePage.id);
            }
            //删除所有step
            getCourseStepDao().deleteByCid(course.id);
            getCourseInfoDao().delete(course.id);
            res = true;
        } catch (Exception e) {

        }
        return res;
    }


    /**
     * 查询整个课件(包括课件下的课件图片、音频)
     *
     * @param cid
     */
    public static Courseware getCourseware(int cid) {
        // Returns null when no row has this id; otherwise it attaches the steps and runs one audio
        // query per step.
        Courseware courseware = getCourseInfoDao().queryOne(cid);
        if (courseware == null) {
            return null;
        }
        ArrayList<CoursewarePage> coursewarePages = getCourseStepDao().queryAll(courseware.id);
        for (CoursewarePage page : coursewarePages) {
            page.audio = getCourseAudioDao().queryAll(page.id);
        }
        courseware.steps = coursewarePages;
        return courseware;
    }
    public static Courseware getCoursewareid(String id) {
        // Loads like getCourseware(int) but finds the row through queryOneid with a string id; the
        // steps are still fetched by the numeric row id.
        Courseware courseware = getCourseInfoDao().queryOneid(id);
        if (courseware == null) {
            return null;
        }
        ArrayList<CoursewarePage> coursewarePages = getCourseStepDao().queryAll(courseware.id);
        for (CoursewarePage page : coursewarePages) {
            page.audio = getCourseAudioDao().queryAll(page.id);
        }
        courseware.steps = coursewarePages;
        return courseware;
    }

    /**
     * 查询所有课件信息(包括课件下的课件图片、音频)
     */
    public static List<Courseware> getCourseware() {
        // A null list from queryAll is passed back as null; otherwise every course gets its steps
        // and audio, at the cost of one step query per course and one audio query per step.
        List<Courseware> cwList = getCourseInfoDao().queryAll();
        if (cwList == null) {
            return null;
        }
        for (Courseware courseware : cwList) {
            // Steps are fetched by the row id, as in the single-course loaders.
            ArrayList<CoursewarePage> coursewarePages = getCourseStepDao().queryAll(courseware.id);
            for (CoursewarePage page : coursewarePages) {
                page.audio = getCourseAudioDao().queryAll(page.id);
            }
            courseware.steps = coursewarePages;
        }

        return cwList;
    }

}

/*
 * Appends the logged-in user's school id directly to AppInterface.H5; the 1203 answer must already
 * be stored in MyApp when the screen opens.
 */
package com.alreto.www.zhihuijiaoyu.module;

import com.alreto.www.zhihuijiaoyu.api.AppInterface;

/**
 * 学校官网: the school's page under AppInterface.H5.
 */
public class OfficialWebActivity extends WebActivity {
    @Override
    protected String getUrl() {
        return AppInterface.H5 + MyApp.getEntity1203().getData().getSchool().getId();
    }
}

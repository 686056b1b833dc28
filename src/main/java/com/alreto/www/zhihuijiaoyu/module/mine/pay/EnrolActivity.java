package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.module.WebActivity;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;

/**
 * 报名: the enrolment page, signed in with the user's token.
 */
public class EnrolActivity extends WebActivity {
    @Override
    protected String getUrl() {
        // The token is appended straight to the end of AppInterface.BMH5.
        return AppInterface.BMH5 + TokenUtils.getToken(this);
    }
}

package com.calravo.consultant.webview.activity.model;

import com.calravo.consultant.business.mvp.BasePresenter;
import com.calravo.consultant.domain.base.BlankResponse;

/**
 * Its getUrl returns null, so no request URL is ever defined for this model.
 */
public class WebViewModel extends BasePresenter<Object,BlankResponse>{


    @Override
    public String getUrl() {
        return null;
    }

    public WebViewModel () {

    }


}

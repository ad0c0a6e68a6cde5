package com.calravo.consultant.webview.activity.model;

import com.calravo.consultant.business.mvp.BasePresenter;
import com.calravo.consultant.business.mvp.BusinessContracts;
import com.calravo.consultant.domain.base.BlankResponse;

/**
 * Its getBaseUrl returns null, so no request URL is ever defined for this model.
 */
public class WebViewModel extends BasePresenter<BusinessContracts.ResultCallback<BlankResponse>,BlankResponse>{


    @Override
    public String getBaseUrl() {
        return null;
    }

    public WebViewModel () {

    }


}

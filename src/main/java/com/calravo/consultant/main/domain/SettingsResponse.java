/*
 * Response whose payload is SettingsData; hasData is true whenever that payload is non-null.
 */
package com.calravo.consultant.main.domain;

import com.calravo.consultant.domain.base.BaseResponse;

public class SettingsResponse extends BaseResponse<SettingsData> {

    private static final long serialVersionUID = 676608914019654106L;

    public boolean hasData() {
        return (getData() != null);
    }
}

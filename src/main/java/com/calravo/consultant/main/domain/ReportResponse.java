/*
 * Wraps a ReportData payload in the shared response shape; hasData is true whenever that payload
 * is non-null.
 */
package com.calravo.consultant.main.domain;

import com.calravo.consultant.domain.base.BaseResponse;

import java.io.Serializable;

public class ReportResponse extends BaseResponse<ReportData> implements Serializable{
    private static final long serialVersionUID = -6355657419406170390L;

    public ReportResponse() {
    }

    public boolean hasData() {
        return getData() != null;
    }
}

/*
 * Wraps a FundData payload in the shared response shape; hasData is true whenever that payload is
 * non-null.
 */
package com.calravo.consultant.main.domain;

import com.calravo.consultant.domain.base.BaseResponse;

import java.io.Serializable;

public class FundResponse extends BaseResponse<FundData> implements Serializable{
    private static final long serialVersionUID = 1463994028810305759L;

    public FundResponse() {
    }

    public boolean hasData() {
        return getData() != null;
    }
}

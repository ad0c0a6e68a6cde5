/*
 * Wraps an AnnounceData payload in the shared response shape; hasData is true whenever that
 * payload is non-null.
 */
package com.calravo.consultant.main.domain;

import com.calravo.consultant.domain.base.BaseResponse;

import java.io.Serializable;

public class AnnounceResponse extends BaseResponse<AnnounceData> implements Serializable{
    private static final long serialVersionUID = -2547291299104579627L;

    public AnnounceResponse() {
    }

    public boolean hasData() {
        return getData() != null;
    }
}

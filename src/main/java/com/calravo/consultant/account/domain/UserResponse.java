/*
 * Server response wrapper whose payload is UserData; hasData() reports whether that payload is
 * non-null.
 */
package com.calravo.consultant.account.domain;

import com.calravo.consultant.domain.base.BaseResponse;

/**
 * Description: 用户信息
 *
 */

public class UserResponse extends BaseResponse<UserData> {

    private static final long serialVersionUID = 7167721998653487645L;

    public boolean hasData() {
        return getData() != null;
    }
}

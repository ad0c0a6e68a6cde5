/*
 * Response envelope whose data is a PermissionData holding a single boolean that reports whether
 * the permission is granted.
 */
package com.calravo.consultant.domain;

import com.calravo.consultant.domain.base.BaseData;
import com.calravo.consultant.domain.base.BaseResponse;

/**
 * 权限查询结果 (user/authorize)
 */
public class PermissionResponse extends BaseResponse<PermissionResponse.PermissionData> {
    private static final long serialVersionUID = -1209384755512093867L;

    /**
     * status: true 有权限; level_info 等级费状态
     */
    public static class PermissionData extends BaseData {
        private static final long serialVersionUID = 4190563312981553205L;

        /**
         * Defaults to false, so a missing status reads as no permission.
         */
        private boolean status;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}

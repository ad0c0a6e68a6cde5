/*
 * Holds a single integer H5 version; a payload without it leaves the value 0.
 */
package com.calravo.consultant.domain;

import java.io.Serializable;

/**
 * H5版本信息 (version/h5_version.json)
 */
public class ClearCacheData implements Serializable {
    private static final long serialVersionUID = 2205813938455623190L;

    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

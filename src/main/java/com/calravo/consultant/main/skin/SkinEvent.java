/*
 * Carries one flag telling receivers whether new tab info configs have arrived; the only
 * constructor sets it, and the setter can change it later.
 */
package com.calravo.consultant.main.skin;

import java.io.Serializable;

public class SkinEvent implements Serializable {

    private static final long serialVersionUID = -1652159293812104652L;

    private boolean isNewTabInfoConfigs = false;

    public SkinEvent(boolean isNewTabInfoConfigs) {
        this.isNewTabInfoConfigs = isNewTabInfoConfigs;
    }

    public boolean isNewTabInfoConfigs() {
        return isNewTabInfoConfigs;
    }

    public void setNewTabInfoConfigs(boolean isNewTabInfoConfigs) {
        this.isNewTabInfoConfigs = isNewTabInfoConfigs;
    }
}

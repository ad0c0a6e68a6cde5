/*
 * Base class for response data that carries an optional LevelInfo and reports no paging:
 * hasNextPage returns false and getNext_query returns null unless a subclass overrides them.
 */
package com.calravo.consultant.domain.base;

import com.calravo.consultant.domain.LevelInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * 接口Data 基类
 *
 */

public class BaseData implements Pageable, Serializable{

	private static final long serialVersionUID = 7284745062625128530L;


    /**
     * Stays null until it is set, and toString then prints it as null.
     */
    private LevelInfo level_info;

    @Override
    public boolean hasNextPage() {
        return false;
    }

    @Override
    public Map<String, String> getNext_query() {
        return null;
    }

    public LevelInfo getLevel_info() {
        return level_info;
    }

    public void setLevel_info(LevelInfo level_info) {
        this.level_info = level_info;
    }

    @Override
    public String toString() {
        return "BaseData{" +
                "level_info=" + level_info +
                '}';
    }
}

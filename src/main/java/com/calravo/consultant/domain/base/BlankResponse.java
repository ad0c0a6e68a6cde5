/*
 * A BaseResponse typed to BlankData, with hasData fixed to false because that payload has no
 * fields.
 */
package com.calravo.consultant.domain.base;

import java.io.Serializable;

/**
 * 无数据的Response
 * 
 */
public class BlankResponse extends BaseResponse<BlankData> implements
		Serializable {

	private static final long serialVersionUID = -2573103351436739872L;

	public boolean hasData() {
		return false;
	}
}

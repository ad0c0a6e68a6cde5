/*
 * Empty data payload for responses without content; it reports no next page and a null next-page
 * query.
 */
package com.calravo.consultant.domain.base;

import java.io.Serializable;
import java.util.Map;

/**
 * 无数据Response的data
 *
 */
public class BlankData implements Pageable, Serializable {

	private static final long serialVersionUID = 6486613962924778896L;

	@Override
	public boolean hasNextPage() {
		return false;
	}

	@Override
	public Map<String, String> getNext_query() {
		return null;
	}

}

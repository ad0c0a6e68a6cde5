package com.calravo.consultant.domain.base;

import java.util.Map;

/**
 * Implemented by payloads that can report paging state for list requests.
 */
public interface Pageable {

	/**
	 * 返回列表是否还有下一页数据可以获取
	 * 
	 * @return
	 */
	public boolean hasNextPage();

	/**
	 * 获取下一页URL 路径
	 * 
	 * @return
	 */
	public Map<String, String> getNext_query();

}

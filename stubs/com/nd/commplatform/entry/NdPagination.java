// Stand-in for the 91 platform SDK (not rebuilt): which page of a list to ask for, from 1.
package com.nd.commplatform.entry;

public class NdPagination {
	public int pageIndex;
	public int pageSize;

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}

// Stand-in for the 91 platform SDK (not rebuilt): one page of a list.
package com.nd.commplatform.entry;

import java.util.ArrayList;

public class NdPageList<T> extends ArrayList<T> {
}

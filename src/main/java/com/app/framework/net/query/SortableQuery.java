/*
 * Names PageSource under this package; it adds no members.
 */
package com.app.framework.net.query;

import com.app.framework.net.interfaces.PageSource;

public interface SortableQuery extends PageSource {
}

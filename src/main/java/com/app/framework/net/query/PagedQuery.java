/*
 * A query that can be told which result offset to start from.
 */
package com.app.framework.net.query;

public interface PagedQuery {
    void setOffset(int offset);
}

/*
 * The HTTP verbs a Request can use. Request defaults to GET.
 */
package com.app.framework.net;

public enum HttpMethod {
  POST,

  GET,

  HEAD,

  DELETE,

  PUT
}

/*
 * How a request's listener is classed. setListener picks the kind from the listener's type.
 */
package com.app.framework.net;

public enum ListenerKind {
  DEFAULT,

  PROGRESS,

  MANAGED
}

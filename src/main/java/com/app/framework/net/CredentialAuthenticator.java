/*
 * Supplies one request's username and password to the JVM-wide authenticator that
 * Request.applyCredentials installs, reading both fields each time credentials are asked for.
 */
package com.app.framework.net;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

final class CredentialAuthenticator extends Authenticator {
  final Request request;

  CredentialAuthenticator(Request req) {
    this.request = req;
  }

  @Override
  protected final PasswordAuthentication getPasswordAuthentication() {
    return new PasswordAuthentication(request.username, request.password.toCharArray());
  }
}

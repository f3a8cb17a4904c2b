/* Stand-in for the maker SDK's sign-in/share error (com.doumidou.core.social). */
package com.doumidou.core.social.core.exception;

public class SocialError {

    private final Throwable error;

    public SocialError(String message) {
        error = new Exception(message);
    }

    public Throwable getError() {
        return error;
    }

    @Override
    public String toString() {
        return error.getMessage();
    }
}

// Stand-in for xUtils' HTTP exception.
package com.lidroid.xutils.exception;

/**
 * Has no exception code, unlike xUtils.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}

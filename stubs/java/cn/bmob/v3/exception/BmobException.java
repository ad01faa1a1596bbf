/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), which no registry serves: the error that a request
 * answers with.
 */
package cn.bmob.v3.exception;

public class BmobException extends Exception {

    public BmobException(String message) {
        super(message);
    }
}

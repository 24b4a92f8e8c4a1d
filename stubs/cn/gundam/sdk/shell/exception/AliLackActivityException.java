/*
 * Stand-in for the UC game SDK's exception (the SDK is not rebuilt): a call was made without an
 * activity.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
}

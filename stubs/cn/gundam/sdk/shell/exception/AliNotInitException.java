/*
 * Stand-in for the UC game SDK's exception (the SDK is not rebuilt): a call was made before init.
 */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}

/*
 * Stand-in for the UC game SDK's event receiver (the SDK is not rebuilt): its subclasses mark their
 * event methods with @Subscribe.
 */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}

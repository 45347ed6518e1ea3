// Stand-in for the channel SDK's event receiver (a sign-in and billing service, not rebuilt): its
// methods annotated with Subscribe get the events.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}

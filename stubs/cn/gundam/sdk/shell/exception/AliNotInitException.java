// Stand-in for the channel SDK's exception (a sign-in and billing service, not rebuilt).
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}

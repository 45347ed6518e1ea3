// Stand-in for the channel SDK's parameters (a sign-in and billing service, not rebuilt): a map.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
